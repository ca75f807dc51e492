/*
 * Generates code for a std::string variable. It declares the string empty, or delegates to the
 * shared null and user-code helpers. In or InOut values are filled by wrapping the string input
 * macro in a std::string constructor. Out or InOut values are passed to the string output macro
 * through c_str(). Input and output are skipped when isGenerateCode is set.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.InOutFlag;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;
import com.obmevan.ut.module.tdg.util.MacroGenerator;

public class StdStringTypeCodeGenerator extends VarCodeGenerator {
	private final String STRING_CONSTRUCTOR = "std::string";
	private final String CHAR_STR_CONVERTER_METHOD = "c_str()";

	public StdStringTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		// Null and user-code variables use the shared declaration helpers instead of the
		// empty-string default.
		if (utVar.isNull()) {
			return generateDeclarationCodeUseNull(utVar);
		}else if (utVar.isUserCode()) {
			return generateDeclarationCodeUseUserCode(utVar);
		}
		StringBuffer code = new StringBuffer();
		// initial code
		code.append(initializeCode());
		code.append(String.format(typeCode, utVar.getSymbol()));
		// Otherwise the string starts empty until the input code assigns it.
		code.append(" = \"\"");

		// finalize code
		code.append(finalizeCode(declarationCodeComment));

		return code;
	}

	@Override
	public StringBuffer generateVarInputCode() {
		StringBuffer code = new StringBuffer();
		if (utVar.isGenerateCode()) {
			return code;
		}
		InOutFlag inoutFlag = utVar.getInoutFlag();
		// Return variables get no input code, because their value comes from the call under test.
		if(utVar.isReturn()){
			return code;
		}
		if (inoutFlag == InOutFlag.In || inoutFlag == InOutFlag.InOut) {
			// initial code
			code.append(initializeCode());

			code.append(utVar.getFullName() + " = " + STRING_CONSTRUCTOR +"(");
			// The input macro receives the symbol and the configured string size, and its result
			// becomes the constructor argument.
			code.append(MacroGenerator.getInStringMacro(utVar.getSymbol(), utVar.getStringSize()));
			code.append(")");

			// finalize code
			code.append(finalizeCode());
			// The trailing newline separates this statement from the next generated block.
			code.append("\n");
		}
		return code;
	}

	@Override
	public StringBuffer generateVarOutputCode() {
		StringBuffer code = new StringBuffer();
		if (utVar.isGenerateCode()) {
			return code;
		}
		InOutFlag inoutFlag = utVar.getInoutFlag();
		if (inoutFlag == InOutFlag.Out || inoutFlag == InOutFlag.InOut) {
			// initial code
			code.append(initializeCode());

			// c_str() hands the output macro a character pointer rather than the std::string
			// object.
			code.append(MacroGenerator.getOutStringMacro(utVar.getFullName() + "." + CHAR_STR_CONVERTER_METHOD,
					utVar.getSymbol()));

			// finalize code
			code.append(finalizeCode());
			code.append("\n");
		}
		return code;
	}

}
