/*
 * Chooses the converter for a FunctionInfo. Method instances get ConstructorConverter or
 * MethodConverter depending on isConstructor; anything else gets FunctionConverter.
 */
package com.obmevan.ut.module.umg.converters.function;

import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.cpa.accessor.program.ast.Method;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class UtFunctionConverterFactory {

    public static AbstractUtFunctionConverter getFunctionConverter(FunctionInfo functionInfo, SymbolGenerator symbolGenerator) {
        AbstractUtFunctionConverter functionConverter;

        // Each call returns a new converter built on the given symbolGenerator, so the
        // per-converter isUnuseal flag is never carried from one function to the next.
        if (functionInfo instanceof Method) {
            // MethodまたはConstructor
            Method method = (Method) functionInfo;
            if (method.isConstructor()) {
                functionConverter = new ConstructorConverter(symbolGenerator);
            } else {
                // メソッド
                functionConverter = new MethodConverter(symbolGenerator);
            }
        } else {
            functionConverter = new FunctionConverter(symbolGenerator);
        }

        return functionConverter;
    }
}
