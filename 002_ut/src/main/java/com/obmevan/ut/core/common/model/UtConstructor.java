/*
 * Holds the constructor chosen for a test, either as a class variable whose method list supplies
 * it or as a standalone function. It also carries flags for user-written constructors, constructor
 * use and another-method handling. The function setter redirects to the function's parent variable
 * when one exists. getConstructorFunction resolves whichever form is stored, and
 * isDefaultConstructor then inspects the result.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * UTコンストラクタメソッド情報を保持するモデル
 *
 */
public class UtConstructor implements Serializable {

    private static final long serialVersionUID = 649866133378246022L;

    private UtVar constructorVar;
    private UtFunction constructorFunction;
    /** ユーザー作成したコンストラクタか否か */
    private boolean isUserCode = false;
    /** 「プライベートコンストラクタ」「staticメソッドの場合」false（コンストラクタを使わない場合） */
    private boolean useConstructor = true;

    /** 「他メソッド」が存在する場合のコンストラクタ取得 */
    private boolean isAnotherMethod = false;

    /**
     * コンストラクタの設定（UTVAR型）
     *
     * @param constructorVar
     *          コンストラクタのUTVARを設定
     */
    public void setConstructor(final UtVar constructorVar) {
        this.constructorVar = constructorVar;
    }

    /**
     * コンストラクタの設定（UTFunction型）
     *
     * @param constructorFunction
     *          コンストラクタのUtFunctionを設定
     */
    public void setConstructor(final UtFunction constructorFunction) {
        // Clearing the variable first lets a parentless function take effect, since
        // getConstructorFunction prefers the variable whenever it is set.
        this.constructorVar = null;
        // A function with a parent is stored as that parent variable. constructorFunction keeps
        // whatever it held before, but getConstructorFunction ignores it while the variable is
        // set.
        if (constructorFunction.getParent() != null) {
            setConstructor(constructorFunction.getParent());
        } else {
            this.constructorFunction = constructorFunction;
        }
    }

    /**
     * コンストラクタ（UTVar型）を取得
     *
     * @return UTVar
     */
    public UtVar getConstructorVar() {
        return constructorVar;
    }

    /**
     * コンストラクタ（UTFunction型）を取得
     *
     * @return UtFunction
     *
     */

    public UtFunction getConstructorFunction() {
        if (constructorVar == null) {
            return constructorFunction;
        } else {
            // Takes element 0 of the variable's method list as the constructor; an empty list
            // throws IndexOutOfBoundsException.
            return constructorVar.getMethodList().get(0);
        }
    }

    /*
     * ディフォルトコンストラクタか否か
     */
    public boolean isDefaultConstructor() {
        // Reads the active constructor through getConstructorFunction(), whether stored as a var or a
        // function.
        final List<UtVar> parameters = getConstructorFunction().getUtFunctionParameterReturn().getParameters();

        // Both a null and an empty parameter list count as a default constructor; one parameter or
        // more returns false.
        if (parameters == null || parameters.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isAnotherMethod() {
        return isAnotherMethod;
    }

    /**
     * ユーザー作成したコンストラクタか否かを取得
     *
     * @return　ユーザー作成したコンストラクタか否か
     */
    public boolean isUserCode() {
        return isUserCode;
    }

    /**
     * ユーザー作成したコンストラクタか否かを設定
     *
     * @param isUserCode
     *          ユーザー作成したコンストラクタか否か
     */
    public void setUserCode(final boolean isUserCode) {
        this.isUserCode = isUserCode;
    }

    /**
     * コンストラクタ未使用か否かで取得
     *
     * @return　コンストラクタ未使用か否か
     */
    public boolean isUseConstructor() {
        return useConstructor;
    }

    public void setUseConstructor(final boolean useConstructor) {
        this.useConstructor = useConstructor;
    }

    public void setAnotherMethod(final boolean isAnotherMethod) {
        this.isAnotherMethod = isAnotherMethod;
    }

}
