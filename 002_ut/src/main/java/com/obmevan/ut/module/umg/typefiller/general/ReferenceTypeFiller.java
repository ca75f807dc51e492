/*
 * Fills a reference variable by converting the referred type into one child through
 * TypedefReferenceVarConverter. The reference's own flags stay as TypeFiller set them, and the
 * reference itself, not the child, is returned.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.ReferenceType;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.converters.var.TypedefReferenceVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class ReferenceTypeFiller extends AbstractDetailTypeFiller {

	public ReferenceTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		final ReferenceType referenceType = (ReferenceType)type;
		final UtVar baseUtVar = new TypedefReferenceVarConverter(symbolGenerator).convert(referenceType.getReferenceType(), utVar);

		utVar.addChildUtVar(baseUtVar);

		return utVar;
	}

}
