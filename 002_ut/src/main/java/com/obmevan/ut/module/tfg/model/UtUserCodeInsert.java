package com.obmevan.ut.module.tfg.model;

/**
 * コード挿入モデル。
 *
 */
public class UtUserCodeInsert {

	/** CFGNode ID */
	private long idCFGNode;
	/** ユーザコード */
	private String userCode;

	/**
	 * CFGNode IDを設定します。
	 * @param idCFGNode CFGNode ID
	 */
	public void setIdCFGNode(long idCFGNode) {
		this.idCFGNode = idCFGNode;
	}

	/**
	 * CFGNode IDを取得します。
	 * @return idCFGNode CFGNode ID
	 */
	public long getIdCFGNode() {
		return idCFGNode;
	}

	/**
	 * ユーザコードを設定します。
	 * @param utTestCodeFunctionReplace ユーザコード
	 */
	public void setUserCode(String utTestCodeFunctionReplace) {
		this.userCode = utTestCodeFunctionReplace;
	}

	/**
	 * ユーザコードを取得します。
	 * @return ユーザコード
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * マクロ文を取得します
	 * @return マクロ文
	 */
	public String getMacroCode() {
		
		if (this.userCode == null) {
			return "#define CS_CFG_NODE_BEGIN_" + idCFGNode + "\n";
		}
		
		this.userCode = this.userCode.replace("\r", "");
		this.userCode = this.userCode.replace("\n", " ");
		
		return "#define CS_CFG_NODE_BEGIN_" + idCFGNode + "  " + this.userCode + "\n";
	}

}
