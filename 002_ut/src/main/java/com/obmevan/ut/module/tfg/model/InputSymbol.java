package com.obmevan.ut.module.tfg.model;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;

public class InputSymbol {

	/** 引数No*/ 
	private int no;
	/** 引数型名*/
	private String typeName;
	/** シンボル*/
	private String symbol;
	/** 値の種類*/
	private UtVarAttribute.ValueKind valueKind = null;
	
	/**
	 * コンストラクタです。
	 * @param no 引数の順番
	 * @param typeName 型名
	 * @param symbol シンボル
	 */
	public InputSymbol(int no, String typeName, String symbol) {
		super();
		this.no = no;
		this.typeName = typeName;
		this.symbol = symbol;
	}

	/**
	 * 型名とフィールド名を関連づけたコードを作成します。
	 * @return 形名とフィールド名を関連づけたコード
	 */
	public String generateTypeSymbolCode() {
		return "\t" + String.format(this.typeName, "f" + (this.no + 1)).trim() + ";\n";
	}
	
	/**
	 * シンボルをダブルクォートで囲んだ文字列を作成します。
	 * @return ダブルクォートで囲んだシンボル
	 */
	public String generateSymbolCode() {
		return "\"" + this.symbol + "\"";
	}

	/**
	 * シンボルを取得します。
	 * @return シンボル
	 */
	public String getSymbol() {
		return this.symbol;
	}
	
	/**
	 * 引数Noを取得します。
	 * @return 引数No
	 */
	public int getNo() {
		return no;
	}	
	
	/**
	 * フィールドポインタのマクロ文を作成します。
	 * （例）cs_TFX_TestParameterFieldPointer[3] = (void*)(&ptr->f4)
	 * @return フィールドポインタのマクロ文
	 */
	public String generateFieldPointerMacro() {
		if (no == 0) {
			return " \\\n" + "\tcs_TFX_TestParameterFieldPointer[" + no + "] = (void*)(&ptr->f" + (no + 1) + ")";
		} else {
			return ", \\\n" + "\tcs_TFX_TestParameterFieldPointer[" + no + "] = (void*)(&ptr->f" + (no + 1) + ")";
		}		
	}

	/**
	 * 値の種類を設定します。
	 * @param valueKind 値の種類
	 */
	public void setValueKind(UtVarAttribute.ValueKind valueKind) {
		this.valueKind = valueKind;
	}
	
	/**
	 * 値の種類を返します。
	 * @return 値の種類
	 */
	public UtVarAttribute.ValueKind getValueKind() {
		return this.valueKind;
	}	
}
