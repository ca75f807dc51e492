/*
 * Manages the UtCoverage table, whose rows are keyed by idCoverage and hold per-category counts
 * with n and t prefixes for statement, decision, condition and call. SQL text comes from the
 * DeleteSQL and SelectSQL builders and runs through DBUtil against projectDBUrl. SQL errors are
 * printed and logged and never rethrown, so callers get a zero count, a null or partly filled
 * UtCoverage, or an unchanged table.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtCoverage;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.DeleteSQL;
import com.obmevan.ut.core.util.db.sql.SelectSQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UtCoverageTable extends UtDBTable {

	/**
	 * These names are instance fields rather than static constants, so each table object carries
	 * its own copies.
	 */
	public final String TABLE_NAME = "UtCoverage";
	public final String ID_COVERAGE = "idCoverage";
	public final String N_STATEMENT = "nStatement";
	public final String T_STATEMENT = "tStatement";
	public final String N_DECISION = "nDecision";
	public final String T_DECISION = "tDecision";
	public final String N_CONDITION = "nCondition";
	public final String T_CONDITION = "tCondition";
	public final String N_CALL = "nCall";
	public final String T_CALL = "tCall";

	public UtCoverageTable(String projectDBUrl) {
		super(projectDBUrl);
	}
	
	/**
	 * Runs a DELETE built from the table name alone, with no where condition set on the builder.
	 */
	public void deleteUtCoverage() {
		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);

		try {
			DBUtil.execute(deleteSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}
	
	/**
	 * Example: idTest 5·2^32 shifts to 5, so every row whose idCoverage lies from 5·2^32 up to
	 * just below 6·2^32 is deleted, whatever its lower 32 bits.
	 */
	public void deleteUtCoverage(Long idTest) {
		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);

		// rows whose upper 32 bits of idCoverage match those of idTest
		deleteSQL.setWhere("idCoverage>>32=" + idTest +">>32");
		
		try {
			DBUtil.execute(deleteSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}

	/**
	 * Returns the row count, or 0 if the query fails or yields no columns.
	 */
	public int getUtCoverageCount() {
		
		int coverageCount = 0;
		
		SelectSQL selectSQL = new SelectSQL(TABLE_NAME);

		List<String> columnsList = new ArrayList<String>();
		// The alias lets the value be read back by the name count below.
		columnsList.add("COUNT(*) count");
		selectSQL.setColumns(columnsList);

		DBUtil.DBResourceSet dbResourceSet = null;

		try {
			dbResourceSet = DBUtil.executeQuery(selectSQL.getQuery(), projectDBUrl);
			// The column count is checked before reading, so a result with no columns leaves the
			// count at 0.
			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;

				while (resultSet.next()) {
					coverageCount = resultSet.getInt("count");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + selectSQL.getQuery(), e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + selectSQL.getQuery(), e);
			}
		}
		
		return coverageCount;
	}
	
	/**
	 * Returns null when the query fails or returns no result set; when no row matches, the helper
	 * still returns a new UtCoverage with its fields unset.
	 */
	public UtCoverage getUtCoverage(Long idCoverage) {
		UtCoverage utCoverage = null;

		SelectSQL selectSQL = new SelectSQL(TABLE_NAME);
		selectSQL.setColumns(null);
		selectSQL.setWhere(ID_COVERAGE + "=" + idCoverage);

		DBUtil.DBResourceSet dbResourceSet = null;

		try {
			dbResourceSet = DBUtil.executeQuery(selectSQL.getQuery(), projectDBUrl);
			if (dbResourceSet != null) {
				// The helper catches its own SQL errors, so a failure while reading rows yields a
				// partly filled object rather than null.
				utCoverage = setUtCoverageDataFromDBResourceSet(dbResourceSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + selectSQL.getQuery(), e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + selectSQL.getQuery(), e);
			}
		}
		return utCoverage;
	}

	/**
	 * Copies the idCoverage and eight count columns into a new UtCoverage; if several rows come
	 * back, each overwrites the last.
	 */
	private UtCoverage setUtCoverageDataFromDBResourceSet(
			DBUtil.DBResourceSet dbResourceSet) {
		UtCoverage utCoverage = new UtCoverage();

		try {
			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;

				while (resultSet.next()) {
					utCoverage.setIdCoverage(resultSet.getLong(ID_COVERAGE));
					utCoverage.setnCall(resultSet.getInt(N_CALL));
					utCoverage.setnCondition(resultSet.getInt(N_CONDITION));
					utCoverage.setnDecision(resultSet.getInt(N_DECISION));
					utCoverage.setnStatement(resultSet.getInt(N_STATEMENT));
					utCoverage.settCall(resultSet.getInt(T_CALL));

					utCoverage.settCondition(resultSet.getInt(T_CONDITION));
					utCoverage.settDecision(resultSet.getInt(T_DECISION));
					utCoverage.settStatement(resultSet.getInt(T_STATEMENT));

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "setUtCoverageDataFromDBResourceSet ", e);
		}
		return utCoverage;
	}
}
