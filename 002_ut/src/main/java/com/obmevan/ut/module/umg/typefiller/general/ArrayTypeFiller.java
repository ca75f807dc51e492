/*
 * Default array filler: records the declared size, adds one element child at index 0, derives the
 * string flag and attaches placeholder user code. The type id stays in the shared compositeIds set
 * only while filling, which other fillers check to stop recursion.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.ArrayType;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.var.PointerArrayChildVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class ArrayTypeFiller extends AbsractPointerArrayTypeFiller {

	public ArrayTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	public UtVar fillType(Type type, UtVar utVar) {
		UtTestGenerator.compositeIds.add(type.getId());

		ArrayType arrayType = (ArrayType) type;
		// String size starts at the array size, and setStringInfo may replace it with 1024 for
		// char arrays.
		utVar.setArraySize(arrayType.getArraySize());
		utVar.setStringSize(arrayType.getArraySize());
		generateBaseUtVar(utVar, arrayType);
		setUserCode(utVar);
		UtTestGenerator.compositeIds.remove(type.getId());
		return utVar;

	}


	
	/**
	 * For defined variables, the shared depth counter is raised around the child conversion. Past
	 * MAX_DEPTH the counter is restored and no child is added, leaving the array empty. The
	 * counter must be lowered on every path, or later fills would stop early.
	 */
	protected void generateBaseUtVar(UtVar utVar, ArrayType arrayType) {
		if(utVar.isDef()) {
			UtTestGenerator.currentDepth++;
			if(UtTestGenerator.currentDepth > UtTestGenerator.MAX_DEPTH) {
				UtTestGenerator.currentDepth--;
				return;
			}
		}
		
		UtVar baseUtVar = new PointerArrayChildVarConverter(symbolGenerator).convert(arrayType.getElementType(), utVar, 0);
		utVar.addChildUtVar(baseUtVar);
		// if base class is abstract, this is abstract
        utVar.setConstructible(baseUtVar.isConstructible());
        // if base class is incomplete, this is incomplete
        utVar.setComplete(baseUtVar.isComplete());
        setStringInfo(utVar, baseUtVar);

		if(utVar.isDef()) {
			UtTestGenerator.currentDepth--;
		}
	}

}
