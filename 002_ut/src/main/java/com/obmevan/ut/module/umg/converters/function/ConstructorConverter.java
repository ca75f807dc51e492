/*
 * Converts a constructor's FunctionInfo into a UtFunction that carries the common info and
 * converted parameters and is marked as a constructor.
 */
package com.obmevan.ut.module.umg.converters.function;

import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.List;

public class ConstructorConverter extends AbstractUtFunctionConverter {

    public ConstructorConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    @Override
    public UtFunction convertFunctionPaToUt(FunctionInfo functionInfo) {
        // 基本情報の設定
        UtFunction utFunction = generateCommonInfo(functionInfo);


        // パラメーターの設定
        List<UtVar> parameters = generateFunctionParameters(functionInfo);
        utFunction.getUtFunctionParameterReturn().setParameters(parameters);

        // No return variable is generated, so only the parameters can set isUnuseal and mark the
        // constructor unusual.
        utFunction.setConstructor(true);
        // 戻り値の設定
        // コンストラクタはなし

        utFunction.setUnusual(isUnuseal);
        return utFunction;
    }
}
