/*
 * Builds INSERT statement text by joining the column and value arrays into bracketed lists; values
 * go in exactly as given, with no quoting or escaping.
 */
package com.obmevan.ut.core.util.db.sql;

public class InsertSQL {
	public static final String query = "INSERT";
	private String TB_NAME = "";
	private String[] columns;
	private String[] values;

	public InsertSQL(String tbName) {
		super();
		this.TB_NAME = tbName;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public void setValues(String[] values) {
		this.values = values;
	}

	public String getQuery() {
		String query = InsertSQL.query;

		query += " INTO";
		query += " " + this.TB_NAME;
		// Both arrays must be set before getQuery, or the join throws on null; e.g. {a,b} and
		// {1,'x'} give INSERT INTO t (a, b) VALUES (1, 'x').
		query += " " + QueryUtil.getValueToStringWithRoundBrackets(this.columns);
		query += " VALUES " + QueryUtil.getValueToStringWithRoundBrackets(this.values);
		
		return query;
	}

}
