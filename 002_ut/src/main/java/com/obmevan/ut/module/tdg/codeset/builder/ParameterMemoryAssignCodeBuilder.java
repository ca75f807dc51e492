package com.obmevan.ut.module.tdg.codeset.builder;

import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.util.DriverStrings;

/**
 * ポインタパラメータのメモリコードセットを生成するクラス.
 */
public class ParameterMemoryAssignCodeBuilder implements DriverStrings {

	/**
	 * ポインタパラメータのメモリコードセットを生成する.
	 */
	public StringBuffer build(CodeSet functionCodeSet) {
		StringBuffer driverCode = new StringBuffer();
		// The marker line is written only when there is memory-assign code to follow it.
		if (functionCodeSet.getPointerMemoryAssignCode().length() < 1) {
			return driverCode;
		}
		driverCode.append("\t/*Memory assign*/\n");
		driverCode.append(functionCodeSet.getPointerMemoryAssignCode());
		driverCode.append("\n");
		return driverCode;
	}

}
