/*
 * Converts a member field into a child UtVar under a parent variable. The field's name is joined
 * to the parent's full name, parent flags are inherited and the type is filled. Then the child
 * list may be cleared, an In flag merged and the access modifier set. The unusual flag is pushed
 * back to the parent last, after the type fill has determined it.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Field;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class FieldConverter extends AbstractVarConverter {

    public FieldConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    public FieldConverter(SymbolGenerator symbolGenerator, String projectDBUrl) {
        super(symbolGenerator, projectDBUrl);
    }

    public UtVar convert(Field field, UtVar parent) {
        UtVar utVar = new UtVar();
        utVar.setShortName(field.getName());
        utVar.setFullName(makeFullName(parent, utVar.getShortName()));
        // The symbol defaults to the full name, for example "obj.count" for a field count under
        // obj.
        utVar.setSymbol(utVar.getFullName()); // FullNameをデフォルトとする

        // Fieldはコンストラクタを生成しない
        utVar.getConstructor().setUseConstructor(false);

        // 親から子への属性設定
        setChildField(parent, utVar);

        utVar.setField(true);

        // TypeInfoのFill
        utVar = fillTypeInfo(field.getType(), utVar);

        if (isStaticClassField(parent, utVar)) {
            // StaticでClassのものは除外する
            utVar.getChildUtVars().clear();
        }
        if (utVar.isConst()) {
            // 定数は展開しないようにしている
            utVar.getChildUtVars().clear();

        }

        // 使用フィールドかつ親クラスが使用されている場合
        if (isUsedField(field, parent, utVar)) {
            // 取り込み用のラベルを付ける
            utVar.mergeInoutFlag(UtVarAttribute.InOutFlag.In);
        }

        // アクセス修飾子
        setAccessModifier(field, utVar);

        // 親への属性設定
        setParentField(parent, utVar);

        return utVar;
    }

    private void setAccessModifier(Field field, UtVar utVar) {
        // Only private and protected are told apart; any other field is treated as Public.
        if (field.isPrivate()) {
            utVar.setAccessModifier(UtVarAttribute.AccessModifier.Private);
        } else if (field.isProtected()) {
            utVar.setAccessModifier(UtVarAttribute.AccessModifier.Protected);
        } else {
            utVar.setAccessModifier(UtVarAttribute.AccessModifier.Public);
        }
    }

    private boolean isStaticClassField(UtVar parent, UtVar utVar) {
        return utVar.isConst() && parent.getTypeKind() == UtVarAttribute.TypeKind.Class;
    }

    /**
     * 使用されているフィールドで、親クラスが使用されており、Returnや複合型でない場合trueを返します。
     *
     * @param field
     * @param parent
     * @param utVar
     * @return
     */
    private boolean isUsedField(Field field, UtVar parent, UtVar utVar) {
        return UtTestGenerator.useFields.containsKey(field.getId()) && isUsedParent(parent)
                && !isReturnAndCompositeType(utVar);
    }

    private boolean isUsedParent(UtVar parent) {
        return parent.isUse() && parent.getTypeKind() == UtVarAttribute.TypeKind.Class;
    }

    private boolean isReturnAndCompositeType(UtVar utVar) {
        // Returnまたは複合型の場合はtrue
        return utVar.isReturn() || utVar.isCompositeType();
    }
}
