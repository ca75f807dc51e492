package com.obmevan.ut.core.parser.internal;

/**
 * <p> Represents a FunctionDeclarationBuilder. It is built using Node Listener </p>
 * <p> It extracts the qualified name and the simple name of the declared function </p>
 * 
 *
 */
public class FunctionDeclarationBuilder extends CPP14BaseListener {
	
	/**
	 * Null unless a matching declarator is entered; each later match replaces the earlier result.
	 */
	public FunctionDeclaration function = null;
	
	public FunctionDeclarationBuilder() {
		
	}
	
	@Override
	public void enterNoptrdeclarator(CPP14Parser.NoptrdeclaratorContext ctx) {
		// a declarator followed by a parameter list declares a function
		if (ctx.noptrdeclarator() != null) {
			// Needs both an inner declarator and a parameter list, so "f(int)" matches but a bare
			// "f" does not.
			if (ctx.parametersandqualifiers() != null) {
				function = new FunctionDeclaration();
				function.setQualifiedName(getQualifiedName(ctx.noptrdeclarator()));
				function.setSimpleName(getSimpleName(ctx.noptrdeclarator()));
			}
		}
	}

	private String getSimpleName(CPP14Parser.NoptrdeclaratorContext ctx) {
		// The default visitor keeps the last child's result, so for "A::f" this yields "f" and the
		// qualified visitor yields "A::f".
		String name =  ctx.accept(new CPP14BaseVisitor<String>(){
			@Override
			public String visitUnqualifiedid(CPP14Parser.UnqualifiedidContext c) {
				return c.getText();
			}
		});
		return name;
	}
	
	private String getQualifiedName(CPP14Parser.NoptrdeclaratorContext ctx) {
		String name =  ctx.accept(new CPP14BaseVisitor<String>(){
			@Override
			public String visitIdexpression(CPP14Parser.IdexpressionContext c) {
				return c.getText();
			}
		});
		return name;
	}
}
