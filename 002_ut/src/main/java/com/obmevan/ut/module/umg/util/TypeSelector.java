/*
 * Picks one Type from a collection: null when it is empty, otherwise the first element in the
 * collection's iteration order.
 */
package com.obmevan.ut.module.umg.util;

import com.obmevan.cpa.accessor.program.ast.Type;

import java.util.Collection;

public class TypeSelector {

	public static Type unique(Collection<Type> collections, String name) {
		if (collections.size() == 1) {
			return (Type) collections.toArray()[0];
		} else if (collections.isEmpty()) {
			return null;
		}
		// 候補が複数ある場合は先頭の型を返す
		return (Type) collections.toArray()[0];
	}

}
