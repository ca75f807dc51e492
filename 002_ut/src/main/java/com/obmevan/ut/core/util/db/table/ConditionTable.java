/*
 * Loads every row of the Condition table into Condition objects and groups them by CFG node and
 * decision number, so a caller can fetch all conditions of one decision with a single map lookup.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.Condition;
import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionTable extends UtDBTable {

	public static final String ID_CFGNODE = "idCFGNode";
	public static final String EXPRESSION_STRING = "expressionString";
	public static final String CONDITION_NO = "conditionNo";
	public static final String DECISION_NO = "decisionNo";

	public ConditionTable(String jdbcUrl) {
		super(jdbcUrl);
	}

	/**
	 * The map exists before the query runs, so on a SQL error the caller gets the rows grouped so
	 * far, possibly none, but never null; errors here are printed, not logged.
	 */
	public Map<String, List<Condition>> getConditionModel() {
		Map<String, List<Condition>> conditionMap = new HashMap<String, List<Condition>>();

		String conditionSQL = "SELECT * FROM Condition";

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(conditionSQL, projectDBUrl);
			
			while (dbResourceSet.rs.next()) {
				Condition condition = new Condition();

				condition.setIdCFGNode(dbResourceSet.rs.getLong(ID_CFGNODE));
				condition.setExpressionString(dbResourceSet.rs
						.getString(EXPRESSION_STRING));
				condition.setConditionNo(dbResourceSet.rs.getInt(CONDITION_NO));
				condition.setDecisionNo(dbResourceSet.rs.getInt(DECISION_NO));

				// The key joins node id and decision number with an underscore, e.g. node 42,
				// decision 1 gives "42_1"; rows sharing both land in one list in result-set order.
				String key = condition.getIdCFGNode() + "_"
						+ condition.getDecisionNo();

				List<Condition> conditionModelList = conditionMap.get(key);

				if (conditionModelList == null) {
					conditionModelList = new ArrayList<Condition>();
					conditionMap.put(key, conditionModelList);
				}

				conditionModelList.add(condition);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return conditionMap;
	}
}
