/*
 * Generates code for a pointer to a class object: a declaration of the pointer, then, unless the
 * variable is a return value, NULL or user code, an assignment of the address of the constructor's
 * object plus that object's own generated code. generateCode stores the pointer declaration first
 * and then sets the declaration code again from the pointed-to object's generator. Expected-value
 * code is taken from the constructor object's members rather than from the pointer's own children.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtConstructor;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

public class ClassPointerTypeCodeGenerator extends AbstractPointerArrayTypeCodeGenerator{

	/**
	 * Created once per generator and filled by generateCode, which returns this same instance each
	 * time.
	 */
	private CodeSet classCodeSet = new CodeSet();
	
	public ClassPointerTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public CodeSet generateCode() {
		classCodeSet.setDeclarationCode(generateDeclarationCode());

		if (utVar.isReturn() || utVar.isNull() || utVar.isUserCode()) {
			return classCodeSet;
		}

		classCodeSet.setPointerMemoryAssignCode(generatePointerMemoryAssignCode());
		classCodeSet.setDeclarationCode(generateDeclarationCodeForPointerMemory());
		return classCodeSet;
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();

		if (utVar.isReturn()) {
			return returnDeclarationCode();
		}

		// "NULL" の場合
		if (utVar.isNull()) {
			return generateDeclarationCodeUseNull(utVar);
		}

		// ユーザコードの場合
		if(utVar.isUserCode()) {
			return generateDeclarationCodeUseUserCode(utVar);
		}

		//フィールドの場合
		if (utVar.isField()) {
			return code;
		}

		code.append(initializeCode());
		// 短縮名と完全名が同じ場合のみ型コードで宣言する
		if(utVar.getShortName().equals(utVar.getFullName())){
			code.append(String.format(typeCode, utVar.getFullName()));

		}else{
			code.append(utVar.getFullName());
		}
		code.append(finalizeCode(declarationCodeComment));
		return code;
	}


	/**************************************************************************************************
	 引数として指定された変数を入力値として入れるためのポインタメモリを作成する
	 **************************************************************************************************/
	@Override
	public StringBuffer generatePointerMemoryAssignCode() {
		StringBuffer code = new StringBuffer();
		UtConstructor constructor = utVar.getConstructor();
		UtVar constructorVar = constructor.getConstructorVar();

		// メンバ変数の場合
		if (utVar.isField()) {
			// 親と同じコンストラクタを使用している場合,コードを生成しない。
			if (!constructorVar.getConstructor().isUseConstructor()) {
				return code;
			}
		}

		code.append(initializeCode());
		code.append(utVar.getFullName());
		code.append(" = &" + constructor.getConstructorVar().getFullName());
		code.append(finalizeCode(declarationCodeComment));
		return code;
	}

	/**
	 * ポインタが参照する値に対して型宣言＋初期化コードを生成する
	 */
	@Override
	public StringBuffer generateDeclarationCodeForPointerMemory() {
		StringBuffer code = new StringBuffer();
		UtConstructor constructor = utVar.getConstructor();
		UtVar constructorMethodObject = constructor.getConstructorVar();

		VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(constructorMethodObject);
		code.append(varCodeGenerator.generateCode().toString());
		return code;
	}

	/**
	 * Same text as the ordinary path of generateDeclarationCode, used for return variables so the
	 * field, NULL and user-code checks do not apply.
	 */
	public StringBuffer returnDeclarationCode() {
		StringBuffer code = new StringBuffer();
		code.append(initializeCode());
		if(utVar.getShortName().equals(utVar.getFullName())){
			code.append(String.format(typeCode, utVar.getFullName()));

		}else{
			code.append(utVar.getFullName());
		}
		code.append(finalizeCode(declarationCodeComment));
		return code;
	}

	@Override
	public StringBuffer generateVarOutputCode() {
		StringBuffer code = new StringBuffer();

		//未生成テストコードのため生成しない：期待値生成
		if (utVar.isGenerateCode()) {
			return code;
		}

		// Walks the members of the pointed-to object, not this variable's children, so the
		// expected values are read through the object the pointer was assigned to.
		for (UtVar memberVar : utVar.getConstructor().getConstructorVar().getChildUtVars()) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(memberVar);
			code.append(codeGenerator.generateVarOutputCode());
		}
		return code;
	}

	@Override
	public StringBuffer generateDeclarationCodeUseNull(UtVar utVar) {
		if (!utVar.isField()) {
			return super.generateDeclarationCodeUseNull(utVar);
		}
		StringBuffer code = new StringBuffer();
		code.append(initializeCode());
		code.append(utVar.getFullName() + " = " + "0x0");
		code.append(finalizeCode());
		return code;
	}
}
