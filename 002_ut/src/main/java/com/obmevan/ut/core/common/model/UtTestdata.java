package com.obmevan.ut.core.common.model;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.core.util.dataformat.DataFormatUtil;

import java.util.StringTokenizer;

/**
 * UT用単体テスト情報の付随情報である、テストデータ情報を管理するモデルクラス
 * 
 */
public class UtTestdata{
	
	/**
	 * Values match the codes in the valueKind comment; getValue compares against
	 * UtVarAttribute.ValueKind instead of these.
	 */
	public static Integer VALUE_KIND_UNKNOWN			= 0;
	public static Integer VALUE_KIND_INTEGER			= 1;
	public static Integer VALUE_KIND_UNSIGNED_INTEGER	= 2;
	public static Integer VALUE_KIND_FLOAT			= 3;
	public static Integer VALUE_KIND_STRING			= 4;

	// 外部キー(テストケースID)
	private long idTestcase;
	
	// シンボル(テーブルと異なり変数は主キーではない)
	private String symbol;

	// 値の種類(INTEGER : 1/UNSIGNED_INTEGER :2/FLOAT : 3/STRING : 4)
	private int valueKind;

	// 入力値
	private String inValue;

	// テスト後の出力値
	private String outValue;

	// 期待値
	private String expValue;

	// 評価結果(true:成功/ false:失敗)
	private boolean evaluateResult;

	// テスト後の出力値
	// DB保存対象
	private String tOutValue;
	
	// 評価結果(true:成功/ false:失敗)
	private boolean tEvaluateResult;
		
	// 入出力の各値は基本10進数で保持する。
	// 16の場合は取得時に16進数、設定時に10進数へ変換する
	private int base = 10;

	/**
	 * 外部キー（テストケースID）
	 * @return
	 */
	public long getIdTestcase() {
		return idTestcase;
	}

	/**
	 * 外部キー（テストケースID）
	 * @param idTestcase
	 */
	public void setIdTestcase(long idTestcase) {
		this.idTestcase = idTestcase;
	}
	
	/**
	 * 変数名(記号)を取得
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * 変数名(記号)を設定
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	/**
	 * 値の種類(INTEGER : 1/UNSIGNED_INTEGER :2/FLOAT : 3/STRING : 4)を取得
	 * @return
	 */
	public int getValueKind() {
		return valueKind;
	}

	/**
	 * 値の種類(INTEGER : 1/UNSIGNED_INTEGER :2/FLOAT : 3/STRING : 4)を設定
	 * @param valueKind
	 */
	public void setValueKind(int valueKind) {
		this.valueKind = valueKind;
	}

	/**
	 * 入力値を取得
	 * @return
	 */
	public String getInValue() {
		// Values are held in decimal form and converted on each get and set while base is 16. Set
		// base before the values: a value stored while base is 10 is kept as given and is then run
		// through the hex conversion on read once base becomes 16.
		return convertValueUseBaseOfGetter(inValue);
	}

	/**
	 * 入力値を設定
	 * @param inValue
	 */
	public void setInValue(String inValue) {
		this.inValue = convertValueUseBaseOfSetter(inValue);
	}

	/**
	 * 出力値を取得
	 * @return
	 */
	public String getOutValue() {
		return convertValueUseBaseOfGetter(outValue);
	}

	/**
	 * 出力値を設定
	 * @param outValue
	 */
	public void setOutValue(String outValue) {
		this.outValue = convertValueUseBaseOfSetter(outValue);
	}

	/**
	 * 期待値を取得
	 * @return
	 */
	public String getExpValue() {
		return convertValueUseBaseOfGetter(expValue);
	}

	/**
	 * 期待値を設定
	 * @param expValue
	 */
	public void setExpValue(String expValue) {
		this.expValue = convertValueUseBaseOfSetter(expValue);
	}

	/**
	 * 評価結果(true:成功/ false:失敗)を取得
	 * @return
	 */
	public boolean isEvaluateResult() {
		return evaluateResult;
	}

	/**
	 * 評価結果(true:成功/ false:失敗)を設定
	 * @param evaluateResult
	 */
	public void setEvaluateResult(boolean evaluateResult) {
		this.evaluateResult = evaluateResult;
	}

	/**
	 * 値をbaseが16の場合に16進数に変換
	 * @param value
	 * @return
	 */
	private String convertValueUseBaseOfGetter(String value) {
		// Null and "" pass through unchanged in both directions, so no conversion is attempted on
		// them.
		if (value == null) {
			return value;
		}
		if (value.isEmpty()) {
			return value;
		}
		if (this.base == 16) {
			return new DataFormatUtil().convertHexString(value);
		} else {
			return value;
		}
	}

	/**
	 * 値をbaseが16の場合に10進数に変換
	 * @param value
	 * @return
	 */
	private String convertValueUseBaseOfSetter(String value) {
		if (value == null) {
			return value;
		}
		if (value.isEmpty()) {
			return value;
		}
		if (this.base == 16) {
			return new DataFormatUtil().convertDecString(value);
		} else {
			return value;
		}
	}

	/**
	 * 進数を取得
	 * 
	 * @return
	 */
	public int getBase() {
		return base;
	}

	/**
	 * 進数を設定(16の場合は入出力値を16進数で扱う)
	 * 
	 * @param base
	 */
	public void setBase(int base) {
		// Changing base does not convert values already stored.
		this.base = base;
	}

	/**
	 * 列挙型変数の値を取得。
	 * 
	 * @return
	 */
	public String getValue(){
		// Uses the raw inValue, not the base-converted one; a null inValue throws
		// NullPointerException. The second token starts at the "(" itself, hence substring(1).
		// Example: "RED(0)" gives "0". A value starting with "(", such as "(5)", leaves no second
		// token and throws NoSuchElementException.
		if(valueKind == UtVarAttribute.ValueKind.Integer.ordinal()){
			if(this.inValue.indexOf("(") != -1){
				final StringTokenizer tok = new StringTokenizer(this.inValue, "(");
				tok.nextToken();
			return tok.nextToken(")").substring(1);
			}else{
			return this.inValue;
				}
			}
			return this.inValue;
		}

	/**
	 * テスト後の出力値
	 * @param tOutValue
	 */
	public void settOutValue(String tOutValue) {
		this.tOutValue = tOutValue;
	}

	/**
	 * テスト後の出力値
	 * @return
	 */
	public String gettOutValue() {
		return this.tOutValue;
	}

	/**
	 * 評価結果(true:成功/ false:失敗)
	 * @param tEvaluateResult
	 */
	public void settEvaluateResult(boolean tEvaluateResult) {
		this.tEvaluateResult = tEvaluateResult;
	}

	/**
	 * 評価結果(true:成功/ false:失敗)
	 * @return
	 */
	public boolean istEvaluateResult() {
		return this.tEvaluateResult;
	}
	
	/**
	 * 初期化されてすらいないデータか否判定
	 * @return
	 */
	public boolean isEmpty(){
		// Checks the raw fields only; symbol, valueKind and both evaluation results are not
		// considered.
		return (isEmpty(expValue) && isEmpty(inValue) && isEmpty(outValue) && isEmpty(tOutValue));
	}
	
	private boolean isEmpty(String data){
		return (data == null || data.isEmpty());
	}
}
