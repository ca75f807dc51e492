/*
 * Specializes the C struct variable generator for C++ return values: the return variable skips the
 * separate declaration and pointer memory blocks, and its assignment line carries the type
 * instead.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_cpp;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.StructTypeCodeGenerator;

public class CppStructTypeCodeGenerator extends StructTypeCodeGenerator {

	public CppStructTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public CodeSet generateReturnVarCode() {
		isGenerateDeclarationCode = false;
		isGeneratePointerMemoryCode = false;
		return super.generateCode();
	}

	@Override
	public StringBuffer generateReturnVarAssigneCode() {
		StringBuffer code = new StringBuffer();
		// Formats the inherited typeCode pattern with the variable's symbol and appends " = ",
		// leaving the right-hand side to the caller.
		code.append(String.format(typeCode, utVar.getSymbol()));
		code.append(" = ");
		return code;
	} 
	
}
