/*
 * Serializable model of one function under test. It holds the function's signature data, its
 * parameter and return variables (UtFunctionParameterReturn) and user code that runs before and
 * after the call. Callers build test inputs by flattening these into primitive-typed UtVar lists.
 * The translation unit id is pushed down into the parameter and return variables when it is set.
 * Source path and function info id are not stored: they are looked up in the project database on
 * every call.
 */
package com.obmevan.ut.core.common.model;

import com.obmevan.ut.core.util.db.table.FunctionInfoTable;
import com.obmevan.ut.core.util.db.table.TranslationUnitTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UtFunction implements Serializable {

    private static final long serialVersionUID = -3664931863863080159L;

    /* シグネチャーハッシュ */
    private String signatureHash;

    /* シグネチャー */
    private String signature;

    /* ソースファイル */
    private long idTranslationUnit;

    /* 構造体のメンバ関数か */
    private boolean isConstructor; /* コンストラクタ */
    /**
     * A non-null parent together with isConstructor decides isMemberFunction.
     */
    private UtVar parent;

    /* 関数名 */
    private String name;

    /**
     * getQualifiedType derives the enclosing scope from this value, so it must be set before that
     * call.
     */
    private String qualifiedName;

    private String sourcePath;

    /* ライブラリ関数の選択関数か */
    private boolean isSelectedConstructor;

    /* テスト対象関数か */
    private boolean isTargetFunction;

    /**
     * Set by callers; changeUsualFunction reads it to decide whether the variables need converting
     * back.
     */
    private boolean isUnusual = false;
    
    /* 関数変更有無 */
    private boolean isFunctionChange = false;

    /* staticモディファイア有無 */
    private boolean isStatic = false;

    /**
     * Starts as an empty instance rather than null, so the list helpers below can iterate
     * parameters on a fresh object.
     */
    private UtFunctionParameterReturn utFunctionParameterReturn = new UtFunctionParameterReturn();

    /* Functionの前後に記述するコードリスト */
    private UtUserCode beforeCallCode = new UtUserCode(UtUserCode.BEFORE_CALL_CODE);
    private UtUserCode afterCallCode = new UtUserCode(UtUserCode.AFTER_CALL_CODE);

    public boolean isMemberFunction() {
        // A constructor with a parent gives false, and so does a free function with no parent;
        // only a non-constructor with a parent gives true.
        return parent != null && !this.isConstructor;
    }

    public boolean isConstructor() {
        return isConstructor;
    }

    public UtVar getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public void setConstructor(boolean isConstructor) {
        this.isConstructor = isConstructor;
    }

    public void setParent(UtVar parent) {
        this.parent = parent;
    }

    public void setName(String functionName) {
        this.name = functionName;
    }

    public void setSignatureHash(String signatureHash) {
        this.signatureHash = signatureHash;
    }

    public String getSignatureHash() {
        return signatureHash;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setSelectedConstructor(boolean isSelected) {
        this.isSelectedConstructor = isSelected;
    }

    public boolean isSelectedConstructor() {
        return isSelectedConstructor;
    }

    public void setTargetFunction(boolean isTargetFunction) {
        this.isTargetFunction = isTargetFunction;
    }

    public boolean isTargetFunction() {
        return isTargetFunction;
    }

    public void setUtFunctionParameterReturn(UtFunctionParameterReturn parameterAndReturn) {
        this.utFunctionParameterReturn = parameterAndReturn;
    }

    public UtFunctionParameterReturn getUtFunctionParameterReturn() {
        return this.utFunctionParameterReturn;
    }

    /**
     * Flattens each parameter into its primitive types in declaration order, then appends the
     * after-call code children and then the before-call children; the return variable is left out.
     */
    public List<UtVar> getPrimitiveTypesForTestCase() {
        List<UtVar> primitiveTypes = new ArrayList<UtVar>();

        for (UtVar var : utFunctionParameterReturn.getParameters()) {
            primitiveTypes.addAll(var.getPrimitiveTypes());
        }

        primitiveTypes.addAll(this.afterCallCode.getChildren());
        primitiveTypes.addAll(this.beforeCallCode.getChildren());

        return primitiveTypes;
    }

    /**
     * Same as getPrimitiveTypesForTestCase, except the return variable's primitive types, when
     * present, are inserted between the parameters and the user code.
     */
    public List<UtVar> getPrimitiveTypesIncludeReturnVar() {
        List<UtVar> primitiveTypes = new ArrayList<UtVar>();

        for (UtVar var : utFunctionParameterReturn.getParameters()) {
            primitiveTypes.addAll(var.getPrimitiveTypes());
        }

        if (utFunctionParameterReturn.getReturnVar() != null) {
            primitiveTypes.addAll(utFunctionParameterReturn.getReturnVar().getPrimitiveTypes());
        }

        primitiveTypes.addAll(this.afterCallCode.getChildren());
        primitiveTypes.addAll(this.beforeCallCode.getChildren());

        return primitiveTypes;
    }

    /**
     * 関数の変数を通常形式に戻す
     */
    public void changeUsualFunction() {
        // When the flag is not set this does nothing, so repeated calls are cheap and leave the
        // variables alone.
        if (!isUnusual) {
            return;
        }

        for (UtVar var : utFunctionParameterReturn.getParameters()) {
            var.changeUsualVar();
        }
        if (utFunctionParameterReturn.getReturnVar() != null) {
            utFunctionParameterReturn.getReturnVar().changeUsualVar();
        }

        // The flag is cleared only after every parameter and the return variable have been
        // converted.
        this.isUnusual = false;
    }

    public void setIdTranslationUnit(long idTranslationUnit) {
        // The id is copied onto the parameter and return variables that exist now; variables added
        // later do not get it, so parameters should be set first.
        this.utFunctionParameterReturn.setParameterReturnsTranslationUnit(idTranslationUnit);
        this.idTranslationUnit = idTranslationUnit;
    }

    public long getIdTranslationUnit() {
        return idTranslationUnit;
    }

    /**
     * Opens a new FunctionInfoTable for the given project directory on each call and looks up the
     * id for this function.
     */
    public long getIdFunctionInfo(String projectDir) {
        FunctionInfoTable table = new FunctionInfoTable(projectDir);
        return table.getIdFunctionInfoUse(this);
    }

    public void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getQualifiedName() {
        return this.qualifiedName;
    }

    public UtUserCode getBeforeCallCode() {
        return beforeCallCode;
    }

    public void setBeforeCallCode(UtUserCode beforeCallCode) {
        this.beforeCallCode = beforeCallCode;
    }

    public UtUserCode getAfterCallCode() {
        return afterCallCode;
    }

    public void setAfterCallCode(UtUserCode afterCallCode) {
        this.afterCallCode = afterCallCode;
    }

    public String getSourcePath(String projectDir) {
        // 都度DBから取得
        TranslationUnitTable table = new TranslationUnitTable(projectDir);
        // The looked-up path overwrites the field, and a null result becomes an empty string, so
        // callers never receive null.
        sourcePath = table.getSourceFilePathUse(this.idTranslationUnit);
        if (sourcePath == null) {
            sourcePath = "";
        }
        return sourcePath;
    }

    @Override
    public String toString() {
        // Returns the signature, which is null until setSignature is called.
        return signature;
    }

    /**
     * 所属する名前空間を返す
     */
    public String getQualifiedType() {
        String qualifiedname = this.qualifiedName;
        // Cuts at the last "::", e.g. "ns::Cls::run" gives "ns::Cls" and "run" gives "". A null
        // qualifiedName throws NullPointerException.
        int index = qualifiedname.lastIndexOf("::");
        if (index == -1) {
            return "";
        }

        return qualifiedname.substring(0, index);
    }

    public boolean isUnusual() {
        return isUnusual;
    }

    public void setUnusual(boolean isUnusual) {
        this.isUnusual = isUnusual;
    }

    public boolean isFunctionChange() {
		return isFunctionChange;
	}

	public void setFunctionChange(boolean isFunctionChange) {
		this.isFunctionChange = isFunctionChange;
	}

	public boolean isStatic() {
		return isStatic;
	}

	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}
}
