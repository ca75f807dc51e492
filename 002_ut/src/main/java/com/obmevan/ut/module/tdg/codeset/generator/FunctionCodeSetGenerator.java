/*
 * Builds the CodeSet for one function under test. The constructor reads the parameter list and the
 * return variable from the function. generateCode then appends the code set of each parameter, the
 * return variable's set, and finally a call-statement set. generateFunctionCallCode assembles that
 * statement from the user's before-call code, a signature comment, the return-assignment prefix,
 * the callee and its arguments, and the user's after-call code. The parameters and returnVar
 * fields are shared by all three methods.
 */
package com.obmevan.ut.module.tdg.codeset.generator;

import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtFunctionParameterReturn;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;
import com.obmevan.ut.module.tdg.util.DriverStrings;
import com.obmevan.ut.module.umg.util.NameGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 関数コードセットを生成するクラス.
 */
public class FunctionCodeSetGenerator implements DriverStrings {

	private UtFunction utFunction;
	/**
	 * Starts as an empty list, so generateCode's loop runs zero times when the function carries no
	 * parameter/return information.
	 */
	private List<UtVar> parameters = new ArrayList<UtVar>();
	private UtVar returnVar;

	/**
	 * コンストラクタ.
	 */
	public FunctionCodeSetGenerator(UtFunction utFunction) {
		this.utFunction = utFunction;
		UtFunctionParameterReturn utFunctionParameterReturn = utFunction
				.getUtFunctionParameterReturn();
		// Without parameter/return information, parameters stays empty and returnVar stays null.
		if (utFunctionParameterReturn != null) {
			parameters = utFunctionParameterReturn.getParameters();
			returnVar = utFunctionParameterReturn.getReturnVar();
		}
	}

	/**
	 * コードセットを生成する.
	 */
	public CodeSet generateCode() {
		CodeSet codeSet = new CodeSet();
		// パラメータ出力セット生成
		for (UtVar utVar : parameters) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(utVar);
			// A parameter whose kind the factory maps to no generator contributes nothing.
			if (codeGenerator != null) {
				codeSet.append(codeGenerator.generateCode());
			}
		}

		// 戻り値変数出力セット生成
		if(returnVar != null){
			//return変数の宣言・入力・出力コードの生成
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(returnVar);
			// generateReturnVarCode clears the pointer-memory flag on this generator, so only
			// declaration, input and output code is added for the return value.
			codeSet.append(codeGenerator.generateReturnVarCode());
		}

		// 関数呼び出しセット生成
		codeSet.append(generateFunctionCallCode());

		return codeSet;
	}

	/**
	 * 関数呼び出しコードセットを生成する.
	 */
	private CodeSet generateFunctionCallCode() {

		StringBuffer code = new StringBuffer();
		/* before call code */
		code.append(utFunction.getBeforeCallCode().getUserCode() + "\n");

		// Writes a comment line holding the return type, when there is one, followed by the
		// function signature.
		code.append("\t/* ");
		if (returnVar != null) {
			code.append(returnVar.getOnlyTypeName() + " ");
		}
		code.append(utFunction.getSignature() + " */\n");
		/* return var code */
		code.append(generateReturnVarCode());

		/* signature & parameter code */
		if (utFunction.isMemberFunction()) {
			// A member function is called as the parent's full name, a dot, and then the function
			// name.
			code.append(utFunction.getParent().getFullName());
			code.append(".");
			code.append(utFunction.getName());
		} else if(utFunction.isConstructor()){
			// A constructor becomes a local declaration named "object_" plus the
			// NameGenerator-changed function name, and the parameters are passed as constructor
			// arguments.
			code.append(utFunction.getQualifiedType());
			code.append(" object_");
			code.append(new NameGenerator().changeName(utFunction.getName()));
			// With no parameters the declaration ends at ";" and the method returns early, so no
			// parentheses are written and the after-call user code is not added.
			if(parameters == null || parameters.isEmpty()) {
				code.append(";");

				CodeSet codeSet = new CodeSet();
				codeSet.setFunctionCallCode(code);

				return codeSet;
			}
		} else {
			// Any other function is called by its qualified name.
			code.append(utFunction.getQualifiedName());
		}

		code.append("(");
		// Each argument is a parameter's full name followed by a comma, and the last comma is
		// deleted: parameters a and b give "(a,b);", while no parameters give "();".
		if (parameters != null && !parameters.isEmpty()) {
			for (UtVar utVar : parameters) {
				code.append(utVar.getFullName());
				code.append(",");
			}
			code.deleteCharAt(code.length() - 1);
		}
		code.append(");");
		code.append("\n");

		/* after call code */
		code.append(utFunction.getAfterCallCode().getUserCode() + "\n");

		CodeSet codeSet = new CodeSet();
		// The result carries only function-call code, and CodeSet.append merges it after the
		// parameter and return sets.
		codeSet.setFunctionCallCode(code);
		return codeSet;
	}

	/**
	 * 戻り値コードを生成する.
	 */
	private StringBuffer generateReturnVarCode(){
		StringBuffer code = new StringBuffer();

		//return
		code.append("\t");
		// The tab is written even without a return variable, so the callee that follows is
		// indented either way.
		if(returnVar == null){
			return code;
		}
		VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(returnVar);
		// Appends "<full name> = " so that the call's result is assigned to the return variable.
		code.append(varCodeGenerator.generateReturnVarAssigneCode());
		
		return code;
	}
}
