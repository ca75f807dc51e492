/*
 * Handles pointer-to-member-function variables by emitting only the user-supplied code as the
 * declaration; the code set holds nothing else, and no tab, terminator or comment is added around
 * that text.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

public class FunctionPointerToMemberCodeGenerator extends VarCodeGenerator {

	public FunctionPointerToMemberCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public CodeSet generateCode() {
		CodeSet codeSet = new CodeSet();
		codeSet.setDeclarationCode(generateDeclarationCode());
		return codeSet;
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		code.append(utVar.getUtUserCode().getUserCode());
		return code;
	}
}
