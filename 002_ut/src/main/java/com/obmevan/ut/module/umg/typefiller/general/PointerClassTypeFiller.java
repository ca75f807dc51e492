/*
 * Fills a pointer-to-class variable by resolving the class behind the pointer and converting it
 * into a child object that serves as the pointer's constructor. It also copies the child's
 * abstract flag. The pointer id stays in compositeIds while filling, and a class already being
 * filled further up stops this fill, which breaks cycles.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.ClassType;
import com.obmevan.cpa.accessor.program.ast.PointerType;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.cpa.accessor.program.ast.TypedefType;
import com.obmevan.cpa.accessor.program.ast.TyperefType;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.var.PointerObjectChildVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class PointerClassTypeFiller extends AbstractDetailTypeFiller {

	public PointerClassTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	public UtVar fillType(Type type, UtVar utVar) {

		PointerType pointerType = (PointerType) type;
		UtTestGenerator.compositeIds.add(pointerType.getId());

		Type immediateBaseType = pointerType.getImmediateBaseType();
		UtVar baseUtVar = null;
		ClassType classType = null;

		// A base type that is not directly a class is followed through typeref and typedef links
		// by getClassType.
		if (immediateBaseType instanceof ClassType) {
			classType = (ClassType) pointerType.getImmediateBaseType();
		} else {
			classType = (ClassType) getClassType(immediateBaseType);
		}

		// When the class is already in compositeIds, as with a class holding a pointer to itself,
		// the pointer id is removed and the variable is returned with no constructor or user code.
		if (UtTestGenerator.compositeIds.contains(classType.getId())) {
			UtTestGenerator.compositeIds.remove(pointerType.getId());
			return utVar;
		}

		baseUtVar = new PointerObjectChildVarConverter(symbolGenerator).convert(classType, utVar);
		// The child object is both added to the constructor list and set as the chosen
		// constructor.
		utVar.addConstructor(baseUtVar);
		utVar.getConstructor().setConstructor(baseUtVar);
		
		utVar.setAbstractObject(baseUtVar.isAbstractObject());

		utVar.setPointerObject(true);
		UtTestGenerator.compositeIds.remove(pointerType.getId());
		setUserCode(utVar);
		return utVar;
	}

	/**
	 * Recurses through typeref and typedef layers until a ClassType is reached. For example, a
	 * typedef of a typeref of a class takes two steps.
	 */
	private Type getClassType(Type type) {
		Type immediateBaseType = null;
		if (type instanceof TyperefType) {
			immediateBaseType = ((TyperefType) type).getImmediateTyperefType();
		} else if (type instanceof TypedefType) {
			immediateBaseType = ((TypedefType) type).getTypedefType();
		}

		if(immediateBaseType instanceof ClassType) {
			return immediateBaseType;
		}
		
		return getClassType(immediateBaseType);

	}
}
