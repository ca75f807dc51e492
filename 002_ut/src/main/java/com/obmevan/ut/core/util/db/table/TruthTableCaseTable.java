/*
 * Loads every row of the TruthTableCase table into a map from idTruthTableCase to a TruthTableCase
 * holding its condition combination string and boolean decision.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.TruthTableCase;
import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class TruthTableCaseTable extends UtDBTable {

    public static final String TABLE_NAME = "TruthTableCase";
    public static final String ID_TRUTH_TABLE_CASE = "idTruthTableCase";
    public static final String CONDITION_COMBINATION = "conditionCombination";
    public static final String DECISION = "decision";


    public TruthTableCaseTable(String projectDBUrl) {
        super(projectDBUrl);
    }

    /**
     * Rows with the same id overwrite earlier ones in the map. Null is returned only when
     * DBUtil.executeQuery itself returns null. An SQLException while reading is logged, and the
     * rows read so far are still returned after the finally block closes the result.
     */
    public HashMap<Integer, TruthTableCase> getTruthTestCaseMap() {
        HashMap<Integer, TruthTableCase> truthTableCaseMap = new HashMap<>();

        String query = "SELECT * FROM " + TABLE_NAME;

        DBUtil.DBResourceSet rs = null;
        try {
            rs = DBUtil.executeQuery(query, this.projectDBUrl);
            if (rs == null) {
                return null;
            }
            while (rs.rs.next()) {
                TruthTableCase truthTableCase = new TruthTableCase();
                truthTableCase.setIdTruthTableCase(rs.rs.getInt(ID_TRUTH_TABLE_CASE));
                truthTableCase.setConditionCombination(rs.rs.getString(CONDITION_COMBINATION));
                truthTableCase.setDecision(rs.rs.getBoolean(DECISION));

                truthTableCaseMap.put(rs.rs.getInt(ID_TRUTH_TABLE_CASE), truthTableCase);
            }
        } catch (SQLException e) {
            this.logger.error(this.sqlErrorPrefix + "\nquery - " + query, e);
            e.printStackTrace();
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                this.logger.error(this.sqlErrorPrefix + "\nquery - " + query, e);
                e.printStackTrace();
            }
        }

        return truthTableCaseMap;
    }

}
