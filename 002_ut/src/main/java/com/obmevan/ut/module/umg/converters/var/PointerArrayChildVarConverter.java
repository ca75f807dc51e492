/*
 * Converts one element of a pointer or array parent into a child UtVar named by its index. The
 * child inherits the parent's flags and reports unusual back to it.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.util.NameGenerator;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class PointerArrayChildVarConverter extends AbstractVarConverter {

    public PointerArrayChildVarConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public PointerArrayChildVarConverter(SymbolGenerator symbolGenerator, String projectDBUrl) {
        super(symbolGenerator, projectDBUrl);
    }

    public UtVar convert(Type type, UtVar parent, int arrayIndex) {
        UtVar utVar = new UtVar();
        utVar.setShortName("[" + String.valueOf(arrayIndex) + "]");
        utVar.setFullName(makeFullName(parent, utVar.getShortName()));
        // For an array parent the symbol is the full name, for example "arr[0]". For a pointer
        // parent it is the NameGenerator memory-allocation name for the parent followed by the
        // index.
        if (parent.getTypeKind() != UtVarAttribute.TypeKind.Pointer) {
            // 配列のとき
            utVar.setSymbol(utVar.getFullName()); // FullNameをデフォルトとする
        } else {
            // 親がPointerの場合は、確保したメモリ変数名に添字を付けたSymbolとする
            String symbolName = new NameGenerator().makeMemoryAllocationVarName(parent.getFullName());
            utVar.setSymbol(symbolName + utVar.getShortName());
        }

        // 親から子への属性設定
        setChildField(parent, utVar);

        // TypeInfoのFill
        utVar = fillTypeInfo(type, utVar);

        // The index is recorded after the type fill, so it is set on the UtVar the filler
        // returned.
        utVar.setArrayIndex(arrayIndex);

        // 親への属性設定
        setParentField(parent, utVar);

        return utVar;
    }
}
