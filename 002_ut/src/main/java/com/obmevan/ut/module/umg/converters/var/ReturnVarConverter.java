/*
 * Converts a function's return type into a UtVar flagged as the return, named from the base
 * "returnVar" through the shared symbol generator.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class ReturnVarConverter extends AbstractVarConverter {

    public ReturnVarConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public UtVar convert(Type type) {
        UtVar utVar = new UtVar();

        utVar.setReturn(true);

        return convertTypeToUtVarUseName(type, utVar, "returnVar");
    }
}
