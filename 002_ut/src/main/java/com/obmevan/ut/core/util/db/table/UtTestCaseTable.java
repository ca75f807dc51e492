/*
 * Reads and writes rows of the UtTestcase table in the project database whose URL is given to the
 * constructor and passed to the parent class. Each query is built as SQL text from the column-name
 * constants and run through DBUtil. Rows read with SELECT * are mapped to UtTestcase objects by
 * one shared private mapper, which also stamps each object with the testName field, so setTestName
 * must be called before a read for the name to appear. Every SQLException is caught, printed and
 * logged rather than thrown, so on failure callers get an empty list, null or no change.
 * updateIsActive alone opens its own JDBC connection and commits all of its updates as one
 * transaction.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.DeleteSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.UpdateSQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * UtTestcase Table
 *
 */

public class UtTestCaseTable extends UtDBTable {
	public static final String TABLE_NAME = "UtTestcase";

	public static final String COL_ID_TEST_CASE = "idTestcase";
	public static final String COL_ID_TEST = "idTest";
	public static final String COL_CURRENT_STATUS = "status";
	public static final String COL_IS_ACTIVE = "isActive";
	public static final String COL_OUT_MESSAGE = "outMessage";
	public static final String COL_DESCRIPTION = "description";
	public static final String COL_LAST_POSITION = "lastPosition";
	public static final String COL_TEST_CASE_NO = "testcaseNo";
	public static final String COL_T_CURRENT_STATUS = "tStatus";

	/**
	 * Status value treated as an error. getTestHashMap skips rows with this status and
	 * getErrorTestcaseNo collects them, both only when isTargetTest is true.
	 */
	public static final int TESTCASE_STATUS_ERROR = 4;

	/**
	 * Copied onto every UtTestcase built by setUtTestCaseFromDBResourceSet. It starts empty, so
	 * rows read before setTestName is called carry "".
	 */
	private String testName = "";

