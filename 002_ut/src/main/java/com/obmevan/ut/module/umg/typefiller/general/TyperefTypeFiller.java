/*
 * Fills a typeref variable with one child for its immediate referenced type, giving the child an
 * In flag, or Out when the variable is a return value.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.cpa.accessor.program.ast.TyperefType;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.converters.var.TypedefReferenceVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class TyperefTypeFiller extends AbstractDetailTypeFiller {

	public TyperefTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		final TyperefType typerefType = (TyperefType)type;
		// A const non-parameter that is not a return value, and a const field in any role, get no
		// child and come back unchanged.
		if(!utVar.isParameter()) {
			if(utVar.isConst() && !utVar.isReturn()) {
				return utVar;
			}
		}
		if(utVar.isField()) {
			if(utVar.isConst()) {
				return utVar;
			}
		}

		final UtVar baseUtVar = new TypedefReferenceVarConverter(symbolGenerator).convert(typerefType.getImmediateTyperefType(), utVar);

		baseUtVar.setInoutFlag(UtVarAttribute.InOutFlag.In);
		if(utVar.isReturn()) {
			baseUtVar.setInoutFlag(UtVarAttribute.InOutFlag.Out);
		}


		utVar.addChildUtVar(baseUtVar);
		// A parameter hands back the child instead of itself, so the caller of TypeFiller.fillType
		// receives the child while the parameter still lists it among its children.
		if(utVar.isParameter()) {
			return baseUtVar;
		}
		return utVar;
	}

}
