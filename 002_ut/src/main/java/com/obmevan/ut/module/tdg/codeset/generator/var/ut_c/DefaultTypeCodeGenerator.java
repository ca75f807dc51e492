/*
 * Fallback for variable kinds without special handling: the declaration code is always empty,
 * while every other step is inherited unchanged.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

public class DefaultTypeCodeGenerator extends VarCodeGenerator {

	public DefaultTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		return code;
	}
}
