/*
 * Base for the per-kind fillers: each subclass fills a UtVar from a parsed Type through fillType,
 * using the SymbolGenerator given at construction. It also supplies the placeholder user-code
 * block that pointer and array fillers attach to their variable.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtUserCode;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public abstract class AbstractDetailTypeFiller {
	protected SymbolGenerator symbolGenerator;
	public AbstractDetailTypeFiller(SymbolGenerator symbolGenerator) {
		this.symbolGenerator = symbolGenerator;
	}

	public abstract UtVar fillType(Type type, UtVar Var);
	

	/**
	 * Stores the placeholder in the variable's user-code holder, tags it with the pointer/array
	 * code name and links the holder back to the variable.
	 */
	protected void setUserCode(UtVar utVar) {
		utVar.getUtUserCode().setUserCode(generateUserCode(utVar));
		utVar.getUtUserCode().setName(UtUserCode.POINTER_ARRAY_CODE);
		utVar.getUtUserCode().setParent(utVar);
	}

	/**
	 * Builds a tab-indented block comment, wrapped in newlines, that names the type and the
	 * symbol, for a user to replace with real code.
	 */
	private String generateUserCode(UtVar utVar) {
		String tab = "\t";
		String new_line = "\n";
		StringBuffer userCode = new StringBuffer();
		userCode.append(new_line);
		userCode.append(tab + "/*");
		userCode.append(new_line);
		userCode.append(tab+tab + "TODO : Pointer/Array type generate code here");
		userCode.append(new_line);
		userCode.append(tab+tab + "Type : " + utVar.getOnlyTypeName());
		userCode.append(new_line);
		userCode.append(tab+tab + "Name : " + utVar.getSymbol());
		userCode.append(new_line + tab+"*/");
		userCode.append(new_line);
		return userCode.toString();
	}

}
