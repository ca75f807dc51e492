/*
 * Converts a FunctionInfo that is not a Method into a UtFunction with common info, parameters and
 * a return variable.
 */
package com.obmevan.ut.module.umg.converters.function;

import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.List;

public class FunctionConverter extends AbstractUtFunctionConverter {

    public FunctionConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    @Override
    public UtFunction convertFunctionPaToUt(FunctionInfo functionInfo) {
        // Function自体の基本情報の設定
        UtFunction utFunction = generateCommonInfo(functionInfo);

        // パラメーターの設定
        List<UtVar> parameters = generateFunctionParameters(functionInfo);
        utFunction.getUtFunctionParameterReturn().setParameters(parameters);

        // 戻り値の設定
        UtVar returnVar = generateReturnVar(functionInfo);
        utFunction.getUtFunctionParameterReturn().setReturnVar(returnVar);

        // 処理続行可能か
        utFunction.setUnusual(isUnuseal);
        return utFunction;
    }
}
