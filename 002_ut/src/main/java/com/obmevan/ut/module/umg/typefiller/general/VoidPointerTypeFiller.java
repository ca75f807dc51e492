/*
 * Fills a pointer whose base TypeFiller finds to be kind 1 or 8, marking it incomplete, not
 * constructible and a void pointer.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class VoidPointerTypeFiller extends AbstractDetailTypeFiller {

	public VoidPointerTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		utVar.setConstructible(false);
		utVar.setComplete(false);
		// Outside return values the pointer is set to null and unusual; a return value is instead
		// flagged as user code and not unusual.
		if(!utVar.isReturn()) {
			utVar.setNull(true);
			utVar.setUnusual(true);
		} else {
			utVar.setUserCode(true);
			utVar.setUnusual(false);
		}
		this.setUserCode(utVar);
		utVar.setVoidPointer(true);
		return utVar;
	}

}
