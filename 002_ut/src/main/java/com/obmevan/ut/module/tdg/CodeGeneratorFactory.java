/*
 * Keeps one shared instance that decides which VarCodeGeneratorFactory factory() hands out.
 * initialize records the language and installs the base generator for C or CppVarCodeGenerator for
 * C++. restore goes back to the base generator but leaves LANGUAGE_MODE unchanged.
 */
package com.obmevan.ut.module.tdg;

import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_cpp.CppVarCodeGenerator;

public class CodeGeneratorFactory {

	public static final String UT_C		= "UT_C";
	public static final String UT_CPP	= "UT_CPP";

	public enum Language {
		C, CPP
	}

	public static volatile CodeGeneratorFactory inst = new CodeGeneratorFactory();

	public Language LANGUAGE_MODE;

	private VarCodeGeneratorFactory generator = new VarCodeGeneratorFactory();

	private CodeGeneratorFactory() {
	}

	public VarCodeGeneratorFactory factory() {
		return generator;
	}

	public void initialize(String name) {
		// Names are matched ignoring case, and any other name changes neither field.
		if (name.equalsIgnoreCase(UT_C)) {
			LANGUAGE_MODE = Language.C;
			
			generator = new VarCodeGeneratorFactory();

		} else if (name.equalsIgnoreCase(UT_CPP)) {
			LANGUAGE_MODE = Language.CPP;
			generator = new CppVarCodeGenerator();
		}
	}

	public void restore() {
		generator = new VarCodeGeneratorFactory();
	}
}
