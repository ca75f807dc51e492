/*
 * Marks a variable as a string with a fixed size of 1024 and sets its in/out flag from its role.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class StringTypeFiller extends AbstractDetailTypeFiller {

	public StringTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		if(utVar.isParameter()){
			utVar.setInoutFlag(UtVarAttribute.InOutFlag.In);
		}
		if(utVar.isDef()) {
			utVar.mergeInoutFlag(UtVarAttribute.InOutFlag.Out);
		}
		// Unlike PrimitiveTypeFiller, use is not consulted; return is checked last and uses set,
		// so a return variable always ends with None.
		if(utVar.isReturn()){
			utVar.setInoutFlag(UtVarAttribute.InOutFlag.None);
		}
		utVar.setString(true);
		utVar.setStringSize(1024);

		return utVar;
	}

}
