package com.obmevan.ut.core.parser;

import com.obmevan.ut.core.parser.internal.CPP14Lexer;
import com.obmevan.ut.core.parser.internal.CPP14Parser;
import com.obmevan.ut.core.parser.internal.FunctionDeclaration;
import com.obmevan.ut.core.parser.internal.FunctionDeclarationBuilder;
import com.obmevan.ut.core.parser.internal.TranslationUnit;
import com.obmevan.ut.core.parser.internal.TranslationUnitBuilder;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

/**
 * This parser is a light weight parser to parse function declarations and definitions
 */
public class LightParser {

	/**
	 * Only static entry points; no instance is ever made.
	 */
	private LightParser()  {

	}

	/**
	 * It parses a function declaration
	 * 
	 * @param name the function declaration to parse
	 * @return the function-declaration
	 */
	public static FunctionDeclaration parse(String name) {

		// create an input stream from given function
		ANTLRInputStream input_stream = new ANTLRInputStream(name);

		// create cpp14 lexer by passing the input stream
		CPP14Lexer lexer = new CPP14Lexer(input_stream);

		// create a token stream by passing the lexer
		CommonTokenStream tokens = new CommonTokenStream(lexer);

		// create the paser by passing the token stream
		CPP14Parser parser = new CPP14Parser(tokens);

		// create the Builder instance
		FunctionDeclarationBuilder builder = new FunctionDeclarationBuilder();

		// get the parse tree by invoking simpledeclaration
		// function
		CPP14Parser.SimpledeclarationContext ast = parser.simpledeclaration();

		// Now, it is time to invoke the tree walker
		ParseTreeWalker walker = new ParseTreeWalker();

		// invoke walking through the parse tree
		walker.walk(builder, ast);

		// Null when no declarator with a parameter list was seen; if several match, the last one
		// walked wins.
		return builder.function;

	}

	
	/**
	 * Parses a whole program from the translationunit rule and gathers its function definitions
	 * into a TranslationUnit.
	 */
	public static TranslationUnit AST(String program) {
		// create an input stream from given program
		ANTLRInputStream input_stream = new ANTLRInputStream(program);

		// create cpp14 lexer by passing the input stream
		CPP14Lexer lexer = new CPP14Lexer(input_stream);

		// create a token stream by passing the lexer
		CommonTokenStream tokens = new CommonTokenStream(lexer);

		// create the paser by passing the token stream
		CPP14Parser parser = new CPP14Parser(tokens);
		
		// Syntax errors go unreported here, and the parser still recovers and builds a tree.
		// parse() keeps ANTLR's default console listener.
		parser.removeErrorListeners();
		// build the translation unit from the parse tree
		return TranslationUnitBuilder.build(parser.translationunit());
	}

}
