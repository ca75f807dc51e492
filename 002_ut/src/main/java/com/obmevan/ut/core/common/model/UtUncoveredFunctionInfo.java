package com.obmevan.ut.core.common.model;

/**
 * カバレージ情報に存在しない行(コメント行を除く。)を含む関数情報の
 *  シグネチャ、関数の開始・終了と最後に対象の関数が保存されているidFuncInfoを格納する
 */
public class UtUncoveredFunctionInfo {
	/* シグネチャ */
	private final String signature;

	/* 開始行 */
	private final int beginLine;

	/* 終了行 */
	private final int endLine;

	/* idFuncInfo */
	private final long idFunctionInfo;
	
	/**
	 * コンストラクタ
	 * @param signature
	 * @param beginLine
	 * @param endLine
	 * @param idFunctionInfo
	 */
	public UtUncoveredFunctionInfo(String signature, int beginLine, int endLine, long idFunctionInfo){
		// Values are stored as given; nothing checks that beginLine is not after endLine.
		this.signature = signature;
		this.beginLine = beginLine;
		this.endLine = endLine;
		this.idFunctionInfo = idFunctionInfo;
	}

	/**
	 * @return 関数本体の開始行を返します。
	 */
	public int getBeginLine() {
		return beginLine;
	}

	/**
	 * @return 関数本体の終了行を返します。
	 */
	public int getEndLine() {
		return endLine;
	}

	/**
	 * @return シグネチャを返します。
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @return idFuncInfo
	 */
	public long getIdFunctionInfo() {
		return idFunctionInfo;
	}
}
