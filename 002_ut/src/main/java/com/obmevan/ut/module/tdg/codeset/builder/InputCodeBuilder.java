package com.obmevan.ut.module.tdg.codeset.builder;

import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.util.DriverStrings;

/**
 * 入力セットコードを生成するクラス.
 */
public class InputCodeBuilder implements DriverStrings{

	/**
	 * 入力セットコードを生成する.
	 */
	public StringBuffer build(CodeSet codeSet) {
		StringBuffer driverCode = new StringBuffer();
		// With no input code, not even the marker line is written.
		if (codeSet.getVarInputCode().length() < 1) {
			return driverCode;
		}
		driverCode.append("\t/*Input*/\n");
		driverCode.append(codeSet.getVarInputCode());
		driverCode.append("\n");
		return driverCode;
	}

}