	// Constructor
	public UtTestCaseTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	/**
	 * get testcases use idTest
	 */
	public List<UtTestcase> getUtTestCases(Long idTest) {
		// Returned empty when the query throws or DBUtil gives back no resource set.
		List<UtTestcase> utTestcases = new ArrayList<UtTestcase>();

		StringBuffer query = new StringBuffer();
		query.append("SELECT *").append(" ");
		query.append("FROM").append(" ").append(TABLE_NAME).append(" ");
		// idTest is appended as text, so for idTest 5 the query ends "WHERE idTest=5 ORDER BY
		// testcaseNo" and the list comes back in testcaseNo order.
		query.append("WHERE").append(" ").append(COL_ID_TEST).append("=").append(idTest);
		query.append(" ").append("ORDER BY").append(" ").append(UtTestCaseTable.COL_TEST_CASE_NO);

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			// set utTestCase
			if (dbResourceSet != null) {
				utTestcases = setUtTestCaseFromDBResourceSet(dbResourceSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				// Runs in finally, so the resource set is released whether the mapping succeeded
				// or the query threw.
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}

		return utTestcases;

	}

	/**
	 * minMax is spliced in as the SQL aggregate name, and only "MIN" and "MAX" are passed by the
	 * two public callers. For MIN and idTest 7 the text is "SELECT * FROM UtTestcase WHERE
	 * idTestcase IN (SELECT MIN(idTestcase) FROM UtTestcase WHERE idTest=7)".
	 */
	private UtTestcase getUtTestCases(String minMax, Long idTest) {
		List<UtTestcase> utTestcases = new ArrayList<UtTestcase>();

		StringBuffer query = new StringBuffer();
		query.append("SELECT").append(" *");
		query.append(" FROM ").append(TABLE_NAME);
		query.append(" WHERE ").append(UtTestCaseTable.COL_ID_TEST_CASE);
		query.append(" IN ").append("(");
		query.append("SELECT ");
		query.append(minMax + "(").append(UtTestCaseTable.COL_ID_TEST_CASE).append(") ");
		query.append("FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ").append(UtTestCaseTable.COL_ID_TEST).append("=").append(idTest);
		query.append(")");

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			// set utTestCase
			if (dbResourceSet != null) {
				utTestcases = setUtTestCaseFromDBResourceSet(dbResourceSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}

		// A test with no cases, or a failed query, yields null rather than an exception, so
		// callers of getFirstUtTestCases and getLastUtTestCases must check for null.
		if (utTestcases.size() == 0) {
			return null;
		}

		// The subquery yields a single aggregate id, so the first mapped row is the requested
		// case.
		return utTestcases.get(0);

	}

	/**
	 * get a testCase which has the minimum idTestcase
	 */
	public UtTestcase getFirstUtTestCases(Long idTest) {
		return getUtTestCases("MIN", idTest);
	}

	/**
	 * get a testCase which has the maximum idTestcase
	 */
	public UtTestcase getLastUtTestCases(Long idTest) {
		return getUtTestCases("MAX", idTest);
	}

	/**
	 * make UtTestcase from dbResourceSet
	 */
	private List<UtTestcase> setUtTestCaseFromDBResourceSet(DBUtil.DBResourceSet dbResourceSet) {
		List<UtTestcase> utTestcases = new ArrayList<UtTestcase>();

		try {
			// A result with no columns skips the loop and returns an empty list.
			ResultSetMetaData meta = dbResourceSet.rs.getMetaData();
			if (meta.getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					UtTestcase utTestcase = new UtTestcase();
					// Columns are read by name, so the query must select every column read here.
					// The SELECT * queries in this class meet that; getTestHashMap selects only
					// three columns and so does its own mapping.
					utTestcase.setIdTestCase(resultSet.getLong(UtTestCaseTable.COL_ID_TEST_CASE));
					utTestcase.setIdTest(resultSet.getLong(UtTestCaseTable.COL_ID_TEST));
					utTestcase.setTestcaseNo(resultSet.getInt(UtTestCaseTable.COL_TEST_CASE_NO));
					utTestcase.setCurrentStatus(resultSet.getInt(UtTestCaseTable.COL_CURRENT_STATUS));
					utTestcase.setOutMessage(resultSet.getString(UtTestCaseTable.COL_OUT_MESSAGE));
					utTestcase.setDescription(resultSet.getString(UtTestCaseTable.COL_DESCRIPTION));
					utTestcase.setLastPosition(resultSet.getString(UtTestCaseTable.COL_LAST_POSITION));
					utTestcase.settCurrentStatus(resultSet.getInt(UtTestCaseTable.COL_T_CURRENT_STATUS));
					// The name comes from this table object's field at read time, not from the
					// database row.
					utTestcase.setTestName(testName);
					utTestcases.add(utTestcase);
				}
			}
		} catch (SQLException e) {
			// An error partway through keeps the rows already added, because the list is returned
			// after the catch.
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "[UtTestCase] setUtTestCaseFromDBResourceSet", e);
		}

		return utTestcases;

	}

	/**
	 * execute testcaseSqlquery strings
	 */
	public void insertTestcase(ArrayList<String> testcaseSqlquery) {
		try {
			// The whole list goes to DBUtil in one call; on failure only its first statement is
			// logged.
			DBUtil.execute(testcaseSqlquery, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + testcaseSqlquery.get(0), e);
		}
	}

