/*
 * Stores test scenarios (name, idTest, testNo) in the UtSuiteScenario table. The public insert
 * writes one row through InsertSQL and lets SQLException reach the caller. insertList instead
 * writes batches of at most 500 rows, each as one INSERT ... SELECT ... UNION ALL statement, where
 * errors are only printed.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtSuiteScenario;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.InsertSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;

import java.sql.SQLException;
import java.util.List;

public class UtSuiteScenarioTable extends UtDBTable {

	public static final String TABLE_NAME = "UtSuiteScenario";

	public static final String NAME = "name";
	public static final String IDTEST = "idTest";
	public static final String TESTNO = "testNo";

	public UtSuiteScenarioTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	/**
	 * 테스트 시나리오(이름, idTest, testNo)를 insert한다.
	 */
	public void insert(UtSuiteScenario utSuiteScenario) throws SQLException {
		InsertSQL insertSQL = new InsertSQL(UtSuiteScenarioTable.TABLE_NAME);
		insertSQL.setColumns(new String[] {NAME, IDTEST, TESTNO});
		insertSQL.setValues(new String[] {
			QueryUtil.singleQuotationMark(utSuiteScenario.getName()),
			String.valueOf(utSuiteScenario.getIdTest()),
			String.valueOf(utSuiteScenario.getTestNo())
		});
		DBUtil.executeUpdate(insertSQL.getQuery(), projectDBUrl);
	}

	public void insertList(List<UtSuiteScenario> utSuiteScenarios) {
		int size = utSuiteScenarios.size();
		if (size == 0) {
			return;
		}
		// Lists of 1 to 499 go out as one statement; 500 or more take the batching branch.
		if (utSuiteScenarios.size() < 500) {
			insert(utSuiteScenarios);
		} else {
			// 500개 단위로 나누어 insert (올림 나눗셈)
			int count = (size + 499) / 500;

			// For 1234 scenarios, count is (1234 + 499) / 500 = 3, giving batches [0,500),
			// [500,1000) and [1000,1234); the last batch ends at size.
			for (int i = 0; i < count; i++) {
				int fromIndex = 500 * i;
				int toIndex = 0;
				if (i == (count - 1)) {
					toIndex = size;
				} else {
					toIndex = 500 * (i + 1);
				}
				// subList is a view over the caller's list, so that list must not change size
				// while the batches are written.
				List<UtSuiteScenario> newUtSuiteScenario = utSuiteScenarios.subList(fromIndex, toIndex);
				insert(newUtSuiteScenario);
			}
		}
	}

	/**
	 * Chains "select name, idTest, testNo" parts with UNION ALL into one statement. An
	 * SQLException is only printed, so insertList goes on with the next batch.
	 */
	private void insert(List<UtSuiteScenario> utSuiteScenarios) {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO ");
		query.append(UtSuiteScenarioTable.TABLE_NAME);
		query.append("(name, idTest, testNo) ");

		for (int i = 0; i < utSuiteScenarios.size(); i++) {
			UtSuiteScenario utSuiteScenario = utSuiteScenarios.get(i);
			if (i != 0) {
				query.append(" union all ");
			}
			query.append("select ");
			query.append(QueryUtil.singleQuotationMark(utSuiteScenario.getName()) + ",");
			query.append(String.valueOf(utSuiteScenario.getIdTest()) + ",");
			query.append(String.valueOf(utSuiteScenario.getTestNo()));
		}
		query.append(";");
		try {
			DBUtil.executeUpdate(query.toString(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
