/*
 * Array filler that creates one child variable per declared element, indexed from 0 to size-1,
 * where ArrayTypeFiller creates only the index-0 child.
 */
package com.obmevan.ut.module.umg.typefiller.arraysize;

import com.obmevan.cpa.accessor.program.ast.ArrayType;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.converters.var.PointerArrayChildVarConverter;
import com.obmevan.ut.module.umg.typefiller.general.ArrayTypeFiller;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class ArrayUseSizeTypeFiller extends ArrayTypeFiller {

	public ArrayUseSizeTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	/**
	 * Unlike the parent, this version does no depth counting. Each new child overwrites the
	 * constructible, complete and string flags, so the last element processed decides them.
	 */
	protected void generateBaseUtVar(UtVar utVar, ArrayType arrayType) {
		int arraySize = arrayType.getArraySize();
		// A size of zero or below, such as an unsized array, still gets one element.
		if(arraySize < 1) {
			arraySize = 1;
		}
		
		for(int i=0; i < arraySize; i++) {
			UtVar baseUtVar = new PointerArrayChildVarConverter(symbolGenerator).convert(arrayType.getElementType(), utVar, i);
			utVar.addChildUtVar(baseUtVar);
			// if base class is abstract, this is abstract
	        utVar.setConstructible(baseUtVar.isConstructible());
	        // if base class is incomplete, this is incomplete
	        utVar.setComplete(baseUtVar.isComplete());
	        setStringInfo(utVar, baseUtVar);
	        
	        // Once a char element makes the array a string, setStringInfo has already removed that
	        // child, so the loop stops instead of adding more elements.
	        if(utVar.isString()) {
	        	break;
	        }
		}
	}

}
