package com.obmevan.ut.core.common.model;

/**
 * 追加のユーザコード情報
 */
public class UtInsertCode {

	/** 関数ハッシュ値*/
	private String signatureHash;

	/** 翻訳単位ID*/
	private long idTranslationUnit;

	/** コード順序*/
	private int nodeOrder;

	/** コード内容*/
	private String userCode;

	/** 有効なコードか否か*/
	private boolean isActive;


	/**
	 * @param signatureHash セットする signatureHash
	 */
	public void setSignatureHash(String signatureHash) {
		// This is a plain value holder, and every field is stored exactly as given with no checks.
		this.signatureHash = signatureHash;
	}

	/**
	 * @return signatureHashを戻します。
	 */
	public String getSignatureHash() {
		return signatureHash;
	}

	/**
	 * @param idTranslationUnit セットする idTranslationUnit
	 */
	public void setIdTranslationUnit(long idTranslationUnit) {
		this.idTranslationUnit = idTranslationUnit;
	}

	/**
	 * @return idTranslationUnitを戻します。
	 */
	public long getIdTranslationUnit() {
		// Reads 0 until set.
		return idTranslationUnit;
	}

	/**
	 * @param nodeOrder セットする nodeOrder
	 */
	public void setNodeOrder(int nodeOrder) {
		this.nodeOrder = nodeOrder;
	}

	/**
	 * @return nodeOrderを戻します。
	 */
	public int getNodeOrder() {
		// Reads 0 until set. The order value is stored without any range or duplicate check.
		return nodeOrder;
	}

	/**
	 * @param userCode セットする userCode
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * @return userCodeを戻します。
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * @param isActive セットする isActive
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return isActiveを戻します。
	 */
	public boolean isActive() {
		// Starts false, so code counts as inactive until setActive(true) is called.
		return isActive;
	}

}
