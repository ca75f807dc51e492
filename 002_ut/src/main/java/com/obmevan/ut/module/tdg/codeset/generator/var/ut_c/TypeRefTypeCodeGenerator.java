/*
 * Generates no code of its own for the variable. Declaration, input and output are each the
 * concatenation of what the factory's generators produce for every child, in list order. For the
 * return-value assignment, a Void child yields empty code; otherwise the base class's code is
 * used.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

import java.util.List;

public class TypeRefTypeCodeGenerator extends VarCodeGenerator {

	public TypeRefTypeCodeGenerator(UtVar utVar) {
		super(utVar);
	}

	@Override
	public StringBuffer generateDeclarationCode() {
		StringBuffer code = new StringBuffer();

		List<UtVar> children = utVar.getChildUtVars();
		// Children are declared in list order, and the child list is expected to be non-null.
		for (UtVar child : children) {
			VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
			code.append(varCodeGenerator.generateDeclarationCode());
		}

		return code;
	}

	@Override
	public StringBuffer generateVarInputCode() {
		StringBuffer varInputCode = new StringBuffer();
		List<UtVar> children = utVar.getChildUtVars();
		for (UtVar child : children) {
			VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
			// Input code is the children's input code joined in the same order.
			varInputCode.append(varCodeGenerator.generateVarInputCode());
		}
		return varInputCode;
	}

	@Override
	public StringBuffer generateVarOutputCode() {
		StringBuffer varInputCode = new StringBuffer();
		List<UtVar> children = utVar.getChildUtVars();
		for (UtVar child : children) {
			VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
			// Output code follows the same child order as declaration and input.
			varInputCode.append(varCodeGenerator.generateVarOutputCode());
		}
		return varInputCode;
	}
	@Override
	public StringBuffer generateReturnVarAssigneCode() {
		StringBuffer code=new StringBuffer();
		// If any child is Void, no assignment prefix is produced, so nothing receives the call's
		// result; otherwise the base class decides.
		for (UtVar child : utVar.getChildUtVars()) {
			if(child.getTypeKind()==UtVarAttribute.TypeKind.Void){
				return code;
			}
		}
		return super.generateReturnVarAssigneCode();
	}
}
