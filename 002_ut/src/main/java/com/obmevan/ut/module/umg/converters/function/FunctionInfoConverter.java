/*
 * Converts a FunctionInfo to a UtFunction by letting UtFunctionConverterFactory pick the converter
 * for its kind, then running that converter once.
 */
package com.obmevan.ut.module.umg.converters.function;

import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class FunctionInfoConverter {

    public UtFunction convertUtFunctionTo(FunctionInfo functionInfo, SymbolGenerator symbolGenerator) {
        UtFunction utFunction = null;

        // A fresh converter per call means its isUnuseal flag starts false each time.
        AbstractUtFunctionConverter functionConverter = UtFunctionConverterFactory.getFunctionConverter(functionInfo,symbolGenerator);

        utFunction = functionConverter.convertFunctionPaToUt(functionInfo);

        return utFunction;
    }
}
