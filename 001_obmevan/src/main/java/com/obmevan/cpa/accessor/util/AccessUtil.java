/*
 * Returns a collection's only element if its size is one, else null.
 */
package com.obmevan.cpa.accessor.util;

import java.util.Collection;

public class AccessUtil {

	public static <T> T unqiue(Collection<T> collections) {
		if (collections.size() == 1) {
			return (T) collections.toArray()[0];
		}
		return null;
	}
}
