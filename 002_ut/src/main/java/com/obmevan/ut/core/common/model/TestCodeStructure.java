/*
 * Holds the full structure of a generated test code: user code blocks for the global, start and
 * end positions, the global variable list, the test target list and a separate list of unmanaged
 * variables. Callers query it in two modes chosen by isManagedVar. Managed mode walks the user
 * code, globals and targets in a fixed order, while unmanaged mode returns only the unmanaged
 * variable list. It also collects primitive variables, the target functions and their translation
 * unit ids, and changeUsual reverts replaced strings across its lists.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * テストコードの構成情報の保持
 *
 */
public class TestCodeStructure implements Serializable {

    /**
     * Fixed serialization id; changing it or the serializable fields affects reading instances
     * serialized earlier.
     */
    private static final long serialVersionUID = 6641961127181435998L;

    /** グローバル変数のリスト */
    private UtVarList globalVarList = new UtVarList("Global variable");
    /** テスト対象のリスト */
    private TestTargetList testTargetList = new TestTargetList();
    /** ユーザーコード(開始) */
    private UtUserCode userCodeStart = new UtUserCode(UtUserCode.USER_CODE_START);
    /** ユーザーコード(終了) */
    private UtUserCode userCodeEnd = new UtUserCode(UtUserCode.USER_CODE_END);
    /** ユーザーコード(グローバル) */
    private UtUserCode globalUserCode = new UtUserCode(UtUserCode.USER_CODE_GLOBAL);
    /** 管理対象外の変数リスト */
    private UtVarList unmanagedVarList = new UtVarList("Unmanaged Variable");

    /**
     * グローバル変数を追加
     *
     * @param globalVarList
     *          追加したいグローバル変数
     */
    public void addAllGlobalVarList(final List<UtVar> globalVarList) {
        this.globalVarList.addAllUtVar(globalVarList);
    }

    /**
     * グローバル変数のリストを取得
     *
     * @return グローバル変数
     */
    public List<UtVar> getGlobalVarList() {
        return globalVarList.getUtVarList();
    }

    public TestTargetList getTestTargetList() {
        return testTargetList;
    }

    /**
     * テストコードの構造取得<br>
     *
     * 返却データ List(ユーザーコード（グローバル）・ユーザーコード（開始）・グローバル変数リスト・テスト対象リスト・ユーザーコード（終了）)<br>
     * 　　　　OR　管理対象外の変数リスト
     *
     * @param isManagedVar
     *          管理変数のみの取得
     * @return テストコードの構造
     */
    public List<Object> getStructure(final boolean isManagedVar) {
        final List<Object> structure = new ArrayList<>();
        // The two modes never mix. False returns a single-element list holding only
        // unmanagedVarList. True returns five entries in the order global user code, start user
        // code, globals, targets, end user code.
        if (!isManagedVar) {
            // 管理対象外変数のみを指定した場合
            structure.add(unmanagedVarList);

        } else {
            // StaticVariableUserCode
            structure.add(getGlobalUserCode());
            // UserCodeStart
            structure.add(userCodeStart);
            // GlobalVariable
            structure.add(globalVarList);
            // TargetList
            structure.add(testTargetList);
            // UserCodeEnd
            structure.add(userCodeEnd);
        }

        return structure;
    }

    /**
     * テスト対象の関数リスト（コンストラクタ・メソッド）を取得
     *
     * @return List<UtFunction>
     */
    public List<UtFunction> getTestTargetFunctionList() {
        return testTargetList.getTargetFunctionList();
    }

    /**
     * Structure内でのプリミティブタイプのUTVARを取得
     *
     * @param isManagedVar
     *          管理変数のみの取得
     * @param isIncludeReturn
     *          戻り値取得有無
     * @return List
     */
    public List<UtVar> getPrimitiveTypes(final boolean isManagedVar, final boolean isIncludeReturn) {
        // isIncludeReturn only affects the target functions and is ignored in unmanaged mode.
        final List<UtVar> primitiveTypes = new ArrayList<>();
        // Unlike getStructure, the managed branch here takes nothing from the global user code.
        // The start and end user code blocks add their children directly rather than filtered
        // primitive types.
        if (!isManagedVar) {
            // 管理対象外変数のみを指定した場合
            primitiveTypes.addAll(unmanagedVarList.getPrimitiveTypes());

        } else {
            // UserCodeStart
            primitiveTypes.addAll(userCodeStart.getChildren());
            // GlobalVariable
            primitiveTypes.addAll(globalVarList.getPrimitiveTypes());
            // TargetList
            primitiveTypes.addAll(testTargetList.getPrimitiveTypes(isIncludeReturn));
            // UserCodeEnd
            primitiveTypes.addAll(userCodeEnd.getChildren());
        }

        return primitiveTypes;
    }

    /**
     * ユーザーコード(グローバル)を取得
     *
     * @return ユーザーコード(グローバル)
     */
    public UtUserCode getGlobalUserCode() {
        // Recreates the global user code when the field is null, so this getter, and getStructure
        // through it, never return null for it.
        if (this.globalUserCode == null) {
            this.globalUserCode = new UtUserCode(UtUserCode.USER_CODE_GLOBAL);
        }
        return globalUserCode;
    }

    /**
     * 「通常コード変更」対応：置換文字列をもとの文字列に戻す
     */
    public void changeUsual() {
        // The user code blocks are left untouched; only the global, target and unmanaged lists are
        // reverted.
        globalVarList.changeUsualUtVarList();
        testTargetList.changeUsualTestTargetList();
        unmanagedVarList.changeUsualUtVarList();
    }

    /**
     * ユーザーコード(開始) を取得
     *
     * @return userCodeStart
     */
    public UtUserCode getUserCodeStart() {
        return userCodeStart;
    }

    /**
     * ユーザーコード(開始) を設定
     *
     * @param userCodeStart
     *          userCodeStart を設定
     */
    public void setUserCodeStart(final UtUserCode userCodeStart) {
        this.userCodeStart = userCodeStart;
    }

    /**
     * ユーザーコード(終了) を取得
     *
     * @return userCodeEnd
     */
    public UtUserCode getUserCodeEnd() {
        return userCodeEnd;
    }

    /**
     * ユーザーコード(終了) を設定
     *
     * @param userCodeEnd
     *          userCodeEnd を設定
     */
    public void setUserCodeEnd(final UtUserCode userCodeEnd) {
        this.userCodeEnd = userCodeEnd;
    }

    /**
     * 管理対象外の変数リストを設定
     *
     * @param unmanagedVarList
     */
    public void setUnmanagedVarList(final UtVarList unmanagedVarList) {
        this.unmanagedVarList = unmanagedVarList;
    }

    /**
     * 管理対象外の変数リストを取得
     *
     * @return 管理対象外の変数リスト
     */
    public UtVarList getUnmanagedVarList() {
        return unmanagedVarList;
    }

    /**
     * テスト対象のIdTranslationUnitをSetで取得
     *
     * @return id_translation_unit
     */
    public Set<Long> getIdTranslationUnitSet() {
        final HashSet<Long> idTranslationUnitSet = new HashSet<>();
        // Each target function contributes its translation unit id, and the set keeps one entry
        // per distinct id, so three functions from two units give two ids.
        for (final UtFunction utFunction : getTestTargetFunctionList()) {
            idTranslationUnitSet.add(utFunction.getIdTranslationUnit());
        }

        return idTranslationUnitSet;
    }

}
