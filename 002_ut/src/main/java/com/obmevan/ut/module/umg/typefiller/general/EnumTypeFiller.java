/*
 * Fills an enum-typed variable by storing its enumerators, copying the default partitions into the
 * editable ones, treating it as an int and deriving its in/out direction from its role.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.EnumType;
import com.obmevan.cpa.accessor.program.ast.Enumerator;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.List;

public class EnumTypeFiller extends AbstractDetailTypeFiller {

	public EnumTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	public UtVar fillType(Type type, UtVar utVar) {

		EnumType enumType = (EnumType) type;
		List<Enumerator> enumerators = enumType.getEnumerators();
		utVar.addEnumeratorAll(enumerators);
		utVar.getEditPartitions().setPartitions(utVar.getDefaultPartitions().getPartitionsToList());
		utVar.setDetailKind(UtVarAttribute.DetailKind.Int);
		// The flags apply in order: a parameter starts as In, a definition merges Out, and a use
		// merges In. A return value is forced to None last, overriding the earlier steps.
		if(utVar.isParameter()) {
			utVar.setInoutFlag( UtVarAttribute.InOutFlag.In );
		}
		if(utVar.isDef()) {
			utVar.mergeInoutFlag( UtVarAttribute.InOutFlag.Out );
		}
		if(utVar.isUse()) {
			utVar.mergeInoutFlag( UtVarAttribute.InOutFlag.In );
		}
		if(utVar.isReturn()) {
			utVar.setInoutFlag( UtVarAttribute.InOutFlag.None );
		}
		return utVar;

	}

}
