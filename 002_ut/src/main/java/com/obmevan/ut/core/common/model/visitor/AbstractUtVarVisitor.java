/*
 * Base visitor whose visit accepts any UtVar and always returns true.
 */
package com.obmevan.ut.core.common.model.visitor;

import com.obmevan.ut.core.common.model.UtVar;

public class AbstractUtVarVisitor {

	public boolean visit(UtVar utVar) {
		return true;
	}
}
