/*
 * Holds a named block of user code, the child variables attached to it and a back-reference to the
 * parent UtVar.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ユーザーコード
 * 
 */
public class UtUserCode implements Serializable {

	private static final long serialVersionUID = 503808793803479537L;
	
	public static String USER_CODE_START		= "User code strart";
	public static String USER_CODE_END			= "User code end";
	public static String BEFORE_CALL_CODE		= "Before Call Code";
	public static String AFTER_CALL_CODE		= "After Call Code";
	public static String POINTER_ARRAY_CODE	= "Pointer/Array Edite Code";
	public static String USER_CODE_GLOBAL		= "User code global";

	// UtUserCodeの親
	private UtVar parent;

	/**
	 * 名前の設定
	 */
	public UtUserCode(String name) {
		// Field initializers run before this body, so userCode starts as "" and children starts as
		// an empty list.
		this.name = name;
	}

	// ユーザーコード
	private String userCode = "";
	// 子の変数一覧
	private List<UtVar> children = new ArrayList<UtVar>();

	private String name;

	
	/**
	 * 子の変数一覧の設定
	 * @param children
	 */
	public void setChildren(List<UtVar> children) {
		this.children = children;
	}

	/**
	 * 子の変数一覧をソートして取得
	 * @return
	 */
	public List<UtVar> getChildren() {
		// Sorts the stored list in place on every call, so a list handed to setChildren is
		// reordered as well; UtVar must be Comparable for this to compile.
		Collections.sort(this.children);
		return this.children;
	}

	/**
	 * ユーザーコード設定
	 * @param userCode
	 */
	public void setUserCode(String userCode) {
		// A null here makes getUserCode throw, because it calls replaceAll on the field; that
		// getter rewrites only \r\n pairs, so a lone \r is kept.
		this.userCode = userCode;
	}

	/**
	 * ユーザーコードの取得
	 * @return
	 */
	public String getUserCode() {
		// Windowsの改行コードを\nのみに変換して返す
		return userCode.replaceAll("\r\n", "\n");
	}

	/**
	 * 親を設定
	 * @param parent
	 */
	public void setParent(UtVar parent) {
		this.parent = parent;
	}

	/**
	 * 親を取得
	 * @return
	 */
	public UtVar getParent() {
		return this.parent;
	}

	/**
	 * 名前を設定する
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 名前を取得
	 * @return
	 */
	public String getName() {
		return name;
	}
}