	/**
	 * execute testcase SQL
	 */
	public void insertTestcase(UtTestcase utTestcase) {
		// Values are written into the SQL text itself, unlike insertUtTestcase, which uses
		// placeholders.
		String query = generateSql(utTestcase);
		try {
			DBUtil.execute(query, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		}
	}

	/**
	 * get testcase SQL
	 */
	public String insertTestcaseSql() {
		StringBuffer insertTestcaseQuery = new StringBuffer();
		insertTestcaseQuery.append("INSERT INTO").append(" ");
		insertTestcaseQuery.append(TABLE_NAME).append(" ");
		insertTestcaseQuery.append("(")
				.append(COL_ID_TEST_CASE)
				.append(", ")
				.append(COL_ID_TEST)
				.append(", ")
				.append(COL_TEST_CASE_NO)
				.append(", ")
				.append(COL_CURRENT_STATUS)
				.append(", ")
				.append(COL_IS_ACTIVE)
				.append(", ")
				.append("flag").append(")");
		// One "?" plus five more from the loop gives six placeholders, one per listed column.
		// Values must be bound in the order idTestcase, idTest, testcaseNo, status, isActive,
		// flag.
		insertTestcaseQuery.append(" VALUES").append("(").append("?");
		for (int i = 0; i < 5; i++) {
			insertTestcaseQuery.append(",").append("?");
		}
		insertTestcaseQuery.append(");");

		return insertTestcaseQuery.toString();
	}

	/**
	 * execute insert testcase
	 */
	public void insertUtTestcase(UtTestcase utTestcase) {
		String query = insertTestcaseSql();
		try {
			// Single-row form; the list form below shares the same statement text.
			DBUtil.executeUpdateForUtTestcase(query, projectDBUrl, utTestcase);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		}
	}

	/**
	 * execute insert testcase
	 */
	public void insertUtTestcase(ArrayList<UtTestcase> utTestcaseList) {
		String query = insertTestcaseSql();
		try {
			DBUtil.executeUpdateForUtTestcase(query, projectDBUrl, utTestcaseList);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		}
	}

	/**
	 * generate testcase SQL from utTestcase Object
	 *
	 */
	public String generateSql(UtTestcase utTestcase) {
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO").append(" ");
		query.append(TABLE_NAME);
		query.append(" ").append("(")
				.append(COL_ID_TEST_CASE)
				.append(", ")
				.append(COL_ID_TEST)
				.append(", ")
				.append(COL_TEST_CASE_NO)
				.append(", ")
				.append(COL_CURRENT_STATUS)
				.append(", ")
				.append(COL_IS_ACTIVE)
				.append(", ")
				.append("flag")
				.append(")");

		query.append(" ").append("VALUES").append("(");

		// For idTestcase 12, idTest 3 and testcaseNo 2, the text becomes "INSERT INTO UtTestcase
		// (idTestcase, idTest, testcaseNo, status, isActive, flag)
		// VALUES(12,3,2,0,1,"00000000");". Status is always 0, isActive is always 1, and the flag
		// literal is written in double quotes.
		query.append(utTestcase.getIdTestCase() + ",");
		query.append(utTestcase.getIdTest() + ",");
		query.append(utTestcase.getTestcaseNo() + ",0,");

		query.append("1,\"00000000\"");

		query.append(");");

		return query.toString();
	}

	/**
	 * delete testcase use idTest
	 */
	public void deleteTestCaseUseIdTest(Long idTest) {

		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
		// Removes every case row belonging to the test, not just one case.
		deleteSQL.setWhere(UtTestCaseTable.COL_ID_TEST + "=" + idTest);
		try {
			DBUtil.execute(deleteSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}

	public void deleteTestCaseUseIdTests(List<UtTest> utTests) {
		StringBuilder builder = new StringBuilder();
		// Builds "idTest in (1, 2, 3);" for tests with ids 1, 2 and 3. An empty list produces
		// "idTest in ();".
		builder.append(UtTestCaseTable.COL_ID_TEST).append(" in ").append("(");

		for (int i = 0; i < utTests.size(); i++) {
			builder.append(utTests.get(i).getIdTest());
			if (i != utTests.size() - 1) {
				builder.append(", ");
			}
		}

		builder.append(");");

		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
		deleteSQL.setWhere(builder.toString());
		try {
			DBUtil.execute(deleteSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}

	/**
	 * get testcaseNo to TestCase_id HashMap
	 */
	public HashMap<Integer, Long> getTestHashMap(long idTest, boolean isTargetTest) {
		StringBuffer query = new StringBuffer();
		// Only status, testcaseNo and idTestcase are selected, because the map needs no other
		// columns.
		query.append("SELECT").append(" ").append(COL_CURRENT_STATUS).append(", ");
		query.append(COL_TEST_CASE_NO).append(", ").append(COL_ID_TEST_CASE).append(" ");
		query.append("FROM").append(" ").append(TABLE_NAME).append(" ");
		query.append("WHERE").append(" ");
		query.append(COL_ID_TEST).append(" = ").append(idTest);

		DBUtil.DBResourceSet dbResourceSet = null;
		HashMap<Integer, Long> testHashMap = new HashMap<Integer, Long>();
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			ResultSetMetaData meta = dbResourceSet.rs.getMetaData();
			if (meta.getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					int status = resultSet.getInt(UtTestCaseTable.COL_CURRENT_STATUS);
					// With isTargetTest true, error-status rows are left out. Otherwise every row
					// of the test is kept.
					if (isTargetTest && status == TESTCASE_STATUS_ERROR) {
						continue;
					} else {
						int testCaseNo = resultSet.getInt(UtTestCaseTable.COL_TEST_CASE_NO);
						long idTestCase = resultSet.getLong(UtTestCaseTable.COL_ID_TEST_CASE);

						// Keyed by testcaseNo. If two rows share a testcaseNo, the later row read
						// replaces the earlier id.
						testHashMap.put(testCaseNo, idTestCase);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("[TestFileGenerator] Init Data : UtTestCaseTable.getTestHashMap - " + e.toString() + "query - " + query.toString());

		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(query.toString());
				logger.error("[TestFileGenerator] Init Data : UtTestCaseTable.getTestHashMap - " + e.toString());
			}
		}
		return testHashMap;
	}

	public ArrayList<Integer> getErrorTestcaseNo(long idTest, boolean isTargetTest) {
		StringBuffer query = new StringBuffer();
		query.append("SELECT").append(" ").append(COL_CURRENT_STATUS).append(", ");
		query.append(COL_TEST_CASE_NO).append(" FROM ").append(TABLE_NAME).append(" WHERE").append(" ");
		// Unlike getTestHashMap, only rows with isActive = 1 are considered.
		query.append(COL_IS_ACTIVE).append(" = 1 ").append("AND").append(" ").append(COL_ID_TEST).append(" = ");
		query.append(idTest);

		DBUtil.DBResourceSet dbResourceSet = null;
		ArrayList<Integer> errorTestcaseNo = new ArrayList<Integer>();
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			ResultSetMetaData meta = dbResourceSet.rs.getMetaData();
			if (meta.getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					int status = resultSet.getInt(UtTestCaseTable.COL_CURRENT_STATUS);
					// Both conditions are required, so with isTargetTest false nothing is
					// collected and the returned list is empty.
					if (isTargetTest && status == TESTCASE_STATUS_ERROR) {
						int testcaseno = resultSet.getInt(UtTestCaseTable.COL_TEST_CASE_NO);
						errorTestcaseNo.add(testcaseno);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("[TestFileGenerator] Init Data : UtTestCaseTable.getTestHashMap - " + e.toString() + "query - " + query.toString());
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error("[TestFileGenerator] Init Data : UtTestCaseTable.getTestHashMap - " + e.toString());
			}
		}
		return errorTestcaseNo;
	}

	/**
	 * update testcase description
	 */
	public void updateDescription(UtTestcase utTestcase) {
		UpdateSQL updateSQL = new UpdateSQL(UtTestCaseTable.TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(UtTestCaseTable.COL_DESCRIPTION);
		updateSQL.setColumns(columns);
		List<String> values = new ArrayList<String>();
		// The description is wrapped in single quotes by QueryUtil before it becomes the SET
		// value.
		values.add(QueryUtil.singleQuotationMark(utTestcase.getDescription()));
		updateSQL.setValues(values);
		// Targets the one row whose idTestcase matches the given case.
		updateSQL.setWhere(UtTestCaseTable.COL_ID_TEST_CASE + "=" + utTestcase.getIdTestCase());

		try {
			DBUtil.execute(updateSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix, e);
		}

	}

	/**
	 * Sets isActive to 0. No WHERE condition is given to this UpdateSQL, unlike the other updates
	 * here.
	 */
	public void updateFalseOfIsActive() {
		UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(COL_IS_ACTIVE);
		updateSQL.setColumns(columns);
		List<String> values = new ArrayList<String>();
		values.add("0");
		updateSQL.setValues(values);
		try {
			DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery(), e);
		}

	}

	public void updateTrueOfIsActiveUse(UtTest utTest) {
		List<String> queries = new ArrayList<String>();

		// A test without a case list activates by the id range built in
		// generateTrueOfIsActiveQueriesAll. Otherwise one UPDATE is built per listed case.
		if (utTest.getTestCaseList() == null || utTest.getTestCaseList().isEmpty()) {
			queries.add(generateTrueOfIsActiveQueriesAll(utTest.getIdTest()));
		} else {
			for (UtTestcase utTestcase : utTest.getTestCaseList()) {
				queries.add(generateTrueOfIsActiveQueriesUse(utTestcase.getIdTestCase()));
			}
		}

		try {
			// All built statements go to DBUtil in one call; on failure only the first is logged.
			DBUtil.executeUpdate(queries, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + queries.get(0), e);
		}
	}

	public void updateIsActive(List<UtTestcase> utTestcases) {
		// Placeholders are bound per case: 1 is the isActive flag and 2 is the idTestcase.
		final String query = "UPDATE " + TABLE_NAME + " SET " + COL_IS_ACTIVE + "=? " + "WHERE " + COL_ID_TEST_CASE + "=?";

		Connection conn = null;
		PreparedStatement stat = null;

		try {
			conn = DriverManager.getConnection(projectDBUrl);
			// Auto-commit is off, so the updates take effect together at commit or are undone
			// together by the rollback in the catch.
			conn.setAutoCommit(false);
			stat = conn.prepareStatement(query);

			for (UtTestcase utTestcase : utTestcases) {
				// isActive is bound as a boolean, while the other isActive updates here write the
				// literals 1 or 0 in the SQL text.
				stat.setBoolean(1, utTestcase.isActive());
				stat.setLong(2, utTestcase.getIdTestCase());
				stat.executeUpdate();
			}

			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		} finally {
			if (conn != null) {
				try {
					// No result set is opened here, so null is passed for it and only the
					// statement and connection are closed.
					DBUtil.close(conn, stat, null);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Builds an UPDATE that sets isActive to 1 for the single row with the given idTestcase.
	 */
	private String generateTrueOfIsActiveQueriesUse(Long idTestcase) {
		UpdateSQL updateSQL = new UpdateSQL(UtTestCaseTable.TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(UtTestCaseTable.COL_IS_ACTIVE);
		updateSQL.setColumns(columns);
		List<String> values = new ArrayList<String>();
		values.add("1");
		updateSQL.setValues(values);
		updateSQL.setWhere(UtTestCaseTable.COL_ID_TEST_CASE + "=" + idTestcase);

		return updateSQL.getQuery();
	}

	/**
	 * Builds the UPDATE used by updateTrueOfIsActiveUse when the test has no case list.
	 */
	private String generateTrueOfIsActiveQueriesAll(Long idTest) {

		UpdateSQL updateSQL = new UpdateSQL(UtTestCaseTable.TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(UtTestCaseTable.COL_IS_ACTIVE);
		updateSQL.setColumns(columns);
		List<String> values = new ArrayList<String>();
		values.add("1");
		updateSQL.setValues(values);
		// match testcases whose idTestcase shares the upper 32 bits of idTest
		updateSQL.setWhere(UtTestCaseTable.COL_ID_TEST_CASE + ">>32" + "=" + idTest + ">>32");

		return updateSQL.getQuery();
	}

	/**
	 * copy testcases of srcIdTest to dstIdTest
	 */
	public void copyTestCase(long dstIdTest, long srcIdTest) {

		// Each copied case gets idTestcase = dstIdTest + testcaseNo. For example, dstIdTest
		// 4294967296 and testcaseNo 3 give 4294967299. When dstIdTest has zero low 32 bits and 0 ≤
		// testcaseNo < 2^32, the new ids keep dstIdTest's upper 32 bits, which the range match in
		// generateTrueOfIsActiveQueriesAll relies on. testcaseNo and description are copied from
		// the source rows. isActive is set to 1, both status columns to 0, the message and
		// position columns to '', and flag to its literal.
		String query = "insert into " + TABLE_NAME + " (" + COL_ID_TEST_CASE + ", " + COL_ID_TEST + ", " + COL_TEST_CASE_NO
				+ ", " + COL_IS_ACTIVE + ", " + COL_CURRENT_STATUS + ", " + COL_OUT_MESSAGE + ", " + COL_LAST_POSITION
				+ "," + COL_T_CURRENT_STATUS + ", " + "tOutMessage" + ", " + "tLastPosition" + ", " + "flag" + ", "
				+ COL_DESCRIPTION + ")" + "select "

				+ "" + dstIdTest
				+ "+testcaseNo,"

				+ "" + dstIdTest + ", " + COL_TEST_CASE_NO + ", 1, 0, '', '', 0, '', '', '00000000', " + COL_DESCRIPTION
				+ " "

				+ " from " + TABLE_NAME + " where " + COL_ID_TEST + " = " + srcIdTest;

		try {
			// A source test with no cases inserts nothing.
			DBUtil.executeUpdate(query, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		}
	}

	/**
	 * Affects only UtTestcase objects built by reads that come after this call.
	 */
	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestName() {
		return testName;
	}
}
