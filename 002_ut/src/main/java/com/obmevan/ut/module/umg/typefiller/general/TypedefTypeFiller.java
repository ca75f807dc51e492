/*
 * Fills a typedef variable by converting its aliased type into a child through
 * TypedefReferenceVarConverter. The variable's type code and top-level-qualifier-removed code are
 * then replaced by the child's top-level-qualifier-removed code, so the variable carries the
 * resolved type's text instead of the alias text.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.cpa.accessor.program.ast.TypedefType;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.converters.var.TypedefReferenceVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class TypedefTypeFiller extends AbstractDetailTypeFiller {

	public TypedefTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		final TypedefType typedefType = (TypedefType)type;
		final UtVar baseUtVar = new TypedefReferenceVarConverter(symbolGenerator).convert(typedefType.getTypedefType(), utVar);
		utVar.setTypeCode(baseUtVar.getTopLevelQualifierRemovedCode());
		utVar.setTopLevelQualifierRemovedCode(baseUtVar.getTopLevelQualifierRemovedCode());
		utVar.addChildUtVar(baseUtVar);
		return utVar;
	}

}
