/*
 * Holds the function definitions found in a parsed program; the list reference is stored and
 * returned as given, null until set.
 */
package com.obmevan.ut.core.parser.internal;

import java.util.List;

public class TranslationUnit {

	private List<FunctionDefinition> functionDefinitions_;

	public List<FunctionDefinition> getFunctionDefinitions() {
		return functionDefinitions_;
	}

	public void setFunctionDefinitions(List<FunctionDefinition> functionDefinitions_) {
		this.functionDefinitions_ = functionDefinitions_;
	}

}
