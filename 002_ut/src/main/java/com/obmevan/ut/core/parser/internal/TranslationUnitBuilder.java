/*
 * Builds a TranslationUnit from a C++14 parse tree by walking it with a listener that turns each
 * function-definition node into a FunctionDefinition, keeping successes in visit order and
 * printing failures to standard error.
 */
package com.obmevan.ut.core.parser.internal;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class TranslationUnitBuilder {

	/** 内部AST生成リスナ */
	private static class InternalASTBuilder extends CPP14BaseListener {

		List<FunctionDefinition> functions = new ArrayList<FunctionDefinition>();

		@Override
		public void enterFunctiondefinition(CPP14Parser.FunctiondefinitionContext ctx) {
			super.enterFunctiondefinition(ctx);

			FunctionDefinition funcDef = FunctionDefinitionBuilder.build(ctx);
			// A null result is skipped, so the unit holds only converted functions.
			if (funcDef != null) {
				functions.add(funcDef);
			} else {
				System.err.println("parsing fail - " + ctx.declarator().getText());
			}
		}

	}

	public static TranslationUnit build(CPP14Parser.TranslationunitContext ctx) {

		ParseTreeWalker walker = new ParseTreeWalker();
		InternalASTBuilder listener = new InternalASTBuilder();
		// The walk finishes before returning, so the list is complete when handed over.
		walker.walk(listener, ctx);

		TranslationUnit tu = new TranslationUnit();
		tu.setFunctionDefinitions(listener.functions);

		return tu;
	}
}
