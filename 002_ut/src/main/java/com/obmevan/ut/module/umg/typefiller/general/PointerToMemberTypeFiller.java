/*
 * Fills a pointer-to-member variable only with placeholder code, without reading the type or
 * building children or a constructor. The placeholder marks the variable's constructor as user
 * code and flags the variable unusual.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class PointerToMemberTypeFiller extends AbstractDetailTypeFiller {

	public PointerToMemberTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	public UtVar fillType(Type type, UtVar utVar) {
		generateUserCode(utVar);
		return utVar;
	}
	
	/**
	 * Builds a tab-indented block comment holding the type code with an empty name, the full name
	 * and an abnormal-code note, then appends the declaration from getDecleCode.
	 */
	private void generateUserCode(UtVar utVar) {
		String new_line = "\n";
		StringBuffer comment = new StringBuffer();
		comment.append("\t" + "/*" + new_line);
		comment.append("\t" + " *" + new_line);
		comment.append("\t" + " * TODO : Pointer to member declaration Code Here");
		comment.append(new_line);
		comment.append("\t" + " * Class name : " + String.format(utVar.getTopLevelQualifierRemovedCode(), ""));
		comment.append(new_line);
		comment.append("\t" + " * Object name : " + utVar.getFullName());
		comment.append(new_line);
		comment.append("\t" + " * FIXME : Abnormal code");
		comment.append(new_line);
		comment.append("\t" + " *" + new_line);
		comment.append("\t" + " */");
		comment.append(getDecleCode(utVar));

		utVar.getUtUserCode().setUserCode(comment.toString());

		utVar.getConstructor().setUserCode(true);
		utVar.setUnusual(true);
	}

	/**
	 * Produces a blank tab line, then the type code formatted with the symbol and assigned 0x0,
	 * followed by two newlines. For example, the type code 'int Foo::*%s' with the symbol 's1'
	 * gives 'int Foo::*s1 = 0x0;'.
	 */
	private String getDecleCode(UtVar utVar) {
		String new_line = "\n";
		StringBuffer code = new StringBuffer();
		code.append("\t");

		code.append(new_line);
		code.append("\t");
		code.append(String.format(utVar.getTypeCode(), utVar.getSymbol()));
		code.append(" = 0x0;");
		code.append(new_line);
		code.append(new_line);

		return code.toString();

	}
}
