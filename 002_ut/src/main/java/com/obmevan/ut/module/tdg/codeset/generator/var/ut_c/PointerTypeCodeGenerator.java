/*
 * Emits C/C++ source text for a pointer variable in a generated test. It produces three pieces: a
 * declaration initialised to 0x0, an assignment that points the variable at a separate backing
 * buffer, and the declaration of that buffer. Both memory methods derive the buffer name from
 * NameGenerator using the variable's full name, so the assignment and the buffer declaration refer
 * to the same identifier. Both also recurse into the child variables through the factory's
 * generators, so nested pointers get their own buffers and assignments.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.TypeKind;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory.Language;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;
import com.obmevan.ut.module.umg.util.NameGenerator;

import java.util.List;

public class PointerTypeCodeGenerator extends AbstractPointerArrayTypeCodeGenerator {
	public PointerTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();

		// initial code
		code.append(initializeCode());

		// One format placeholder means a plain pointer filled with the symbol alone; otherwise
		// typeCode also expects an array length as its second argument.
		if (countFormatString(typeCode) == 1) {
			code.append(String.format(typeCode, utVar.getSymbol()));
		}
		else {
			// pointer array
			if (utVar.getChildUtVars().isEmpty()) {
				// With no children the pointer array still gets a length of 1, so the emitted
				// declaration has a valid size.
				code.append(String.format(typeCode, utVar.getSymbol(), 1));
			} else {
				code.append(String.format(typeCode, utVar.getSymbol(), getMaxSelectedChildIndex(utVar.getChildUtVars())));
			}
		}
		// Every declaration from this method starts as a null pointer, whichever branch formatted
		// the type.
		code.append(" = 0x0");

		// finalize code
		code.append(finalizeCode());

		return code;
	}

	@Override
	public StringBuffer generatePointerMemoryAssignCode() {
		StringBuffer code = new StringBuffer();
		// A variable marked null is assigned 0x0 instead of a buffer, so no buffer name or child
		// code is emitted.
		if (utVar.isNull()) {
			// initial code
			code.append(initializeCode());

			code.append(String.format("%s = %s", utVar.getFullName(), "0x0"));

			// finalize code
			code.append(finalizeCode());
		} else if(utVar.isUserCode()) {
			return generateDeclarationCodeUseUserCode(utVar);
		} else {
			List<UtVar> childs = utVar.getChildUtVars();
			// Without children there is no pointee to point at, so the result stays empty.
			if(childs==null || childs.isEmpty()){
				return code;
			}
			//NO Action For Function(Pointer to function,  code isn't dependent any variable)
			if(utVar.getChildUtVars().get(0).getTypeKind()==TypeKind.Function||
					utVar.getChildUtVars().get(0).getTypeKind()==TypeKind.Void){
				return code;
			}else if(!utVar.isConstructible() || !utVar.getChildUtVars().get(0).isConstructible()){
				return code;
			}else {
				// This name matches the buffer that generateDeclarationCodeForPointerMemory
				// declares for the same full name.
				String varName=new NameGenerator().makeMemoryAllocationVarName(utVar.getFullName());
				// initial code
				code.append(initializeCode());

				code.append(String.format("%s = %s", utVar.getFullName(), varName));

				// finalize code
				code.append(finalizeCode());
				// Class children get their complete generated code; other children recurse into
				// their own pointer memory assignment.
				for (UtVar utvar : childs) {
					VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(utvar);
					if(utvar.getTypeKind()==TypeKind.Class){
						code.append(codeGenerator.generateCode());
					}else{
						code.append(codeGenerator.generatePointerMemoryAssignCode());
					}
				}
			}
		}
		return code;
	}

	@Override
	public StringBuffer generateDeclarationCodeForPointerMemory() {
		StringBuffer code = new StringBuffer();
		if (utVar.isGenerateCode()) {
			return code;
		}
		List<UtVar> childs = utVar.getChildUtVars();
		if(childs==null || childs.isEmpty()){
			return code;
		}
		// The first child alone decides the pointee kind for every check and for the buffer's
		// type.
		UtVar utvarForPointCheck = childs.get(0);
		//NO Action For Function(Pointer to function,  code isn't dependent any variable)
		if(utvarForPointCheck.getTypeKind()==TypeKind.Function||
				utvarForPointCheck.getTypeKind()==TypeKind.Void){
			return code;
		}else if(!utvarForPointCheck.isConstructible()){
			return code;
		}
		int maxSelectedIndex = getMaxSelectedIndex(childs);
		String varName=new NameGenerator().makeMemoryAllocationVarName(utVar.getFullName());
		String formatString = utvarForPointCheck.getTopLevelQualifierRemovedCode();
		code.append(initializeCode());
		if (utvarForPointCheck.getTypeKind() == TypeKind.Array) {
			// For an array pointee, an extra [%d] goes before the first bracket; for example "int
			// %s[%d]" becomes "int %s[%d][%d]", filled with varName, maxSelectedIndex and the
			// child index.
			formatString = new StringBuffer(formatString).insert(formatString.indexOf("["), "[%d]").toString();
			if (utvarForPointCheck.getArraySize() < 1) {
				code.append(String.format(formatString, varName, maxSelectedIndex, getMaxSelectedChildIndex(childs)));
			} else {
				code.append(String.format(formatString, varName, maxSelectedIndex));
			}
		}
		else{
			// For a non-array pointee, one dimension is appended; for example "int %s" becomes
			// "int %s[%d]", sized by maxSelectedIndex.
			formatString =  new StringBuffer(formatString).append("[%d]").toString();
			code.append(String.format(formatString, varName, maxSelectedIndex));
		}
		if(CodeGeneratorFactory.inst.LANGUAGE_MODE == Language.C){
			// In C mode the buffer is zero-initialised with {0,}.
			code.append("={0,}");
		}
	
		code.append(finalizeCode(declarationCodeComment));
		// Buffers for nested pointers are declared after this one by recursing into each child.
		for (UtVar utvar : childs) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(utvar);
			code.append(codeGenerator.generateDeclarationCodeForPointerMemory());
		}
		return code;
	}
}
