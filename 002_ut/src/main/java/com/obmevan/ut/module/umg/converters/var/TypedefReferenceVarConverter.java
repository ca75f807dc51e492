/*
 * Builds the variable that a typedef-reference parent expands into. It reuses the parent's symbol
 * and short name, inherits its flags, fills the referenced type and passes unusual back to the
 * parent.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class TypedefReferenceVarConverter extends AbstractVarConverter {

    public TypedefReferenceVarConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public UtVar convert(Type type, UtVar parent) {
        UtVar utVar = new UtVar();
        // parent => TypedefReferenceになる親側 reference => TypedefReferenceには型設定なし※自分の下に展開するだけ
        utVar.setParameter(parent.isParameter());
        // The full name is taken from the parent's symbol rather than its full name, so the child
        // is addressed the same way as the parent.
        utVar.setFullName(parent.getSymbol());
        utVar.setShortName(parent.getShortName());
        utVar.setSymbol(parent.getSymbol());

        // 親から子への属性設定
        setChildField(parent, utVar);

        // TypeInfoのFill → 参照
        utVar = fillTypeInfo(type, utVar);

        // 親への属性設定
        setParentField(parent, utVar);

        return utVar;
    }
}
