/*
 * Holds one test case of a unit test: its IDs, its number, an active flag and two parallel sets of
 * status, flag, last position and message, one plain and one t-prefixed. The plain message,
 * description and last-position getters return "" for null without changing the field, while the
 * t-prefixed getters return the field as it is. The last position is parsed as a path followed by
 * (begin~end), split into the path and two line numbers.
 */
package com.obmevan.ut.core.common.model;

/**
 * UT用単体テスト情報の付随情報である、テストケース情報を管理するモデルクラス
 * 
 */
public class UtTestcase {
	// テストケースID
	protected long idTestcase;

	// 単体テストID
	private long idTest;

	// テストケースNO
	protected int testcaseNo;

	// DB保存対象
	private int currentStatus;
	
	// DB保存対象
	// テスト後の失敗等のテストメッセージ
	private String outMessage = "";

	// DB保存対象
	// 詳細
	private String description = "";

	// DB保存対象
	// 関数内の最後の位置情報(ファイルパス(行～行))
	private String lastPosition = "";

	// 単体テスト有効判定
	private boolean isActive;
	
	// テスト時の整合性判定でひっかかったマーク
	private String flag = "";

	// ステータス(実行後のステータス)
	// DB保存対象
	private int tCurrentStatus;
	
	// テスト時の整合性判定でひっかかったマーク
	private String tFlag;

	// 関数内の最後の位置情報(ファイルパス(行～行))
	// DB保存対象
	private String tLastPosition = "";

	// テスト後の失敗等のテストメッセージ
	// DB保存対象
	private String tOutMessage = "";

	// 単体テスト名
	private String testName = "";

	/**
	 * テストケースIDを設定
	 * @param id
	 */
	public void setIdTestCase(long id) {
		this.idTestcase = id;
	}

	/**
	 * テストケースIDを取得
	 * @return
	 */
	public long getIdTestCase() {
		return this.idTestcase;
	}

	/**
	 * 単体テストIDを取得
	 * @return
	 */
	public long getIdTest() {
		return idTest;
	}

	/**
	 * 単体テストIDを設定
	 * @param idTest
	 */
	public void setIdTest(long idTest) {
		this.idTest = idTest;
	}

	/**
	 * 実行時のステータスを返す
	 * @return
	 */
	public int getCurrentStatus() {
		return this.currentStatus;
	}

	/**
	 * テスト後の失敗等のメッセージ
	 * @return
	 */
	public String getOutMessage() {
		// The field stays null, so the stored value still tells an unset message apart from an
		// empty one.
		if (this.outMessage == null) {
			return "";
		}
		return this.outMessage;
	}

	/**
	 * テスト後の失敗等のメッセージを設定
	 * @param outMessage
	 */
	public void setOutMessage(String outMessage) {
		this.outMessage = outMessage;
	}

	/**
	 * テストケース詳細
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * テストケース詳細
	 * @return
	 */
	public String getDescription() {
		if (this.description == null) {
			return "";
		}
		return this.description;
	}

	/**
	 * テストケース番号を取得
	 * @return
	 */
	public int getTestcaseNo() {
		return this.testcaseNo;
	}

	/**
	 * テストケース番号を設定
	 * @param num
	 */
	public void setTestcaseNo(int num) {
		this.testcaseNo = num;
	}

	/**
	 * 0: 未操作 1: 無視 2: 成功 3: 失敗 4: エラー
	 * @param state
	 */
	public void setCurrentStatus(int state) {
		this.currentStatus = state;
	}

	/**
	 * 関数内の最後の位置情報(ファイルパス：行～行)
	 * @param lastPosition
	 */
	public void setLastPosition(String lastPosition) {
		this.lastPosition = lastPosition;
	}

	/**
	 * 関数内の最後の位置情報(ファイルパス：行～行)
	 * @return
	 */
	public String getLastPosition() {
		if (this.lastPosition == null) {
			return "";
		}
		return this.lastPosition;
	}

	/**
	 * 関数内の最後の位置情報(ファイルパス：行～行)のパスの取得
	 * @return
	 */
	public String getLastPositionPath() {
		// 末尾からカッコを検索
		int index = this.lastPosition.lastIndexOf("(");

		// パス情報を返却
		return this.lastPosition.substring(0, index);
	}

	/**
	 * 関数内の最後の位置情報(ファイルパス：行～行)の行情報を取得
	 * @return
	 */
	public int[] getLastPositionLines() {
		// 末尾からカッコを検索
		int beginIndex = lastPosition.lastIndexOf("(");
		// Example: for "src/a.c(10~20)" the text between the last '(' and the last ')' is "10~20",
		// and splitting on ASCII '~' gives 10 and 20. getLastPositionPath cuts at the same '(' and
		// returns "src/a.c". Neither parser checks for null.
		int endIndex = lastPosition.lastIndexOf(")");

		// 行情報を取得
		String lineInfo = lastPosition.substring(beginIndex + 1, endIndex);
		// ~で区切られた開始行と終了行に分解する
		String[] lines = lineInfo.split("~");

		// Without a '~' only one element exists, so lines[1] throws
		// ArrayIndexOutOfBoundsException; non-numeric text, including spaces around a number,
		// throws NumberFormatException.
		int beginLine = Integer.valueOf(lines[0]);
		int endLine = Integer.valueOf(lines[1]);

		int[] lineNumbers = { beginLine, endLine };
		return lineNumbers;
	}

	/**
	 * 該当試験項目が有効か無効化判定
	 * @param isActive
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * 該当試験項目が有効か無効化判定
	 * @return
	 */
	public boolean isActive() {
		return this.isActive;
	}

	/**
	 * フラグ設定
	 * @param flag
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * フラグ取得
	 * @return
	 */
	public String getFlag() {
		return this.flag;
	}

	/**
	 * Plain setter with no check that the value is one of the 0 to 4 codes listed on
	 * setCurrentStatus.
	 */
	public void settCurrentStatus(int tCurrentStatus) {
		this.tCurrentStatus = tCurrentStatus;
	}

	public int gettCurrentStatus() {
		return this.tCurrentStatus;
	}

	public void settFlag(String tFlag) {
		this.tFlag = tFlag;
	}

	/**
	 * tFlag starts as null, unlike flag, which starts as "", so this returns null until settFlag
	 * is called.
	 */
	public String gettFlag() {
		return this.tFlag;
	}

	public void settLastPosition(String tLastPosition) {
		this.tLastPosition = tLastPosition;
	}

	public String gettLastPosition() {
		return this.tLastPosition;
	}

	public void settOutMessage(String tOutMessage) {
		this.tOutMessage = tOutMessage;
	}

	public String gettOutMessage() {
		return this.tOutMessage;
	}

	/**
	 * テスト名を登録する
	 * @param testName
	 */
	public void setTestName(String testName) {
		this.testName = testName;
	}

	/**
	 * テスト名を取得する
	 * @return
	 */
	public String getTestName() {
		return this.testName;
	}
}
