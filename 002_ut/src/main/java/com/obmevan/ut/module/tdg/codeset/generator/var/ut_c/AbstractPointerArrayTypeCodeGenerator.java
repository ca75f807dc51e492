/*
 * Base for pointer and array variable generators: input and expected-value code is built by asking
 * the shared factory for a generator for each child variable and concatenating their output in
 * child order.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var.ut_c;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

import java.util.List;

public abstract class AbstractPointerArrayTypeCodeGenerator extends VarCodeGenerator {

    public AbstractPointerArrayTypeCodeGenerator(UtVar utVar) {
        super(utVar);
    }

    @Override
    public StringBuffer generateVarInputCode() {
        StringBuffer varInputCode = new StringBuffer();

        //未生成テストコードのため生成しない：入力値生成
        if (utVar.isGenerateCode()) {
            return varInputCode;
        }

        List<UtVar> children = utVar.getChildUtVars();
        for (UtVar child : children) {
            // Each child gets its own generator from the factory, so the concrete kind of each
            // element decides its input code and nesting is handled by whichever generator is
            // chosen.
            VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
            varInputCode.append(varCodeGenerator.generateVarInputCode());
        }
        return varInputCode;
    }

    @Override
    public StringBuffer generateVarOutputCode() {
        StringBuffer varOutputCode = new StringBuffer();

        //未生成テストコードのため生成しない：期待値生成
        if (utVar.isGenerateCode()) {
            return varOutputCode;
        }

        List<UtVar> children = utVar.getChildUtVars();
        for (UtVar child : children) {
        	// Mirrors the input path, so the expected-value statements come out in the same child
        	// order as the input statements.
        	VarCodeGenerator varCodeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(child);
            varOutputCode.append(varCodeGenerator.generateVarOutputCode());
        }
        return varOutputCode;
    }
}
