/*
 * Tests DBUtil against a SQLite file in a per-test temporary folder: a batch of statements commits
 * as a whole, a batch with a failing statement leaves no rows behind, and continuous-operation
 * mode keeps its work on one connection until it is unset.
 */
package com.obmevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every call returns the same file, t.db, in this test's folder, so all calls within one test
	 * share one database.
	 */
	private String url() throws Exception {
		return DBUtil.jdbcPrefix + new File(tmp.getRoot(), "t.db").getAbsolutePath();
	}

	@Test
	public void executeBatchCommitsDdlAndDml() throws Exception {
		String url = url();
		assertTrue(DBUtil.execute(new String[] { "CREATE TABLE T (id INTEGER, name TEXT)",
				"INSERT INTO T VALUES (3, 'a')", "INSERT INTO T VALUES (7, 'b')" }, url));
		// getMaxId gives the largest id, 7, not the row count, which is checked separately as 2.
		assertEquals(7, DBUtil.getMaxId("T", "id", url));
		assertEquals(Integer.valueOf(2), DBUtil.getSingleIntegerValue("SELECT COUNT(*) FROM T", url));
	}

	@Test
	public void failingStatementRollsBackTheBatch() throws Exception {
		String url = url();
		DBUtil.execute("CREATE TABLE T (id INTEGER)", url);
		try {
			// The second statement names a table that doesn't exist, so the batch throws
			// SQLException, and the count of 0 shows that the first insert was rolled back too.
			DBUtil.execute(new String[] { "INSERT INTO T VALUES (1)", "INSERT INTO Missing VALUES (1)" }, url);
			fail();
		} catch (SQLException e) {
		}
		assertEquals(Integer.valueOf(0), DBUtil.getSingleIntegerValue("SELECT COUNT(*) FROM T", url));
	}

	@Test
	public void continuousOperationKeepsOneConnectionUntilUnset() throws Exception {
		String url = url();
		DBUtil.execute("CREATE TABLE T (id INTEGER)", url);
		DBUtil.setContinuousOperation();
		try {
			DBUtil.executeUpdate("INSERT INTO T VALUES (1)", url);
			try {
				DBUtil.executeUpdate("INSERT INTO T VALUES (1)", url + "x");
				fail();
			} catch (SQLException e) {
			}
			try {
				DBUtil.executeUpdate(new String[] { "INSERT INTO T VALUES (2)", "INSERT INTO Missing VALUES (1)" }, url);
				fail();
			} catch (SQLException e) {
			}
		} finally {
			// The mode is static state, so it is unset in finally; a failed assertion then can't
			// leave it on for later tests.
			DBUtil.unsetContinuousOperation();
		}
		// A max id of 1 shows that the first insert stayed and the batch holding 2 was rolled
		// back.
		assertEquals(1, DBUtil.getMaxId("T", "id", url));
	}
}
