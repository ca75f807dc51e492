/*
 * Reuses CompositeTypeFiller's filling but overrides setField so that a union variable gets at
 * most one field child.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.CompositeType;
import com.obmevan.cpa.accessor.program.ast.Field;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.converters.var.FieldConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class UnionTypeFiller extends CompositeTypeFiller {

	public UnionTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	// Only the first used field of a union is added as a child
	@Override
	protected void setField(final UtVar utVar, final CompositeType compositeType) {
		// For fields a unused, b used and c used, a is skipped, b is converted and added, and the
		// method returns at c before converting it; a union with no used field gets no child.
		boolean isFirstField = true;
		for(final Field field : compositeType.getFields()) {
			if (!this.isUseField(field)) continue;
			if (!isFirstField) return;
			final UtVar childUtVar = new FieldConverter(symbolGenerator).convert(field, utVar);
			isFirstField = false;
			utVar.addChildUtVar(childUtVar);
		}
	}

}
