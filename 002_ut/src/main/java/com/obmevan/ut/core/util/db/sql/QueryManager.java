/*
 * Gives subclasses one-call builders for SELECT, UPDATE and DELETE text: each call creates a fresh
 * builder for the given table, applies the options and returns its query, so no state is shared
 * between calls.
 */
package com.obmevan.ut.core.util.db.sql;

import java.util.List;

public class QueryManager {
	protected final String getSelectionQueryWithOption(List<String> columns, String where, String orderBy, String DBTableName) {
		SelectSQL selectSQL = new SelectSQL(DBTableName);
		selectSQL.setColumns(columns);
		selectSQL.setWhere(where);
		selectSQL.setOrderBy(orderBy);

		String query = selectSQL.getQuery();

		return query;
	}

	protected final String getUpdateQueryWithOption(List<String> columns, List<String> values, String where, String DBTableName) {
		UpdateSQL updatetSQL = new UpdateSQL(DBTableName);
		// The List setters are chosen here, so UpdateSQL takes its list path only when both lists
		// are non-empty.
		updatetSQL.setColumns(columns);
		updatetSQL.setValues(values);
		updatetSQL.setWhere(where);

		String query = updatetSQL.getQuery();

		return query;
	}

	protected final String getDeletionQueryWithOption(String where, String DBTableName) {
		DeleteSQL deleteSQL = new DeleteSQL(DBTableName);
		deleteSQL.setWhere(where);

		String query = deleteSQL.getQuery();

		return query;
	}

}
