/*
 * Shared base for pointer and array fillers that decides, from a freshly built element child,
 * whether the parent variable is treated as a string.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public abstract class AbsractPointerArrayTypeFiller extends AbstractDetailTypeFiller {

	public AbsractPointerArrayTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}
	/**
	 * Returns with no change if the child is already a string or has no detail kind. Any kind
	 * other than Char clears the parent's string flag.
	 */
	protected void setStringInfo(UtVar utVar, UtVar baseUtVar) {
		UtVar tmpUtVar = baseUtVar;
        
        // guess if this is String 
        if(tmpUtVar.isString()) {
        	return;
        }
        
        if(tmpUtVar.getDetailKind() == null) {
        	return;
        }
        
        switch(tmpUtVar.getDetailKind()) {
        case Char:
        	// A char array of exactly one element stays a plain char rather than a string.
        	if(utVar.getTypeKind() == UtVarAttribute.TypeKind.Array && utVar.getArraySize() == 1) {
        		utVar.setString(false);
        	}
        	else {
        		// Otherwise the parent becomes a string whose size is fixed at 1024, replacing any
        		// size set earlier. The char child is dropped from both the symbol generator and
        		// the child list, and the parent is marked as input.
        		utVar.setString(true);
                utVar.setStringSize(1024);
                symbolGenerator.removeSymbol(tmpUtVar);
                utVar.getChildUtVars().remove(tmpUtVar);
                utVar.setInoutFlag(UtVarAttribute.InOutFlag.In);
        	}
            break;
        default:
        	utVar.setString(false);
        }
	}
	

}
