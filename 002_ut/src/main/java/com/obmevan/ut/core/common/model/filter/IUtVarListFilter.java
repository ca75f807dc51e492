/*
 * Declares one test, needFiltering, saying per UtVar whether filtering applies.
 */
package com.obmevan.ut.core.common.model.filter;

import com.obmevan.ut.core.common.model.UtVar;

public interface IUtVarListFilter {

	boolean needFiltering(UtVar utVar);

}
