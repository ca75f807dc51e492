/*
 * Emits a CodeSet's declaration code under a marker comment naming parameter, return and target
 * object variables, followed by a newline, or an empty buffer when there is no declaration code.
 */
package com.obmevan.ut.module.tdg.codeset.builder;

import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.util.DriverStrings;

/**
 * パラメータ宣言コードセットを生成するクラス.
 */
public class ParameterDeclarationCodeBuilder implements DriverStrings{

	/**
	 * パラメータ宣言コードセットを生成する.
	 */
	public StringBuffer build(CodeSet functionCodeSet) {
		StringBuffer driverCode = new StringBuffer();
		// The marker comment is written only when at least one character of declaration code
		// exists.
		if (functionCodeSet.getDeclarationCode().length() < 1) {
			return driverCode;
		}

		driverCode.append("\t/*Declaration (parameter/return/target object) variables*/\n");
		driverCode.append(functionCodeSet.getDeclarationCode());
		driverCode.append("\n");
		return driverCode;
	}

}
