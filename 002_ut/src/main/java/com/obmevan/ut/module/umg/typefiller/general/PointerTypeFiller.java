/*
 * Fills a pointer variable by converting the pointer's immediate base type into one child variable
 * at index 0 and taking the pointer's constructible and complete flags from that child. While this
 * runs, the type id sits in the shared static UtTestGenerator.compositeIds, which TypeFiller
 * checks to stop a pointer chain that leads back to this type. A non-string class child is dropped
 * again afterwards.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.PointerType;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.var.PointerArrayChildVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class PointerTypeFiller extends AbsractPointerArrayTypeFiller {

	public PointerTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	@Override
	public UtVar fillType(final Type type, final UtVar utVar) {
		// Mark the type as in progress so recursive pointer chains stop
		UtTestGenerator.compositeIds.add(type.getId());
		final PointerType pointerType = (PointerType)type;
		final UtVar baseUtVar = new PointerArrayChildVarConverter(symbolGenerator).convert(pointerType.getImmediateBaseType(), utVar, 0);
		utVar.addChildUtVar(baseUtVar);
		// The flags are copied before setClassInfo may remove the child, so they still reflect the
		// base even when the child is dropped.
		utVar.setConstructible(baseUtVar.isConstructible());
		utVar.setComplete(baseUtVar.isComplete());
		this.setStringInfo(utVar, baseUtVar);
		this.setClassInfo(utVar, baseUtVar);
		this.setUserCode(utVar);
		UtTestGenerator.compositeIds.remove(type.getId());
		return utVar;
	}

	/**
	 * A string child, a child with no kind or any kind other than Class is kept; only a class
	 * child makes the pointer a pointer object and is unlinked from both the symbol generator and
	 * the child list.
	 */
	private void setClassInfo(final UtVar utVar, UtVar baseUtVar) {
		UtVar tmpUtVar = baseUtVar;
		if(tmpUtVar.isString()) {
			return;
		}
		if(tmpUtVar.getTypeKind() == null) {
			return;
		}
		if(tmpUtVar.getTypeKind() != UtVarAttribute.TypeKind.Class) {
			return;
		}
		utVar.setPointerObject(true);

		symbolGenerator.removeSymbol(tmpUtVar);
		utVar.getChildUtVars().remove(tmpUtVar);
	}

}
