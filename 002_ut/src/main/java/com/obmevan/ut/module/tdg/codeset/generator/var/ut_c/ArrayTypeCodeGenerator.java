/*
 * Emits a C declaration for an array variable by formatting the inherited type pattern with the
 * symbol and, when the pattern has a second placeholder, a size.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;

public class ArrayTypeCodeGenerator extends AbstractPointerArrayTypeCodeGenerator {

	public ArrayTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();
		
		// クラス型の配列は宣言しない
		if (utVar.getTypeKind() == UtVarAttribute.TypeKind.Class) {
			return code; 
		}

		code.append(initializeCode());
		// One placeholder means the pattern has no size slot; otherwise a positive declared size
		// is used, else the size comes from the children, e.g. selected indices 0 and 4 give 5.
		if (countFormatString(typeCode) == 1) {
			code.append(String.format(typeCode, utVar.getSymbol()));
		} else if (utVar.getArraySize() > 0) {
			code.append(String.format(typeCode, utVar.getSymbol(), utVar.getArraySize()));
		} else {
			code.append(String.format(typeCode, utVar.getSymbol(), getMaxSelectedIndex(utVar.getChildUtVars())));
		}
		// The zero initialiser is added only in C mode.
		if (CodeGeneratorFactory.inst.LANGUAGE_MODE == CodeGeneratorFactory.Language.C) {
			code.append("={0,}");
		}
		code.append(finalizeCode(declarationCodeComment));
		return code;
	}
}
