/*
 * Builds DELETE statement text for one table, adding a raw WHERE clause only when one was set.
 */
package com.obmevan.ut.core.util.db.sql;

public class DeleteSQL {
	public static final String query = "DELETE";
	private String TB_NAME = "";
	private String where = "";

	public DeleteSQL(String tbName) {
		super();
		this.TB_NAME = tbName;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getQuery() {
		String query = DeleteSQL.query;

		query += " FROM " + this.TB_NAME;

		// where starts as "", so an unset clause yields DELETE FROM t with no filter; setting it
		// to null makes this equals call throw.
		if (!this.where.equals("")) {
			query += " WHERE " + this.where;
		}

		return query;
	}

}
