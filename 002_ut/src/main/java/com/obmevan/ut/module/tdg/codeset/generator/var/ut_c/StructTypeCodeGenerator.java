/*
 * Declares a struct variable using its full name in the type format, and builds input and output
 * code by concatenating each member's generator output in child-list order.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

import java.util.List;

public class StructTypeCodeGenerator extends VarCodeGenerator {
	public StructTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		// initial code
		code.append(initializeCode());

		// The full name rather than the symbol fills typeCode, so a nested struct is declared
		// under its qualified name.
		code.append(String.format(typeCode, utVar.getFullName()));

		// finalize code
		code.append(finalizeCode(declarationCodeComment));

		return code;
	}

	@Override
	public StringBuffer generateVarInputCode() {
		StringBuffer varInputCode = new StringBuffer();
		
		List<UtVar> children = utVar.getChildUtVars();
		// The child list must be non-null; each member supplies its own input code, and an empty
		// list yields an empty result.
		for (UtVar child : children) {
			VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
			varInputCode.append(varCodeGenerator.generateVarInputCode());
		}
		return varInputCode;
	}

	@Override
	public StringBuffer generateVarOutputCode() {
		StringBuffer varInputCode = new StringBuffer();
		List<UtVar> children = utVar.getChildUtVars();
		for (UtVar child : children) {
			// Output is gathered member by member in the same order as input.
			VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
			varInputCode.append(varCodeGenerator.generateVarOutputCode());
		}
		return varInputCode;
	}
}
