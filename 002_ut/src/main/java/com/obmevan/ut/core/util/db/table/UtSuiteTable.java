/*
 * Reads and writes rows of the UtSuite table in the project database named by a URL, building each
 * SQL statement as a string and running it through DBUtil. Suites are inserted one at a time or in
 * batches joined with union all, and every inserted row gets status 0 and isActive 1. Rows are
 * deleted by exact name, or all at once when no name is given. getTestScenarioInfo joins UtTest,
 * UtSuite and UtSuiteScenario to attach a test to its suite in a map the caller owns, so calls for
 * several tests of one suite fill a single UtSuite object.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtSuite;
import com.obmevan.ut.core.common.model.UtSuiteScenario;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.DeleteSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UtSuiteTable extends UtDBTable {

	// Table Name
	public static final String TABLE_NAME = "UtSuite";

	// Column Name
	
	public static final String NAME = "name";
	public static final String STATUS = "status";
	public static final String IS_ACTIVE = "isActive";
	public static final String DESCRIPTION = "description";
	public static final String SETUP = "setup";
	public static final String COL_TEARDOWN = "teardown";

	public UtSuiteTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * The column list and the value list both go through makeQuery, so the names and the values
	 * must be added in the same order. SQL errors propagate to the caller.
	 */
	public void insert(UtSuite utSuite) throws SQLException {
		
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO ").append(TABLE_NAME);
		query.append(" (");
		
		List<String> columns = new ArrayList<String>();
		columns.add(NAME);
		columns.add(STATUS);
		columns.add(IS_ACTIVE);

		query.append(makeQuery(columns));
		query.append(")");
		
		query.append(" values(");
		
		// The list is reused for the values, and it must be cleared first or the values would
		// follow the column names.
		columns.clear();
		columns.add("'" + escapeQuotes(utSuite.getName()) + "'");
		columns.add(String.valueOf(0));
		columns.add(String.valueOf(1));
		
		query.append(makeQuery(columns));
		query.append(")");
		
		DBUtil.executeUpdate(query.toString(),projectDBUrl);
	}

	public void insertList(List<UtSuite> utSuites) {

		int size = utSuites.size();
		// Returning early matters, because an empty batch would produce an INSERT with no select
		// part.
		if (size == 0) {
			return;
		}
		
		// Rows are inserted in batches of at most 500
		if (utSuites.size() < 500) {
			insert(utSuites);
		} else {
			// One batch per 500 rows, the last taking the remainder. For example, 1200 suites gives
			// count 3 and the ranges [0,500), [500,1000) and [1000,1200); 1000 suites give 2.
			int count = ((size-1)/500+1);
			for (int i = 0; i < count; ++i) {
				int beginIndex = 500*i;
				int endIndex = 0;
				// The last batch ends at size rather than 500*(i+1), so subList never runs past
				// the end of the list.
				if(i == count - 1) {
					endIndex = size;
				} else {
					endIndex = 500 * (i + 1);

				}
				insert(utSuites.subList(beginIndex, endIndex));
			}
		}
	}
	
	/**
	 * Produces a single statement such as INSERT INTO UtSuite(name, status, isActive) select
	 * 'a',0,1 union all select 'b',0,1; so a whole batch is one call. Errors are printed, not
	 * thrown.
	 */
	private void insert(List<UtSuite> utSuites) {
		
		StringBuilder builder = new StringBuilder();

		builder.append("INSERT INTO ").append(TABLE_NAME).append("(");
		builder.append(NAME).append(", ");
		builder.append(STATUS).append(", ");

		builder.append(IS_ACTIVE).append(") ");

		
		for (int i =0; i<utSuites.size(); ++i) {
			UtSuite utSuite = utSuites.get(i);

			// The union all goes only between selects, never before the first.
			if (i != 0)
				builder.append(" union all ");

			builder.append("select ");

			builder.append(QueryUtil.singleQuotationMark(
					utSuite.getName()) + ",");
			
			builder.append(String.valueOf(0) + ",");

			builder.append(String.valueOf(1));

		}
		builder.append(";");

		try {
			DBUtil.executeUpdate(builder.toString(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<String> getUtSuiteNames(String suiteName) {
		List<String> suiteFileNames = new ArrayList<String>();
		DBUtil.DBResourceSet dbResourceSet = null;

		StringBuffer query = new StringBuffer();

		// In LIKE, _ matches one character and % matches any run, so the name must start with
		// suiteName and have at least one more character. For example, login matches login_1 and
		// loginX but not login itself.
		query.append("SELECT ").append(NAME)
		.append(" FROM ").append(TABLE_NAME)
		.append(" WHERE ").append(NAME).append(" LIKE ")
		.append("'" + escapeQuotes(suiteName) + "_%%'");

		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(),projectDBUrl);
			// Names are read only when the result has columns. On an SQL error the error is logged
			// and the list read so far is returned.
			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					suiteFileNames.add(resultSet.getString(NAME));
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - "
					+ query.toString(), e);
		} finally {
			try {
				// Runs in finally, so the result set is closed whether or not the read succeeded.
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - "
						+ query.toString(), e);
			}
		}

		return suiteFileNames;
	}
	
	public void deleteSuiteAll() {
		// An empty list takes the delete-all branch in deleteSuiteOf.
		deleteSuiteOf(new ArrayList<String>());
	}
	
	public void deleteSuiteOf(List<String> suiteNames) {
		
		List<String> queries = new ArrayList<>();
		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
		// One DeleteSQL is reused, and each query string is taken before setWhere changes it
		// again. A failure log shows only the last query built.
		for (String suiteName : suiteNames) {
			deleteSQL.setWhere(NAME + "='" + escapeQuotes(suiteName) + "'");
			queries.add(deleteSQL.getQuery());
		}
		
		// An empty list deletes every row
		if (suiteNames.isEmpty()) {
			deleteSQL.setWhere("");
			queries.add(deleteSQL.getQuery());
		}
		
		try {
			// Every delete goes to DBUtil in one execute call.
			DBUtil.execute(queries,projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(
					sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}

	public void deleteSuiteUseName(String suiteName) {
		
		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
		// Deletes only rows whose name matches exactly, with no wildcards.
		deleteSQL.setWhere(NAME + "='" + escapeQuotes(suiteName) + "'");
		
		try {
			DBUtil.execute(deleteSQL.getQuery(),projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - "
							+ deleteSQL.getQuery(), e);
		}
	}

	/**
	 * Reads the suite and setup/teardown info of the scenario the given test
	 * belongs to, and registers the test as a scenario of that suite in suiteMap.
	 */
	public void getTestScenarioInfo(UtTest utTest
			, HashMap<String, UtSuite> suiteMap) {
		

		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("t.name, ");
		query.append("s.name as suiteName, ");
		query.append("s.setup as suiteSetup, ");
		query.append("s.teardown as suiteTeardown, ");
		query.append("t.setup as testSetup, ");
		query.append("t.teardown as testTeardown, ");
		query.append("uss.testNo as testNo ");
		
		query.append(" FROM ");
		query.append("UtTest t, ");
		query.append(TABLE_NAME + " s, ");
		query.append("UtSuiteScenario uss ");
		
		// The test id is matched on both UtTest and UtSuiteScenario, and the suite is linked to
		// the scenario by name. The id is placed in the SQL unquoted.
		query.append(" WHERE ");
		query.append("t.idTest"); 
		query.append(" = " + utTest.getIdTest());
		query.append(" AND ");
		query.append("uss.idTest");
		query.append(" = " + utTest.getIdTest());
		query.append(" AND ");
		query.append(" uss.name"); 
		query.append(" = "); 
		query.append(" s." + NAME);
		
		DBUtil.DBResourceSet dbResourceSet = null;
		
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(),projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				// If the join returns several rows, only the first is used.
				if (resultSet.next()) {
					
					String suiteName = resultSet.getString("suiteName");
					UtSuite utSuite = suiteMap.get(suiteName);
					// A suite is built only the first time its name is seen, taking setup and
					// teardown from that row. Later tests add their scenarios to the same object.
					if(utSuite == null) {
						utSuite = new UtSuite(); 
						utSuite.setName(suiteName);
						utSuite.setSetup(resultSet.getString("suiteSetup"));
						utSuite.setTeardown(resultSet.getString("suiteTeardown"));
						suiteMap.put(suiteName, utSuite);
					}
					
					// The setup and teardown from the row overwrite those on the passed test
					// itself.
					utTest.setSetup(resultSet.getString("testSetup"));
					utTest.setTeardown(resultSet.getString("testTeardown"));
 
					// The scenario holds the position number from UtSuiteScenario and a reference
					// to the test.
					UtSuiteScenario utSuiteScenario = new UtSuiteScenario();
					utSuiteScenario.setTestNo(resultSet.getInt("testNo"));
					utSuiteScenario.setUtTest(utTest);
					utSuite.addUtSuiteScenario(utSuiteScenario);					
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - "
						+ query.toString(), e);
			}
		}
	}
	
}
