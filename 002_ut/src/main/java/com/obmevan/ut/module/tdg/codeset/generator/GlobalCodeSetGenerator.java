/*
 * Merges the code sets of a list of global variables into one CodeSet, skipping any variable for
 * which the factory returns no generator. Each generator has its plain declaration step turned off
 * and its pointer-memory step turned on before generateCode runs.
 */
package com.obmevan.ut.module.tdg.codeset.generator;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.CodeGeneratorFactory;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.VarCodeGenerator;

import java.util.List;

/**
 * グローバル変数用のコードセットを生成するクラス.
 */
public class GlobalCodeSetGenerator {

	public CodeSet generateCodeSetList(List<UtVar> globalUtVars) {
		CodeSet codeSet = new CodeSet();

		for (UtVar globalUtVar : globalUtVars) {

			// 指定のクラスタイプにより, 具象コードセット生成クラスを生成
			VarCodeGenerator codeGenerator = CodeGeneratorFactory.inst.factory().createCodeSetGenerator(globalUtVar);
			if (codeGenerator == null) {
				continue;
			}
			// The pointer-memory step still writes declaration code, taken from
			// generateDeclarationCodeForPointerMemory.
			codeGenerator.setGenerateDeclarationCode(false);
			codeGenerator.setGeneratePointerMemoryCode(true);
			codeSet.append(codeGenerator.generateCode());
		}
		return codeSet;
	}
}
