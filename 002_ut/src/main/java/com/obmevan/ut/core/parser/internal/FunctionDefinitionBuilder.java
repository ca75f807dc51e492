package com.obmevan.ut.core.parser.internal;

/**
 * <p> Represents a FunctionDefinitionBuilder. It builds a FunctionDefinition from a functiondefinition node </p>
 * <p> It provides the function name together with the start position, end position, 
 *     start index and end index of the function in the source </p>
 * 
 *
 */
public class FunctionDefinitionBuilder {
	
	public FunctionDefinitionBuilder() {
		
	}
	
	public static FunctionDefinition build(CPP14Parser.FunctiondefinitionContext ctx) {
		
		FunctionDefinition function = new FunctionDefinition();
		// getText joins tokens without whitespace, so "int f(int a)" gives "f(inta)", parameters
		// included.
		function.setFunctionName(ctx.declarator().getText());
		function.setStartIndex(ctx.start.getStartIndex());
		// The stop index is inclusive, pointing at the last character of the last token.
		function.setEndIndex(ctx.stop.getStopIndex());
		// Adds 1 so columns are 1-based like ANTLR's line numbers.
		function.setStartPosition(ctx.start.getLine(), ctx.start.getCharPositionInLine() + 1);
		function.setEndPosition(ctx.stop.getLine(), ctx.stop.getCharPositionInLine() + 1);

		return function;
	}
}
