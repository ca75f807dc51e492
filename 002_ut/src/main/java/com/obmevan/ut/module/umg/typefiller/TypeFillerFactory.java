/*
 * Holds one process-wide TypeFiller that callers reach through the static inst and factory().
 * initialize swaps it for the general or the array-size variant, matching the name
 * case-insensitively, and restore puts back a fresh general one. An unrecognised name leaves the
 * current filler in place.
 */
package com.obmevan.ut.module.umg.typefiller;

import com.obmevan.ut.module.umg.typefiller.arraysize.ArraySizeTypeFiller;
import com.obmevan.ut.module.umg.typefiller.general.TypeFiller;

public class TypeFillerFactory {
	private TypeFiller generator_;
	public static final String GENERAL = "GENERAL";
	public static final String ARRAYSIZE = "ARRAYSIZE";
	public static volatile TypeFillerFactory inst = new TypeFillerFactory();
	
	private TypeFillerFactory() {
		generator_ = new TypeFiller();
		
	}
	
	public TypeFiller factory() {
		return generator_;
	}
	
	public void initialize(String name) {
		if(name.equalsIgnoreCase(GENERAL)){
			generator_ = new TypeFiller();
		}
		else if(name.equalsIgnoreCase(ARRAYSIZE)){
			generator_ = new ArraySizeTypeFiller();
		}
	}
	
	public void restore() {
		generator_ = new TypeFiller();
	}
}
