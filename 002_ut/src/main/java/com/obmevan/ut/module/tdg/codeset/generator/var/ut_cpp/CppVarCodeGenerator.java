/*
 * A factory variant that keeps the base factory's choices but swaps in the C++ struct generator,
 * so struct variables get C++ return-value handling.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_cpp;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.StructTypeCodeGenerator;

public class CppVarCodeGenerator extends VarCodeGeneratorFactory {
	
	@Override
	protected StructTypeCodeGenerator createStructTypeCodeGenerator(UtVar utVar) {
		return new CppStructTypeCodeGenerator(utVar);
	}
}
