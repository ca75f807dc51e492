/*
 * Creates the variable for the memory a pointer parent points to, named uniquely from the parent's
 * full name plus "_mem". It also decides whether a constructor can be output for that variable.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class PointerObjectChildVarConverter extends AbstractVarConverter {

    public PointerObjectChildVarConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public UtVar convert(Type type, UtVar parent) {
        UtVar utVar = new UtVar();
        String name = symbolGenerator.generateUniqueName(parent.getFullName() + "_mem");
        utVar.setShortName(name);
        utVar.setFullName(name);
        utVar.setSymbol(utVar.getFullName()); // 名前をデフォルトとする

        // 親から子への属性設定
        setChildField(parent, utVar);

        // The field flag inherited from the parent is cleared, so constructorEnable's field branch
        // applies only if the type fill sets it again.
        utVar.setField(false);

        // TypeInfoのFill
        utVar = fillTypeInfo(type, utVar);

        // 親への属性設定
        setParentField(parent, utVar);

        // Constructor出力可能か設定
        utVar.getConstructor().setUseConstructor(constructorEnable(utVar));

        return utVar;
    }

    private boolean constructorEnable(UtVar utVar) {
        if (!utVar.isField()) {
            // フィールドでない場合使用可能
            return true;
        }

        // フィールドの場合、抽象でもUnusualでもなければ出力可能
        return !utVar.isAbstractObject() && !utVar.isUnusual();
    }
}
