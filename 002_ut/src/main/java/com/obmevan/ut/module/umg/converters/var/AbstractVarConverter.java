/*
 * Shared base for the variable converters. Each builds a UtVar, names it, copies flags from its
 * parent and fills its type details through the TypeFillerFactory singleton. Names come from the
 * shared SymbolGenerator, or from makeFullName, which joins child names onto the parent's full
 * name. Constructing with a project database URL reinitializes the global TypeFillerFactory, so
 * that choice affects every converter created afterward.
 */
package com.obmevan.ut.module.umg.converters.var;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtProperty;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.util.db.table.PropertiesTable;
import com.obmevan.ut.module.umg.typefiller.TypeFillerFactory;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.HashMap;

/**
 * Variableの親のコンバーター Variable名の作成に共通ルールがあるが、それを作るクラス
 */
public class AbstractVarConverter {

    protected SymbolGenerator symbolGenerator;
    private String projectDBUrl;

    public AbstractVarConverter(SymbolGenerator symbolGenerator) {
        this(symbolGenerator, null);
    }

    public AbstractVarConverter(SymbolGenerator symbolGenerator, String projectDBUrl) {
        this.symbolGenerator = symbolGenerator;
        this.projectDBUrl = projectDBUrl;

        initTypeFiller();
    }

    private void initTypeFiller() {
        // Without a URL, the TypeFillerFactory keeps whatever mode it was last initialized with.
        if (this.projectDBUrl == null) {
            return;
        }

        PropertiesTable propertiesTable = new PropertiesTable(this.projectDBUrl);
        HashMap<String, UtProperty> propertyMap = propertiesTable.selectPropertyMapUse(new String[]{"UT_GENERATE_ARRAY_INDEX"});
        // A UT_GENERATE_ARRAY_INDEX value of "0" (case ignored) selects GENERAL; any other value
        // selects ARRAYSIZE.
        if (propertyMap.get("UT_GENERATE_ARRAY_INDEX").getStringValue().equalsIgnoreCase("0")) {
            //0
            TypeFillerFactory.inst.initialize("GENERAL");
        } else {
            //1
            TypeFillerFactory.inst.initialize("ARRAYSIZE");
        }
    }

    protected UtVar convertTypeToUtVarUseName(Type type, UtVar utVar, String name) {
        // Full name, short name and symbol all receive the single name returned by
        // generateUniqueName.
        String varName = symbolGenerator.generateUniqueName(name);
        utVar.setFullName(varName);
        utVar.setShortName(varName);
        utVar.setSymbol(varName); // シンボルと名前を同じにする

        // TypeInfoのFill
        utVar = fillTypeInfo(type, utVar);

        return utVar;
    }

    /**
     * Copies the return, def, use, parameter and field flags from parent to child. Callers run it
     * before fillTypeInfo, so these flags are already set when the type filler receives the child.
     */
    protected void setChildField(UtVar parent, UtVar utVar) {
        // 親から子への属性設定
        utVar.setReturn(parent.isReturn());
        utVar.setDef(parent.isDef());
        utVar.setUse(parent.isUse());
        utVar.setParameter(parent.isParameter());
        utVar.setField(parent.isField());
    }

    /**
     * Unusual propagates only upward and only to true; a usual child never clears the parent's
     * flag.
     */
    protected void setParentField(UtVar parent, UtVar utVar) {
        // 出力不可能な型の場合は親をUnusual
        if (utVar.isUnusual()) {
            parent.setUnusual(true);
        }
    }

    /**
     * UtFieldのFullNameを作成します。
     * 親の型種別に応じてFullNameを生成します。
     *
     * @param parent 親のField
     * @param name   子の名前
     * @return
     */
    protected String makeFullName(UtVar parent, String name) {
        String fullName = null;
        String linkMark = ".";
        // Pointer and array parents append the name directly, so parent "arr" with "[2]" gives
        // "arr[2]". Struct, union and class parents insert a dot, so "obj" with "x" gives "obj.x".
        // Any other kind yields null.
        switch (parent.getTypeKind()) {
            case Pointer:
            case Array:
                fullName = parent.getFullName() + name;
                break;
            case Struct:
            case Union:
            case Class:
                fullName = parent.getFullName() + linkMark + name;
                break;
            default:
                break;
        }

        return fullName;
    }

    /**
     * 型情報を設定します
     *
     * @param type
     * @param utVar
     * @return
     */
    protected UtVar fillTypeInfo(Type type, UtVar utVar) {
        return TypeFillerFactory.inst.factory().fillType(type, utVar, symbolGenerator);
    }
}
