/*
 * Generates code for C character strings held either as char arrays or as char pointers. The
 * declaration is sized by getSize, and pointers are initialised to 0x0. For input, a pointer is
 * assigned the result of the string input macro, while an array is filled with the copy macro
 * using the same size. Output uses one string output macro for both forms.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.InOutFlag;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.TypeKind;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;
import com.obmevan.ut.module.tdg.util.MacroGenerator;

public class StringTypeCodeGenerator extends VarCodeGenerator {
	public StringTypeCodeGenerator(UtVar utVar) {
		super(utVar);
		// Pointer memory code is disabled, so a char pointer gets no separate backing buffer the
		// way PointerTypeCodeGenerator provides one.
		isGeneratePointerMemoryCode = false;
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		// initial code
		code.append(initializeCode());

		int copySize=getSize();
		
		// typeCode takes the symbol and a size; the 0x0 initialiser is added only for the pointer
		// form.
		code.append(String.format(typeCode, utVar.getSymbol(), copySize));
		if (utVar.getTypeKind() == TypeKind.Pointer) {
			code.append(" = 0x0");
		}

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
		if (inoutFlag == InOutFlag.In || inoutFlag == InOutFlag.InOut) {
			// initial code
			code.append(initializeCode());
			// A pointer is pointed straight at the macro's result; an array receives a copy of at
			// most copySize characters.
			if (utVar.getTypeKind() == TypeKind.Pointer) {
				code.append(utVar.getFullName()+ " = ");
				code.append(MacroGenerator.getInStringMacro(utVar.getSymbol(), utVar.getStringSize()));
			} else {
				int copySize=getSize();
				code.append(MacroGenerator.getInStringCopyMacro(utVar.getFullName(), utVar.getSymbol(), copySize));
			}
			// finalize code
			code.append(finalizeCode());
		}
		return code;
	}
	protected int getSize(){
		int copySize = 0;
		// An array size of 0 falls back to the string size; for example, arraySize 0 with
		// stringSize 32 gives 32, while arraySize 16 gives 16.
		if(utVar.getArraySize()==0){
			copySize = utVar.getStringSize();
		}else{
			copySize=utVar.getArraySize();
		}
		return copySize;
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
			// Array and pointer forms share one output macro, keyed by full name and symbol.
			code.append(MacroGenerator.getOutStringMacro(utVar.getFullName(), utVar.getSymbol()));

			// finalize code
			code.append(finalizeCode());
		}
		return code;
	}
}
