package com.obmevan.cpa.accessor;

import com.obmevan.cpa.accessor.program.ast.FunctionInfo;

/**
 * 除外する関数を判定するフィルタ
 */
public interface IFunctionFilter {
    /**
     * 除外するかの判定
     * @param functionInfo 関数情報
     * @return 除外ならtrue
     */
    public boolean needFiltering(FunctionInfo functionInfo);
}
