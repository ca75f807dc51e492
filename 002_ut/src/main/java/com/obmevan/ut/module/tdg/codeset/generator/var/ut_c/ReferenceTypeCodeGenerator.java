/*
 * Generates code for a reference variable by forwarding declaration, input and output to the
 * generator of its first child, which stands for the referred value. If there are no children, the
 * output is empty. A reference that is a return value is not declared through the normal path; it
 * is written out with its full type by the return-variable methods instead.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

import java.util.List;

public class ReferenceTypeCodeGenerator extends VarCodeGenerator {
	public ReferenceTypeCodeGenerator(UtVar utVar) {
		super(utVar);
		// Return references skip the normal declaration, because generateReturnVarAssigneCode
		// already writes their typed name.
		if (utVar.isReturn())
			isGenerateDeclarationCode = false;
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();

		List<UtVar> children = utVar.getChildUtVars();
		if (children == null || children.isEmpty()) {
			return code;
		}
		// Only the first child is used; any further children are ignored.
		UtVar arg = children.get(0);
		VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(arg);
		code.append(codeGenerator.generateDeclarationCode());

		return code;
	}

	@Override
	public StringBuffer generateVarOutputCode() {
		StringBuffer code = new StringBuffer();

		List<UtVar> children = utVar.getChildUtVars();
		if (children == null || children.isEmpty()) {
			return code;
		}
		UtVar arg = children.get(0);
		VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(arg);
		code.append(codeGenerator.generateVarOutputCode());
		return code;
	}
	
	public StringBuffer generateReturnVarDeclaration() {
		StringBuffer code = new StringBuffer();
		// The qualifier-stripped type code is a format string whose placeholder receives the
		// variable's full name.
		code.append(String.format(utVar.getTopLevelQualifierRemovedCode(), utVar.getFullName()));;
		return code;
	}
	@Override
	public StringBuffer generateVarInputCode() {
		StringBuffer code = new StringBuffer();

		List<UtVar> children = utVar.getChildUtVars();
		if (children == null || children.isEmpty()) {
			return code;
		}
		UtVar arg = children.get(0);
		VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(arg);
		code.append(codeGenerator.generateVarInputCode());
		return code;
	}
	
	@Override
	public StringBuffer generateReturnVarAssigneCode() {
		StringBuffer code = new StringBuffer();
		code.append(String.format(utVar.getTopLevelQualifierRemovedCode(), utVar.getFullName()));;
		// The trailing " = " leaves the caller to append the initialising expression, since a C++
		// reference must be bound where it is declared.
		code.append(" = ");		
		return code;
	}
}
