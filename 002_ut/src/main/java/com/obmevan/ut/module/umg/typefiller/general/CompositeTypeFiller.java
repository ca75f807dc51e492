/*
 * Fills a composite-typed variable only by adding child variables for its fields, without setting
 * any constructor. The type id stays in the shared compositeIds set while the fields are
 * converted.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.CompositeType;
import com.obmevan.cpa.accessor.program.ast.Field;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.var.FieldConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class CompositeTypeFiller extends AbstractDetailTypeFiller {

	public CompositeTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	public UtVar fillType(Type type, UtVar utVar) {

		UtTestGenerator.compositeIds.add(type.getId());

		CompositeType compositeType = (CompositeType) type;
		
		setField(utVar, compositeType);
		
		UtTestGenerator.compositeIds.remove(type.getId());

		return utVar;
	}

	/**
	 * A field is taken if its id is listed in useFields or the variable is a definition. For
	 * definitions, a pointer field is skipped unless the variable is also used and the field is
	 * itself in useFields. The other fields are converted under the shared depth counter, raised
	 * before and lowered after, and any field past MAX_DEPTH is skipped.
	 */
	protected void setField(UtVar utVar, CompositeType compositeType) {
		for (Field field : compositeType.getFields()) {
			if (isUseField(field) || utVar.isDef()) {
				if (utVar.isDef() ) {
					// The int type kind is compared with the ordinal of TypeKind.Pointer, so that
					// enum's order must match the numbering of the parsed types.
					if ((field.getType().getTypeKind() == UtVarAttribute.TypeKind.Pointer.ordinal() && !utVar.isUse())
							|| ((field.getType().getTypeKind() == UtVarAttribute.TypeKind.Pointer.ordinal() && !isUseField(field)))) {
						continue;
					}
					UtTestGenerator.currentDepth++;
					
					if (UtTestGenerator.currentDepth > UtTestGenerator.MAX_DEPTH) {
						UtTestGenerator.currentDepth--;
						continue;
					}
				}
				UtVar childUtVar = new FieldConverter(symbolGenerator).convert(field, utVar);
				if (utVar.isDef()) {
					UtTestGenerator.currentDepth--;
				}
				utVar.addChildUtVar(childUtVar);
			}
		}
	}

	protected boolean isUseField(Field field) {
		return (UtTestGenerator.useFields.containsKey(field.getId()));
	}
}
