/*
 * Keeps the targets of a test in three lists: objects, free functions, and an ordered mixed list
 * of both that drives function lookup. addTargetFunction files a member function under its parent
 * object and any other function directly. getTargetFunctionList rebuilds the full target function
 * list from the mixed list, expanding each object into its methods marked as targets. Primitive
 * variable collection, string reversion and the function-change check all work from these lists.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * テスト対象リスト
 */
public class TestTargetList implements Serializable {

    private static final long serialVersionUID = 240530935089301089L;

    /** テスト対象のオブジェクトリスト */
    private List<UtVar> targetObjectList;
    /** テスト対象の関数リスト */
    private List<UtFunction> targetFunctionList;
    /** テスト対象のリスト（オブジェクト・関数） 順番保持 */
    private List<Object> targetList;

    public TestTargetList() {
        targetObjectList = new ArrayList<>();
        targetFunctionList = new ArrayList<>();
        targetList = new ArrayList<>();
    }

    /**
     * テスト対象のオブジェクトの追加
     *
     * @param targetObject
     *          テスト対象のオブジェクト
     */
    public void addTargetObject(final UtVar targetObject) {
        // Adds only to targetObjectList, not to targetList. An object added here feeds
        // getPrimitiveTypes and changeUsualTestTargetList directly, but none of its methods appear
        // in getTargetFunctionList or isFunctionChange.
        targetObjectList.add(targetObject);

    }

    /**
     * テスト対象の関数の追加
     *
     * @param utFunction
     *          テスト対象の関数を追加
     */
    public void addTargetFunction(final UtFunction utFunction) {
        // A member function is not stored itself; its parent object is stored instead, once only,
        // so two methods of one parent list that parent and its target methods once.
        if (utFunction.isMemberFunction()) {
            // contains compares with equals, so a parent equal to one already listed is not added
            // again; the two lists are checked separately.
            if (!targetObjectList.contains(utFunction.getParent())) {
                targetObjectList.add(utFunction.getParent());
            }
            if (!targetList.contains(utFunction.getParent())) {
                targetList.add(utFunction.getParent());
            }
        } else {
            targetFunctionList.add(utFunction);
            targetList.add(utFunction);
        }
    }

    /**
     * テスト対象のオブジェクトリストを取得
     *
     * @return List<UtVar>
     */
    public List<UtVar> getTargetObjectList() {
        return targetObjectList;
    }

    /**
     * テスト対象のオブジェクトリストを設定
     *
     * @param targetObjectList
     */
    public void setObjectList(final List<UtVar> targetObjectList) {
        // Replaces only the object list; targetList keeps its old entries, so the two can disagree
        // afterwards.
        this.targetObjectList = targetObjectList;
    }

    /**
     * テスト対象の関数リストを取得
     *
     * @return List<UtFunction>
     */
    public List<UtFunction> getFunctionList() {
        // Returns only free functions added directly, not member functions, unlike
        // getTargetFunctionList.
        return targetFunctionList;
    }

    /**
     * テスト対象の関数リストを設定
     *
     * @param targetFunctionList
     */
    public void setTargetFunctionList(final List<UtFunction> targetFunctionList) {
        // Replaces only the list getFunctionList returns; getTargetFunctionList still reads
        // targetList and ignores this one.
        this.targetFunctionList = targetFunctionList;
    }

    /**
     * テスト対象の関数リスト（コンストラクタ・メソッド）を取得
     *
     * @return List<UtFunction>
     */
    public List<UtFunction> getTargetFunctionList() {
        final List<UtFunction> utTestTargetFunctionList = new ArrayList<>();
        for (final Object element : targetList) {
            if (element instanceof UtFunction) {
                utTestTargetFunctionList.add((UtFunction) element);
            } else {
                // Any element that is not a UtFunction is cast to UtVar, so targetList must hold
                // nothing else or a ClassCastException follows.
                final UtVar utVar = (UtVar) element;
                for (final UtFunction utFunction : utVar.getMethodList()) {
                    if (utFunction.isTargetFunction()) {
                        utTestTargetFunctionList.add(utFunction);
                    }
                }
            }
        }
        return utTestTargetFunctionList;
    }

    /**
     * テスト対象のリスト取得（オブジェクト・関数）
     *
     * @return List<Object>
     */
    public List<Object> getTestTargetList() {
        return targetList;
    }

    /**
     * Structure内での（オブジェクト・関数）内でのプリミティブタイプのUTVARを取得
     *
     * @param isIncludeReturn
     *          戻り値取得有無
     * @return List
     */
    public List<UtVar> getPrimitiveTypes(final boolean isIncludeReturn) {

        final List<UtVar> primitiveTypes = new ArrayList<>();
        // Object variables come first, then those of every target function. An object that is in
        // targetObjectList and also owns target methods contributes through both loops.
        for (final UtVar targetObject : targetObjectList) {
            primitiveTypes.addAll(targetObject.getPrimitiveTypes());
        }
        for (final UtFunction targetFunction : getTargetFunctionList()) {
            // 戻り値を含む場合と、テストケース用の場合
            if (isIncludeReturn) {
                primitiveTypes.addAll(targetFunction.getPrimitiveTypesIncludeReturnVar());
            } else {
                primitiveTypes.addAll(targetFunction.getPrimitiveTypesForTestCase());
            }
        }

        return primitiveTypes;
    }

    /**
     * 「通常コード変更」対応：置換文字列をもとの文字列に戻す
     */
    public void changeUsualTestTargetList() {
        for (final UtVar targetObject : targetObjectList) {
            targetObject.changeUsualVar();
        }
        for (final UtFunction targetFunction : getTargetFunctionList()) {
            targetFunction.changeUsualFunction();
        }
    }

    /**
     * 対象関数の変更理由で、関数を変更しているか否か
     *
     * @return　true：関数変更してある
     */
    public boolean isFunctionChange() {
        // Returns on the first changed function found; for a parent object, only methods marked as
        // targets are checked.
        for (final Object element : targetList) {
            if (element instanceof UtFunction) {
                if (((UtFunction) element).isFunctionChange()) {
                    return true;
                }
            } else {
                final UtVar utVar = (UtVar) element;
                for (final UtFunction utFunction : utVar.getMethodList()) {
                    if (utFunction.isTargetFunction() && utFunction.isFunctionChange()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
