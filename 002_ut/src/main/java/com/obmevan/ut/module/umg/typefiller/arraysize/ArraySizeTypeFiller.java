/*
 * Overrides TypeFiller's array hook so that array types are filled by ArrayUseSizeTypeFiller,
 * which builds one child per declared element.
 */
package com.obmevan.ut.module.umg.typefiller.arraysize;

import com.obmevan.ut.module.umg.typefiller.general.AbstractDetailTypeFiller;
import com.obmevan.ut.module.umg.typefiller.general.TypeFiller;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class ArraySizeTypeFiller extends TypeFiller{

	@Override
	protected AbstractDetailTypeFiller createArrayTypeFiller(SymbolGenerator symbolGenerator) {
		return new ArrayUseSizeTypeFiller(symbolGenerator);
	}

	
}
