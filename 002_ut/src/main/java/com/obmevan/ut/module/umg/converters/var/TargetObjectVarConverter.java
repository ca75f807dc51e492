/*
 * Builds the target object variable for a class type. It is flagged as the target object and named
 * from "object_" plus the NameGenerator form of the type's simple name, then made unique by the
 * symbol generator.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.NameGenerator;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class TargetObjectVarConverter extends AbstractVarConverter {

    public TargetObjectVarConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public UtVar convert(Type type) {
        UtVar utVar = new UtVar();
        utVar.setTargetObject(true);

        NameGenerator nameGenerator = new NameGenerator();
        String name = nameGenerator.changeName(type.getEntityIdentity().getSimpleName());

        return convertTypeToUtVarUseName(type, utVar, "object_" + name);
    }
}
