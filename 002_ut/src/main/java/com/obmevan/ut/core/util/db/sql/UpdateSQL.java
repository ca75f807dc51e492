/*
 * Builds UPDATE ... SET ... text from either column/value lists or arrays; the lists win when both
 * are non-empty, otherwise the arrays are used and must then be set.
 */
package com.obmevan.ut.core.util.db.sql;

import java.util.List;

public class UpdateSQL{
	public static String query = "UPDATE";
	private String TB_NAME = "";
	private List<String> columns;
	private List<String> values;
	private String[] arrayColumns;
	private String[] arrayValues;
	private String where = "";

	public UpdateSQL(String tbName) {
		super();
		this.TB_NAME = tbName;
	}

	public void setColumns(String[] columns) {
		this.arrayColumns = columns;
	}
	
	public void setWhere(String where) {
		this.where = where;
	}

	public void setValues(String[] values) {
		this.arrayValues = values;
	}

	public String getQuery() {
		String query = UpdateSQL.query;

		query += " " + TB_NAME;
		// The list path writes null for empty values, while the array path writes "" and
		// overwrites those array entries; if neither pair is set, the array join throws on null.
		if(this.columns != null && !this.columns.isEmpty() && this.values != null && !this.values.isEmpty()){
			query += " SET " + QueryUtil.getValueToString2(this.columns, this.values);	
		}else{
			query += " SET " + QueryUtil.getValueToString2(this.arrayColumns, this.arrayValues);
		}

		if (!this.where.equals("")) {
			query += " WHERE " + this.where;
		}

		return query;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
