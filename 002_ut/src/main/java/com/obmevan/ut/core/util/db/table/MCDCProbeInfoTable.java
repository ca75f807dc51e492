/*
 * Reads MC/DC probe rows from the project database and computes per-test-unit probe counts.
 * getMCDCProbeInfoMap turns a comma separated list of function ids into an IN filter and groups
 * the matching probes by their function id. The two count methods join each probe to its truth
 * table and that table's cases through keyString and idTruthTable. Both fill a map the caller
 * passes in, keyed by the high 32 bits of idFunctionInfo. getMCDCProbeCount overwrites entries and
 * getMCDCProbeCountByTemplate adds to them, so the first must run before the second.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.MCDCProbeInfo;
import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCDCProbeInfoTable extends UtDBTable {

    /**
     * Column names of the probe table; the queries below read or filter by these names, so they
     * must match the schema exactly.
     */
    public static final String TABLE_NAME = "MCDCProbeInfo";

    public static final String COL_ID_CFG_NOGE = "idCFGNode";

    public static final String COL_ID_FUNCTION_INFO = "idFunctionInfo";

    public static final String COL_DECISION_NO = "decisionNo";

    public static final String COL_PROBE_INDEX = "probeIndex";

    public static final String COL_KEY_STRING = "keyString";

    public static final String COL_BEGIN_LINE = "beginLine";

    public static final String COL_END_LINE = "endLine";


    /**
     * Tables joined only in the count queries: probe.keyString matches TruthTable.keyString, and
     * TruthTable.idTruthTable matches TruthTableCase.idTruthTable.
     */
    public static final String TABLE_TRUTH_TABLE = "TruthTable";

    public static final String TABLE_TRUTH_TABLE_CASE = "TruthTableCase";

    public static final String COL_ID_TRUTH_TABLE = "idTruthTable";

    /**
     * The URL is handed to UtDBTable, which supplies projectDBUrl, logger and sqlErrorPrefix to
     * every query here.
     */
    public MCDCProbeInfoTable(String projectDBUrl) {
        super(projectDBUrl);
    }


    /**
     * Result lists keep result-set order. Rows with idFunctionInfo 5, 5, 9 give {5:[a, b], 9:[c]}.
     * The method returns null when there is no result set or it has no columns, and an empty or
     * partly filled map when parsing or SQL fails.
     */
    public Map<Long, List<MCDCProbeInfo>> getMCDCProbeInfoMap(String idFunctionInfoArray) {
        Map<Long, List<MCDCProbeInfo>> mcdcProbeInfoMap = new HashMap<Long, List<MCDCProbeInfo>>();
        String idList;
        try {
            // The ids are parsed before any SQL is built, so only numbers reach the IN clause.
            // Input "12, abc" throws here and the method returns the empty map without querying.
            idList = toIdList(idFunctionInfoArray);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "idFunctionInfo - " + idFunctionInfoArray, e);
            return mcdcProbeInfoMap;
        }
        // Only rows whose probeIndex is not the text 'null' and whose function id is in the
        // rebuilt list are read.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + MCDCProbeInfoTable.COL_PROBE_INDEX + " != 'null'";
        query += " AND " + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + " in ( " + idList + " )";
        DBUtil.DBResourceSet dbResourceSet = null;
        try {
            dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
            // The finally block still closes the resource set when this early return is taken.
            if (dbResourceSet == null || dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
                return null;
            }
            ResultSet resultSet = dbResourceSet.rs;
            while (resultSet.next()) {
                MCDCProbeInfo mcdcProbeInfo = new MCDCProbeInfo();
                mcdcProbeInfo.setDecisionNo(resultSet.getInt(COL_DECISION_NO));
                mcdcProbeInfo.setIdCFGNode(resultSet.getLong(COL_ID_CFG_NOGE));
                mcdcProbeInfo.setIdFunctionInfo(resultSet.getLong(COL_ID_FUNCTION_INFO));
                mcdcProbeInfo.setKeyString(resultSet.getString(COL_KEY_STRING));
                mcdcProbeInfo.setProbeIndex(resultSet.getInt(COL_PROBE_INDEX));
                mcdcProbeInfo.setBeginLine(resultSet.getInt(COL_BEGIN_LINE));
                mcdcProbeInfo.setEndLine(resultSet.getInt(COL_END_LINE));
                // The lookup, create and put steps add each probe to the list for its function.
                // Putting the same list back is harmless and also stores a list made for a new
                // key.
                List<MCDCProbeInfo> list = mcdcProbeInfoMap.get(mcdcProbeInfo.getIdFunctionInfo());
                if (list == null) {
                    list = new ArrayList<MCDCProbeInfo>();
                }
                list.add(mcdcProbeInfo);
                mcdcProbeInfoMap.put(mcdcProbeInfo.getIdFunctionInfo(), list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query - " + query, e);
        } finally {
            try {
                // This runs on every exit path, including the SQLException path, and its own
                // failure is only logged.
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query - " + query, e);
            }
        }
        return mcdcProbeInfoMap;
    }

    // Rebuilds a comma separated id list from its numeric values
    private static String toIdList(String ids) {
        // Null passes straight through. Input " 12, ,7 " splits into "12", "" and "7"; the blank
        // part is skipped, giving "12, 7". Long.parseLong normalises "007" to "7" and throws
        // NumberFormatException on text or on values beyond the long range.
        if (ids == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            // A separator is added only before the second and later ids, so the output has no
            // leading comma.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(Long.parseLong(trimmed));
        }
        return sb.toString();
    }


    /**
     * Calculate testcase count for added testunits
     *
     * @param MCDCProbeCountTable
     */
    public void getMCDCProbeCount(HashMap<Long, Integer> MCDCProbeCountTable) {
        // The id is shifted right by 32, so the test unit is the high half of idFunctionInfo: (3
        // << 32) + 7 = 12884901895 gives tu 3. COUNT(*) counts each pairing of a probe with a
        // truth-table case, not distinct probes. The filter keeps only functions whose
        // idPrimaryTemplate is -1.
        String  query = " SELECT mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + ">>32 tu, COUNT(*)"
                + "   FROM " + MCDCProbeInfoTable.TABLE_NAME + " mp, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE + " tt, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE_CASE + " tc"
                + "  WHERE mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + "        IN (SELECT idFunctionInfo FROM FunctionInfo WHERE idPrimaryTemplate = -1 )"
                + "     AND mp.ProbeIndex not null"
                + "     AND mp." + MCDCProbeInfoTable.COL_KEY_STRING + " = tt." + MCDCProbeInfoTable.COL_KEY_STRING
                + "     AND tt." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " = tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE
                + "     GROUP BY tu"
                + "     ORDER BY tu ";

        DBUtil.DBResourceSet dbResourceSet = null;
        try {
            dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
            if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
                ResultSet resultSet = dbResourceSet.rs;
                while (resultSet.next()) {
                    // put replaces any existing value for the test unit. This is why the template
                    // totals must be added afterwards and not before.
                    MCDCProbeCountTable.put(resultSet.getLong(1), resultSet.getInt(2));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query - " + query.toString(), e);
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query - " + query.toString(), e);
            }
        }
    }


    /**
     * Calculate testcase count for added testunits generated by template.
     * One testunit is taken per primary template, and its count is added to any value already in the table.
     *
     * @param MCDCProbeCountTable
     */
    public void getMCDCProbeCountByTemplate(HashMap<Long, Integer> MCDCProbeCountTable) {
        // This differs from getMCDCProbeCount only in its subquery, which keeps functions with a
        // primary template and groups them by idPrimaryTemplate.
        String  query = " SELECT mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + ">>32 tu, COUNT(*)"
                + "   FROM " + MCDCProbeInfoTable.TABLE_NAME + " mp, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE + " tt, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE_CASE + " tc"
                + "  WHERE mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + "        IN (SELECT idFunctionInfo FROM FunctionInfo WHERE idPrimaryTemplate != -1 GROUP BY idPrimaryTemplate)"
                + "     AND mp.ProbeIndex not null"
                + "     AND mp." + MCDCProbeInfoTable.COL_KEY_STRING + " = tt." + MCDCProbeInfoTable.COL_KEY_STRING
                + "     AND tt." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " = tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE
                + "     GROUP BY tu"
                + "     ORDER BY tu ";

        DBUtil.DBResourceSet dbResourceSet = null;
        try {
            dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
            if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
                ResultSet resultSet = dbResourceSet.rs;
                while (resultSet.next()) {
                    long idTU = resultSet.getLong(1);
                    int count = resultSet.getInt(2);
                    // Counts add to existing entries. If tu 3 already holds 4 and this query
                    // yields 6, the entry becomes 10; a new tu simply gets its count.
                    if (MCDCProbeCountTable.containsKey(idTU)) {
                        MCDCProbeCountTable.put(idTU, MCDCProbeCountTable.get(idTU) + count);
                    } else {
                        MCDCProbeCountTable.put(idTU, count);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query - " + query.toString(), e);
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query - " + query.toString(), e);
            }
        }
    }

}
