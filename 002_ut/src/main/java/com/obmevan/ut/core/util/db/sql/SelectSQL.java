/*
 * Builds SELECT statement text from a table name, a column list and optional raw WHERE and ORDER
 * BY text; getQuery adds each clause only when it is non-null and non-empty.
 */
package com.obmevan.ut.core.util.db.sql;

import java.util.List;

public class SelectSQL {
	public static final String SQL = "SELECT";
	private String TB_NAME = "";
	private String columns = "";
	private String where = "";
	private String orderBy = "";

	public SelectSQL(String tbName) {
		super();
		this.TB_NAME = tbName;
	}

	public void setColumns(List<String> columns) {

		// A null list selects *. Several columns are appended to the current value, so a second
		// call keeps the first call's names; an empty list adds nothing, and e.g. [a, b] gives a,b
		// after the trailing comma is cut.
		if (columns == null) {
			this.columns = "*";
		} else if (columns.size() == 1) {
			this.columns = columns.get(0);
		} else {
			for (String column : columns) {
				this.columns += column + ",";
			}
			// 마지막 콤마 제거
			if (this.columns.endsWith(",")) {
				this.columns = this.columns.substring(0, this.columns.length() - 1);
			}
		}

	}

	public void setWhere(String where) {
		this.where = where;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setGroupBy(List<String> groupByNames) {
		/*
		 * groupBy의 경우 아래와 같은 쿼리 형식. 현재 미지원
		 * 
		 * select SUM(baseColumnName), (groupByNames) from TB_NAME where .. group by groupByNames
		 */
	}

	public String getQuery() {
		String query = SelectSQL.SQL;

		query += " " + this.columns;
		query += " FROM " + this.TB_NAME;

		if (this.where != null && !this.where.equals("")) {
			query += " WHERE " + this.where;
		}

		if (this.orderBy != null && !this.orderBy.equals("")) {
			query += " ORDER BY " + this.orderBy;
		}

		return query;
	}

}
