/*
 * Chooses the VarCodeGenerator subclass for a variable from its type kind and its string flag. A
 * string variable whose kind is not Typeref, Reference or Class is caught first and gets
 * StringTypeCodeGenerator. A string of Typeref, Reference or Class kind gets
 * StdStringTypeCodeGenerator, and every other kind is mapped through a protected create method
 * that a subclass can override. Kinds not listed, and Array or Pointer variables whose child list
 * is null, yield null, which callers have to handle.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.ArrayTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.ClassPointerTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.ClassTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.DefaultTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.EnumTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.FloatTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.FunctionPointerToMemberCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.FunctionTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.IntegerTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.PointerTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.ReferenceTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.StdStringTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.StringTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.StructTypeCodeGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.TypeRefTypeCodeGenerator;

import java.util.List;

/**
 * VarCodeGeneratorのファクトリクラス.
 */
public class VarCodeGeneratorFactory {

	/**
	 * 指定の変数種別にあわせたコードセット生成クラスを生成する.
	 */
	public VarCodeGenerator createCodeSetGenerator(UtVar utVar) {
		// Stays null for unhandled kinds and is returned as is.
		VarCodeGenerator codeGenerator = null;

		List<UtVar> children = null;

		// This check runs before the switch, so the string flag outranks the type kind for every
		// kind except Typeref, Reference and Class, which test isString inside the switch.
		if (isStringType(utVar)) {
			return createStringTypeCodeGenerator(utVar);
		}

		switch (utVar.getTypeKind()) {
		// The PointerToMemberFunction kind uses the default generator, while the plain
		// PointerToMember kind uses FunctionPointerToMemberCodeGenerator.
		case PointerToMemberFunction:
			codeGenerator = createDefaultTypeCodeGenerator(utVar);
			break;
		case Integer:
			codeGenerator = createIntegerTypeCodeGenerator(utVar);
			break;
		case Float:
			codeGenerator = createFloatTypeCodeGenerator(utVar);
			break;
		case Enum:
			codeGenerator = createEnumTypeCodeGenerator(utVar);
			break;
		case Reference:
			if (utVar.isString()) {
				codeGenerator = createStdStringTypeCodeGenerator(utVar);
			} else {
				codeGenerator = createReferenceTypeCodeGenerator(utVar);
			}
			break;
		case Array:
			children = utVar.getChildUtVars();
			// A null child list gives no generator, whereas an empty list still produces an array
			// generator.
			if (children == null) {
				return codeGenerator;
			}
			codeGenerator = createArrayTypeCodeGenerator(utVar);
			break;
		case Pointer:
			children = utVar.getChildUtVars();
			if (children == null) {
				return codeGenerator;
			}

			// A pointer to an object gets the class-pointer generator, and any other pointer gets
			// the plain pointer generator.
			if (utVar.isPointerObject()) {
				codeGenerator = createClassPointerTypeCodeGenerator(utVar);
			} else {
				codeGenerator = createPointerTypeCodeGenerator(utVar);
			}
			break;
		case Typeref:
			if (utVar.isString()) {
				codeGenerator = createStdStringTypeCodeGenerator(utVar);
			} else {
				codeGenerator = createTypeRefTypeCodeGenerator(utVar);
			}
			break;
		// Union falls through to share the struct generator.
		case Union:
		case Struct:
			codeGenerator = createStructTypeCodeGenerator(utVar);
			break;
		case Class:
			if (utVar.isString()) {
				codeGenerator = createStdStringTypeCodeGenerator(utVar);
			} else {
				codeGenerator = createClassTypeCodeGenerator(utVar);
			}
			break;
		// Function and Void share FunctionTypeCodeGenerator.
		case Function:
		case Void:
			codeGenerator = createFunctionTypeCodeGenerator(utVar);
			break;
		case PointerToMember:
			codeGenerator = createFunctionPointerToMemberCodeGenerator(utVar);
			break;
		default:
			break;
		}

		return codeGenerator;
	}

	/**
	 * FunctionPointerToMemberCodeGeneratorを生成する.
	 */
	protected FunctionPointerToMemberCodeGenerator createFunctionPointerToMemberCodeGenerator(
			UtVar utVar) {
		// Each create method only constructs its generator, so overriding one in a subclass swaps
		// the type used for that kind.
		return new FunctionPointerToMemberCodeGenerator(utVar);
	}

