/*
 * Base for the table helpers. It holds the JDBC URL, a logger created per subclass and URL, and an
 * SQL error prefix that starts out empty.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.util.List;

public class UtDBTable {
	protected String projectDBUrl;
	protected String sqlErrorPrefix = "";

	protected Logger logger;

	public UtDBTable(String jdbcUrl) {
		projectDBUrl = jdbcUrl;

		logger = UtLogger.getLogger(getClass(), projectDBUrl);
	}

	protected StringBuffer makeQuery(List<String> colunms) {

		StringBuffer query = new StringBuffer();

		for (String colunm : colunms) {
			query.append(colunm);
			query.append(",");
		}

		// An empty column list leaves no comma, so lastIndexOf returns -1 and deleteCharAt throws
		// StringIndexOutOfBoundsException.
		query.deleteCharAt(query.lastIndexOf(","));

		return query;
	}

}
