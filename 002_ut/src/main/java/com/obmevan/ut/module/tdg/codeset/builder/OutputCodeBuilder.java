package com.obmevan.ut.module.tdg.codeset.builder;

import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.util.DriverStrings;

/**
 * 出力セットコードを生成するクラス.
 */
public class OutputCodeBuilder implements DriverStrings {

	/**
	 * 出力セットコードを生成する.
	 */
	public StringBuffer build(CodeSet codeSet) {
		StringBuffer driverCode = new StringBuffer();
		// With no output code, not even the marker line is written.
		if (codeSet.getVarOutputCode().length() < 1) {
			return driverCode;
		}
		driverCode.append("\t/*Output*/\n");
		driverCode.append(codeSet.getVarOutputCode());
		driverCode.append("\n");
		return driverCode;
	}

}