	/**
	 * FunctionTypeCodeGeneratorを生成する.
	 */
	protected FunctionTypeCodeGenerator createFunctionTypeCodeGenerator(UtVar utVar) {
		return new FunctionTypeCodeGenerator(utVar);
	}

	/**
	 * 一般クラスの変数のコードセットクラスを生成する.
	 */
	protected ClassTypeCodeGenerator createClassTypeCodeGenerator(UtVar utVar) {
		return new ClassTypeCodeGenerator(utVar);
	}

	/**
	 * 構造体クラスのコードセットクラスを生成する.
	 */
	protected StructTypeCodeGenerator createStructTypeCodeGenerator(UtVar utVar) {
		return new StructTypeCodeGenerator(utVar);
	}

	/**
	 * typedefのコードセットクラスを生成する.
	 */
	protected TypeRefTypeCodeGenerator createTypeRefTypeCodeGenerator(UtVar utVar) {
		return new TypeRefTypeCodeGenerator(utVar);
	}

	/**
	 * ポインタのコードセットクラスを生成する.
	 */
	protected PointerTypeCodeGenerator createPointerTypeCodeGenerator(UtVar utVar) {
		return new PointerTypeCodeGenerator(utVar);
	}

	/**
	 * クラスポインタのコードセットクラスを生成する.
	 */
	protected ClassPointerTypeCodeGenerator createClassPointerTypeCodeGenerator(UtVar utVar) {
		return new ClassPointerTypeCodeGenerator(utVar);
	}

	/**
	 * 配列のコードセットクラスを生成する.
	 */
	protected ArrayTypeCodeGenerator createArrayTypeCodeGenerator(UtVar utVar) {
		return new ArrayTypeCodeGenerator(utVar);
	}

	/**
	 * C++の参照のコードセットクラスを生成する.
	 */
	protected ReferenceTypeCodeGenerator createReferenceTypeCodeGenerator(UtVar utVar) {
		return new ReferenceTypeCodeGenerator(utVar);
	}

	/**
	 * std::stringのコードセットクラスを生成する.
	 */
	protected StdStringTypeCodeGenerator createStdStringTypeCodeGenerator(UtVar utVar) {
		return new StdStringTypeCodeGenerator(utVar);
	}

	/**
	 * 列挙型のコードセットクラスを生成する.
	 */
	protected EnumTypeCodeGenerator createEnumTypeCodeGenerator(UtVar utVar) {
		return new EnumTypeCodeGenerator(utVar);
	}

	/**
	 * 浮動小数点型のコードセットクラスを生成する.
	 */
	protected FloatTypeCodeGenerator createFloatTypeCodeGenerator(UtVar utVar) {
		return new FloatTypeCodeGenerator(utVar);
	}

	/**
	 * 整数型のコードセットクラスを生成する.
	 */
	protected IntegerTypeCodeGenerator createIntegerTypeCodeGenerator(UtVar utVar) {
		return new IntegerTypeCodeGenerator(utVar);
	}

	/**
	 * デフォルトのコードセットクラスを生成する.
	 */
	protected DefaultTypeCodeGenerator createDefaultTypeCodeGenerator(UtVar utVar) {
		return new DefaultTypeCodeGenerator(utVar);
	}

	/**
	 * 文字列型のコードセットクラスを生成する.
	 */
	protected StringTypeCodeGenerator createStringTypeCodeGenerator(UtVar utVar) {
		return new StringTypeCodeGenerator(utVar);
	}

	/**
	 * 変数が文字列型か否か.
	 */
	private boolean isStringType(UtVar utVar) {
		// A Pointer-kind variable with isString set returns true and gets StringTypeCodeGenerator;
		// a Class-kind one returns false and the switch gives it StdStringTypeCodeGenerator.
		if (utVar.getTypeKind() != UtVarAttribute.TypeKind.Typeref
				&& utVar.getTypeKind() != UtVarAttribute.TypeKind.Reference
				&& utVar.getTypeKind() != UtVarAttribute.TypeKind.Class && utVar.isString()) {
			return true;
		}
		return false;
	}

}
