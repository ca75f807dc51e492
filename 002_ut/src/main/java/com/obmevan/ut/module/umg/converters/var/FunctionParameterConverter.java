/*
 * Converts one function parameter into a UtVar flagged as a parameter, with a unique name and its
 * type filled in.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.FunctionParameter;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class FunctionParameterConverter extends AbstractVarConverter {

    public FunctionParameterConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public UtVar convert(FunctionParameter functionParameter) {
        UtVar utVar = new UtVar();

        String name = functionParameter.getName();

        // The "<unnamed>" placeholder is replaced by "unnamed" before uniquing, so an unnamed
        // parameter still gets a usable identifier.
        if (name.equals("<unnamed>")) {
            name = "unnamed";
        }
        name = symbolGenerator.generateUniqueName(name);

        utVar.setFullName(name);
        utVar.setShortName(name);
        utVar.setSymbol(name);
        utVar.setParameter(true);

        // TypeInfoのFill
        utVar = fillTypeInfo(functionParameter.getType(), utVar);

        // Composite types keep whatever in/out flag the type filler set; all others become In.
        if (!utVar.isCompositeType()) {
            // 複合型以外はIn
            utVar.setInoutFlag(UtVarAttribute.InOutFlag.In);
        }

        return utVar;
    }
}
