/*
 * Declares a floating-point variable by formatting the type pattern with its symbol and appending
 * " = 0.0", then "; " and the declaration comment.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

public class FloatTypeCodeGenerator extends VarCodeGenerator {

	public FloatTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		code.append(initializeCode());
		code.append(String.format(typeCode, utVar.getSymbol()));
		code.append(" = 0.0");
		code.append(finalizeCode(declarationCodeComment));
		return code;
	}
}
