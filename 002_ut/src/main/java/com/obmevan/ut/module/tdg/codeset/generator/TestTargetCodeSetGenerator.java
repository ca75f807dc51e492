/*
 * Builds one combined CodeSet from a mixed list of test targets in list order. Each UtVar element
 * is handled by ClassTypeCodeGenerator, and every other element is handled as a UtFunction by
 * FunctionCodeSetGenerator.
 */
package com.obmevan.ut.module.tdg.codeset.generator;

import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.generator.var.ut_c.ClassTypeCodeGenerator;

import java.util.List;

/**
 * テスト対象に合わせてコードセットクラスを生成するクラス.
 */
public class TestTargetCodeSetGenerator {

	public CodeSet generateCodeSetList(List<Object> targetList) {
		CodeSet codeSet = new CodeSet();
		for (Object target : targetList) {
			if (target instanceof UtVar) {
				UtVar parent = (UtVar) target;

				codeSet.append(new ClassTypeCodeGenerator(parent).generateCode());
				continue;
			}

			// Precondition: an element that is not a UtVar must be a UtFunction, or this cast
			// throws ClassCastException.
			UtFunction utFunction = (UtFunction) target;
			codeSet.append(new FunctionCodeSetGenerator(utFunction).generateCode());
		}
		return codeSet;
	}
}
