/*
 * Generates code for enum variables: an uninitialised declaration from the type pattern and
 * symbol, plus an input statement that casts a macro value to the enum type.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;
import com.obmevan.ut.module.tdg.util.MacroGenerator;

public class EnumTypeCodeGenerator extends VarCodeGenerator {

	public EnumTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		code.append(initializeCode());
		code.append(String.format(typeCode, utVar.getSymbol()));
		code.append(finalizeCode(declarationCodeComment));
		return code;
	}

	@Override
	public StringBuffer generateVarInputCode() {

		StringBuffer code = new StringBuffer();
		UtVarAttribute.InOutFlag inoutFlag = utVar.getInoutFlag();
		// Only In and InOut variables get an input assignment, made of a tab, the full name, " =
		// ", the type name in parentheses as a cast, the macro text from MacroGenerator, and a
		// bare ";".
		if (inoutFlag == UtVarAttribute.InOutFlag.In || inoutFlag == UtVarAttribute.InOutFlag.InOut) {
			code.append(initializeCode());
			code.append(utVar.getFullName() + " = ");
			code.append("(" + utVar.getOnlyTypeName() + ")");
			code.append(MacroGenerator.getInMacro(utVar));
			code.append(finalizeCode());
		}
		return code;
	}
}
