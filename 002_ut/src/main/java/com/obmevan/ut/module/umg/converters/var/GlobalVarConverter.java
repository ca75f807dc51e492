/*
 * Converts a global variable into a UtVar named by its qualified name and marked as a field. The
 * def and use flags are chosen by the caller, either directly or through the three convenience
 * methods.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.GlobalVariable;
import com.obmevan.ut.core.common.model.UtConstructor;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class GlobalVarConverter extends AbstractVarConverter {

    public GlobalVarConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public GlobalVarConverter(SymbolGenerator symbolGenerator, String projectDBUrl) {
        super(symbolGenerator, projectDBUrl);
    }

    /**
     * 使用されるGlobal変数をコンバートします。
     *
     * @param globalVariable
     * @return
     */
    public UtVar convertUseGlobal(GlobalVariable globalVariable) {
        // Use-only: isDef is false and isUse is true; convertDefGlobal gives def-only and
        // convertUseDefGlobal gives both.
        return convert(globalVariable, false, true);
    }

    public UtVar convertDefGlobal(GlobalVariable globalVariable) {
        return convert(globalVariable, true, false);
    }

    public UtVar convertUseDefGlobal(GlobalVariable globalVariable) {
        return convert(globalVariable, true, true);
    }

    public UtVar convert(GlobalVariable globalVariable, boolean isDef, boolean isUse) {
        UtVar utVar = new UtVar();
        // Short name, full name and symbol are all the qualified name, unlike field children,
        // whose full name is built from a parent.
        utVar.setShortName(globalVariable.getQualifiedName());
        utVar.setFullName(globalVariable.getQualifiedName());
        utVar.setSymbol(globalVariable.getQualifiedName());
        utVar.setDef(isDef);
        utVar.setUse(isUse);
        utVar.setField(true);
        // Constructor output is off for the global itself. For a pointer object, only the
        // constructor's own variable is switched back on after the type fill.
        utVar.getConstructor().setUseConstructor(false);

        // TypeInfoのFill
        utVar = fillTypeInfo(globalVariable.getType(), utVar);

        if (utVar.isPointerObject()) {
            UtConstructor constructor = utVar.getConstructor();
            UtVar constructorVar = constructor.getConstructorVar();
            constructorVar.getConstructor().setUseConstructor(true);
        }

        return utVar;
    }
}
