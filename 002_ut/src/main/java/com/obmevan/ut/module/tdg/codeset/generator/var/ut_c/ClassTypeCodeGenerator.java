/*
 * Generates code for a class-type variable: a declaration that constructs the object, followed by
 * the code sets of its member variables and of its target methods other than constructors. The
 * declaration path chooses between no code, user-written constructor text, construction through
 * another object's method, or a direct constructor call. Constructor arguments are generated
 * before the object statement, and their expected-value code is kept in the shared classCodeSet.
 * Member generators are told not to emit declarations, since the members belong to the constructed
 * object.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtConstructor;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.FunctionCodeSetGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

import java.util.List;

public class ClassTypeCodeGenerator extends VarCodeGenerator {

	/**
	 * Shared between generateCode and generateConstructorParameter, which stores the arguments'
	 * expected-value code here while the declaration is being built.
	 */
	private CodeSet classCodeSet = new CodeSet();
	
	public ClassTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public CodeSet generateCode() {
		classCodeSet.setDeclarationCode(generateDeclarationCode());
		classCodeSet.append(generateMemberCodeSet());
		classCodeSet.append(generateMethodCodeSet());
		return classCodeSet;
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();

		if (! utVar.getConstructor().isUseConstructor()) {
			return code;
		}

		// コンストラクタがユーザコードの場合
		if (utVar.getConstructor().isUserCode()) {
			return generateUserCodeConstructorCode(code);
		}

		//コンストラクタ関数
		UtFunction constructorFunction = utVar.getConstructorFunction();
		// コンストラクタ関数の引数
		List<UtVar> parameters = constructorFunction.getUtFunctionParameterReturn().getParameters();
		UtConstructor constructor = utVar.getConstructor();

		// コンストラクタに他のメソッドを使用している場合
		if (constructor.isAnotherMethod()) {
			UtVar constructorMethodObject = constructor.getConstructorVar();
			// The object whose method acts as constructor is generated first with a fresh
			// ClassTypeCodeGenerator, so its code precedes the call; with no object, the qualified
			// function name is used below.
			if (constructorMethodObject != null) {
				// コンストラクタのオブジェクト・コード生成
				ClassTypeCodeGenerator varCodeGenerator = new ClassTypeCodeGenerator(constructorMethodObject);
				code.append(varCodeGenerator.generateCode().toString());
			}

			// コンストラクタ関数の引数代入コード
			generateConstructorParameter(code, parameters);

			// 宣言部コード生成
			generateDeclationInitCode(code);

			// 他のメソッド・オブジェクトを使用したコンストラクタ呼び出しコード生成
			if (constructor.getConstructorVar() != null) {
				// Example: object obj with method create and arguments a and b gives " =
				// obj.create(a,b)" after the declared name.
				code.append(" = " + constructor.getConstructorVar().getFullName());
				code.append("." + constructor.getConstructorFunction().getName());
			} else {
				code.append(" = " + constructor.getConstructorFunction().getQualifiedName());
			}

			// コンストラクタ関数の引数コード生成
			generateConstructorCodeWithParameters(code, parameters);

		} else {
			// コンストラクタ関数の引数代入コード
			generateConstructorParameter(code, parameters);

			generateDeclationInitCode(code);

			// コンストラクタ関数の呼び出しコード生成
			if (utVar.getConstructorFunction().isSelectedConstructor()) {
				code.append(" = " + utVar.getConstructorFunction().getQualifiedName());
			}

			// Arguments are written when there are any or when a constructor was selected; with
			// neither, the statement ends right after the declared name.
			if (! parameters.isEmpty() || utVar.getConstructorFunction().isSelectedConstructor()) {
				// コンストラクタ関数の引数コード生成
				generateConstructorCodeWithParameters(code, parameters);
			}
		}
		code.append(finalizeCode(declarationCodeComment));
		// Set to false after a constructed declaration or user-code constructor has been written;
		// the early empty return leaves it unchanged.
		isGeneratePointerMemoryCode = false;
		return code;
	}

	/**
	 * Starts the statement with a tab and the type pattern formatted with the short name; callers
	 * then append the initialiser.
	 */
	private void generateDeclationInitCode(StringBuffer code) {
		code.append(initializeCode());
		code.append(String.format(typeCode, utVar.getShortName()));
	}

	/**
	 * Writes each argument's declarations, pointer memory assignments and input code in that
	 * order, so the arguments exist before the call that names them; their expected-value code
	 * goes to classCodeSet instead.
	 */
	private void generateConstructorParameter(StringBuffer code, List<UtVar> parameters) {
		CodeSet codeSet = new CodeSet();
		for (UtVar parameter : parameters) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(parameter);
			codeSet.append(codeGenerator.generateCode());
		}

		code.append(codeSet.getDeclarationCode());
		code.append(codeSet.getPointerMemoryAssignCode());
		code.append(codeSet.getVarInputCode());
		classCodeSet.setVarOutputCode(codeSet.getVarOutputCode());
	}

	/**
	 * Writes the declaration comment, then the user's constructor text verbatim, each on its own
	 * line, with no semicolon added.
	 */
	private StringBuffer generateUserCodeConstructorCode(StringBuffer code) {
		code.append(declarationCodeComment);
		code.append("\n");
		code.append(utVar.getUtUserCode().getUserCode());
		code.append("\n");
		isGeneratePointerMemoryCode = false;
		return code;
	}

	/**
	 * Joins argument full names with commas and drops the last comma: an empty list gives "()",
	 * and a and b give "(a,b)".
	 */
	private void generateConstructorCodeWithParameters(StringBuffer code, List<UtVar> parameters) {
		if (parameters.isEmpty()) {
			code.append("()");
			return;
		}
		code.append("(");
		for (UtVar utVar : parameters) {
			code.append(utVar.getFullName());
			code.append(",");
		}
		code.deleteCharAt(code.length() - 1);
		code.append(")");
	}

	@Override
	public StringBuffer generateVarOutputCode() {
		StringBuffer code = new StringBuffer();

		//メンバ変数の場合
		if (utVar.isField()) {
			return code;
		}

		// For non-field objects, gathers every member generator's expected-value code in member
		// order.
		for (UtVar memberVar : utVar.getChildUtVars()) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(memberVar);
			code.append(codeGenerator.generateVarOutputCode());
		}
		return code;
	}

	@Override
	public StringBuffer generateVarInputCode() {
		StringBuffer code = new StringBuffer();

		//メンバ変数の場合
		if (utVar.isField()) {
			return code;
		}

		for (UtVar memberVar : utVar.getChildUtVars()) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(memberVar);
			code.append(codeGenerator.generateVarInputCode());
		}
		return code;
	}
	
	/**
	 * Each member generator has declaration output turned off before generating, so no member
	 * declaration is collected.
	 */
	private CodeSet generateMemberCodeSet() {
		CodeSet codeSet = new CodeSet();
		for (UtVar memberVar : utVar.getChildUtVars()) {
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(memberVar);
			codeGenerator.setGenerateDeclarationCode(false);
			codeSet.append(codeGenerator.generateCode());
		}
		return codeSet;
	}

	/**
	 * Only methods flagged as target functions and not constructors are generated, each through
	 * FunctionCodeSetGenerator.
	 */
	private CodeSet generateMethodCodeSet() {
		CodeSet codeSet = new CodeSet();

		for (UtFunction method : utVar.getMethodList()) {
			if (method.isTargetFunction() && !method.isConstructor()) {
				codeSet.append(new FunctionCodeSetGenerator(method).generateCode());
			}
		}
		return codeSet;
	}
	
	/**
	 * Turns off declaration and pointer memory output, then calls the inherited generateCode
	 * rather than this class's override, which skips the construction path above.
	 */
	@Override
	public CodeSet generateReturnVarCode() {
		isGenerateDeclarationCode = false;
		isGeneratePointerMemoryCode = false; 
		return super.generateCode();
	}
	   
	@Override
    public StringBuffer generateReturnVarAssigneCode() {
		StringBuffer code = new StringBuffer();
		code.append(String.format(typeCode,utVar.getSymbol()));
		code.append(" = ");
		return code;
	}
}
