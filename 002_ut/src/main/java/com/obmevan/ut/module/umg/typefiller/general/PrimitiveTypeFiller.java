/*
 * Sets the detail kind, in/out flag and constructibility of a variable whose type TypeFiller
 * routes here. Kind 2 and kind 3 types are cast to IntegerType and FloatType to read their integer
 * or float kind.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.FloatType;
import com.obmevan.cpa.accessor.program.ast.IntegerType;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class PrimitiveTypeFiller extends AbstractDetailTypeFiller {

	public PrimitiveTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		if(type.getTypeKind() == 2) {
			utVar.setDetailKind(((IntegerType)type).getIntKind());
		} else if (type.getTypeKind() == 3) {
			utVar.setDetailKind(((FloatType)type).getFloatKind());
		}
		if(utVar.isParameter()){
			utVar.setInoutFlag(UtVarAttribute.InOutFlag.In);
		}
		if(utVar.isDef()){
			utVar.mergeInoutFlag(UtVarAttribute.InOutFlag.Out);
		}
		if(utVar.isUse()) {
			utVar.mergeInoutFlag(UtVarAttribute.InOutFlag.In);
		}
		// Return is checked last and uses set rather than merge, so a return variable always ends
		// with None whatever the earlier checks set.
		if(utVar.isReturn()){
			utVar.setInoutFlag(UtVarAttribute.InOutFlag.None);
		}
		// Kinds 1, 8 and 13 are constructible only as return values and are otherwise marked
		// unusual; every other kind is constructible.
		if((type.getTypeKind() == 1) || (type.getTypeKind() == 8) || (type.getTypeKind() == 13)) {
			if(!utVar.isReturn()) {
				utVar.setConstructible(false);
				utVar.setUnusual(true);
			} else {
				utVar.setConstructible(true);
			}
		} else {
			utVar.setConstructible(true);
		}
		return utVar;
	}

}
