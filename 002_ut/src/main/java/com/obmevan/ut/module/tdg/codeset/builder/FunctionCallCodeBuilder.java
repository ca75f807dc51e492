/*
 * Wraps the function-call code of a CodeSet in a leading and a trailing newline, or returns an
 * empty buffer when hasCode reports nothing to emit.
 */
package com.obmevan.ut.module.tdg.codeset.builder;

import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.util.DriverStrings;

/**
 * 関数呼び出しコードセットを生成するクラス.
 */
public class FunctionCallCodeBuilder implements DriverStrings {

	/**
	 * 関数呼び出しコードセットを生成する.
	 */
	public StringBuffer build(CodeSet testTargetFunctionCodeSet) {
		StringBuffer driverCode = new StringBuffer();
		// Returning an empty buffer instead of null keeps the result appendable by the caller.
		if (!testTargetFunctionCodeSet.hasCode()) {
			return driverCode;
		}
		driverCode.append("\n");
		driverCode.append(testTargetFunctionCodeSet.getFunctionCallCode());
		driverCode.append("\n");
		return driverCode;
	}

}
