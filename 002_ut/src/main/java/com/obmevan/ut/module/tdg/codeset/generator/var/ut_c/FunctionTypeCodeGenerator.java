/*
 * Suppresses all output for function-type variables: generateCode returns an empty CodeSet without
 * calling the other methods, and the declaration, pointer-memory, input and output methods each
 * return an empty buffer, so callers of a single method also get nothing.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

public class FunctionTypeCodeGenerator extends VarCodeGenerator {

	public FunctionTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		return new StringBuffer();
	}

	@Override
	public CodeSet generateCode() {
		return new CodeSet();
	}
	
	@Override
	public StringBuffer generateDeclarationCodeForPointerMemory() {
		return new StringBuffer();
	}
	
	@Override
	public StringBuffer generatePointerMemoryAssignCode() {
		return new StringBuffer();
	}
	
	@Override
	public StringBuffer generateVarInputCode() {
		return new StringBuffer();
	}
	
	@Override
	public StringBuffer generateVarOutputCode() {
		return new StringBuffer();
	}
}
