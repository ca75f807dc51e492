/*
 * Base class for generating code per variable type. A subclass supplies the declaration code, and
 * generateCode collects declaration, pointer memory-assign, input and output code into one CodeSet
 * according to two flags. Memory-assign code and its declarations are built by recursing into
 * child variables through the factory, so each child's own generator decides its part. Input and
 * output lines depend on the variable's in/out flag and are wrapped in
 * initializeCode/finalizeCode. Flags must be set before generateCode is called.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.util.MacroGenerator;

import java.util.List;

/**
 * 変数コードセットを生成するクラス.
 */
public abstract class VarCodeGenerator extends VarCodeGeneratorUtil {

	protected UtVar utVar;
	/**
	 * Used as a format pattern in generateDeclarationCodeUseNull; for parameters it has the const
	 * keyword removed, and otherwise top-level qualifiers removed.
	 */
	protected String typeCode;

	protected boolean isGenerateDeclarationCode = true;
	protected boolean isGeneratePointerMemoryCode = true;

	protected String declarationCodeComment = new String();

	/**
	 * コンストラクタ.
	 */
	public VarCodeGenerator(UtVar utVar) {
		this.utVar = utVar;
		if (utVar.isParameter()) {
			this.typeCode = removeConstKeyword(utVar.getTypeCode());
		} else {
			this.typeCode = utVar.getTopLevelQualifierRemovedCode();
		}
	}

	/**
	 * 宣言コード生成フラグを設定する.
	 */
	public void setGenerateDeclarationCode(boolean isGenerateDeclarationCode) {
		this.isGenerateDeclarationCode = isGenerateDeclarationCode;
	}

	/**
	 * エリア割り当てフラグを設定する.
	 */
	public void setGeneratePointerMemoryCode(boolean isGeneratePointerMemoryCode) {
		this.isGeneratePointerMemoryCode = isGeneratePointerMemoryCode;
	}

	/**
	 * コードセットを生成する.
	 */
	public CodeSet generateCode() {
		CodeSet codeSet = new CodeSet();
		if (isGenerateDeclarationCode) {
			// 変数の宣言コード生成
			codeSet.setDeclarationCode(generateDeclarationCode());
		}
		// This step and the one above both write through setDeclarationCode, with the
		// pointer-memory declaration written second.
		if (isGeneratePointerMemoryCode) {
			// ポインタ変数のエリア割り当てコード生成
			codeSet.setDeclarationCode(generateDeclarationCodeForPointerMemory());
			codeSet.setPointerMemoryAssignCode(generatePointerMemoryAssignCode());
		}
		// 変数の入出力コード生成
		codeSet.setVarInputCode(generateVarInputCode());
		codeSet.setVarOutputCode(generateVarOutputCode());
		return codeSet;
	}

	public abstract StringBuffer generateDeclarationCode();

	/**
	 * エリアを割り当てるための変数の宣言コードを生成する.
	 */
	public StringBuffer generateDeclarationCodeForPointerMemory() {

		StringBuffer code = new StringBuffer();
		// Declares nothing for this variable itself; it concatenates whatever each child's
		// generator returns, recursing depth first.
		List<UtVar> children = utVar.getChildUtVars();
		for (UtVar utvar : children) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory()
					.createCodeSetGenerator(utvar);
			if (codeGenerator == null) {
				// A child with no generator contributes nothing.
				code.append("");
				continue;
			}
			code.append(codeGenerator.generateDeclarationCodeForPointerMemory());
		}

		return code;
	}

	/**
	 * ポインタ変数にメモリを割り当てるコードを生成する.
	 */
	public StringBuffer generatePointerMemoryAssignCode() {
		StringBuffer code = new StringBuffer();
		// ユーザコードが指定されている場合は, ユーザコードを使用する
		if (utVar.isUserCode()) {
			// User code, when present, replaces the recursive child allocation entirely and is
			// followed by two newlines.
			return generateDeclarationCodeUseUserCode(utVar);
		}

		List<UtVar> children = utVar.getChildUtVars();
		for (UtVar utvar : children) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory()
					.createCodeSetGenerator(utvar);
			if (codeGenerator == null) {
				code.append("");
				continue;
			}
			code.append(codeGenerator.generatePointerMemoryAssignCode());
		}

		return code;
	}

	/**
	 * 入力セットコードを生成する.
	 */
	public StringBuffer generateVarInputCode() {
		StringBuffer code = new StringBuffer();
		UtVarAttribute.InOutFlag inoutFlag = utVar.getInoutFlag();
		// For In or InOut, the output is initializeCode, then "<full name> = " and the in-macro,
		// then finalizeCode.
		if (inoutFlag == UtVarAttribute.InOutFlag.In || inoutFlag == UtVarAttribute.InOutFlag.InOut) {
			//入力変数を生成
			code.append(initializeCode());
			code.append(utVar.getFullName() + " = ");
			code.append(MacroGenerator.getInMacro(utVar));
			code.append(finalizeCode());
		}
		return code;
	}

	/**
	 * 出力セットコードを生成する.
	 */
	public StringBuffer generateVarOutputCode() {

		StringBuffer code = new StringBuffer();
		UtVarAttribute.InOutFlag inoutFlag = utVar.getInoutFlag();
		// Only Out or InOut produce output code, so an InOut variable gets both an input line and
		// an output line.
		if (inoutFlag == UtVarAttribute.InOutFlag.Out || inoutFlag == UtVarAttribute.InOutFlag.InOut) {
			//出力文生成
			code.append(initializeCode());
			code.append(MacroGenerator.getOutMacro(utVar));
			code.append(finalizeCode());
		}
		return code;
	}

	/**
	 * NULLを使用して変数の宣言コードを生成する.
	 */
	public StringBuffer generateDeclarationCodeUseNull(UtVar utVar) {
		StringBuffer code = new StringBuffer();

		code.append(initializeCode());

		// With one placeholder only the symbol is filled in; otherwise the second placeholder gets
		// a count, which is 1 when there are no children and the highest selected child index when
		// there are, e.g. format(typeCode, symbol, 1).
		if (countFormatString(typeCode) == 1) {
			code.append(String.format(typeCode, utVar.getSymbol()));
		} else {
			if (utVar.getChildUtVars().isEmpty()) {
				code.append(String.format(typeCode, utVar.getSymbol(), Integer.valueOf(1)));
			} else {
				code.append(String.format(typeCode, utVar.getSymbol(),
						Integer.valueOf(getMaxSelectedChildIndex(utVar.getChildUtVars()))));
			}
		}

		// The declared variable is initialised to 0x0.
		code.append(" = 0x0");
		code.append(finalizeCode());

		return code;
	}

	/**
	 * 定義済みユーザコードを使用して変数を宣言する.
	 */
	protected StringBuffer generateDeclarationCodeUseUserCode(UtVar utVar) {
		StringBuffer code = new StringBuffer();
		code.append(utVar.getUtUserCode().getUserCode());
		code.append("\n");
		code.append("\n");
		return code;
	}

	/**
	 * 戻り値の宣言コードセットを生成する.
	 */
	public CodeSet generateReturnVarCode() {
		// The flag stays cleared on this instance, so any later generateCode call on it also skips
		// the memory-assign code.
		isGeneratePointerMemoryCode = false;
		return generateCode();
	}

	/**
	 * 戻り値の宣言代入コードを生成する.
	 */
	public StringBuffer generateReturnVarAssigneCode(){
		StringBuffer code = new StringBuffer();
		// The caller appends the call expression after this "<full name> = " prefix.
		code.append(utVar.getFullName());
		code.append(" = ");
		return code;
	}
}
