/*
 * Reads and writes the UtStubTestRelation table, which links test ids to stub ids with an isActive
 * flag and an isTarget flag. The lookups go from test to stubs, from stubs to tests, from a test
 * to stub file names split into target and host sets, and from a test to UtStub details for one
 * environment. Each query is built as a string and run through DBUtil against projectDBUrl. An
 * SQLException is printed and logged, not rethrown, so callers get whatever was collected before
 * the failure, often an empty result. The insert methods store every new link as ACTIVE and differ
 * mainly in how many statements share one transaction.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.TargetTestEnvType;
import com.obmevan.ut.core.common.model.UtStub;
import com.obmevan.ut.core.common.model.UtStubList;
import com.obmevan.ut.core.common.model.UtStubTypeInfo;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UtStubTestRelation 테이블 로직.
 *
 */
public class UtStubTestRelationTable extends UtDBTable {

    /**
     * Table and column names shared by the query builders below; the joins in getUtStubInfo and
     * getUtTestList use some of these names as literals, so a rename must touch both places.
     */
    public static final String TABLE_NAME = "UtStubTestRelation";
    public static final String ID_STUB = "idStub";
    public static final String ID_TEST = "idTest";
    public static final String IS_ACTIVE = "isActive";
    public static final String IS_TARGET = "isTarget";

    /**
     * The ordinal is written straight into SQL as the isActive value, so INACTIVE matches 0 and
     * ACTIVE matches 1; IGNORE (2) is never written and only means "skip the isActive condition".
     * Reordering these constants would change what the stored values mean.
     */
    public enum ActiveKind {
        INACTIVE, ACTIVE, IGNORE;
    }

    /**
     * The URL is kept by the parent class as projectDBUrl, and every method here opens its
     * connection with it.
     */
    public UtStubTestRelationTable(String projectDBUrl) {
        super(projectDBUrl);
    }

    /**
     * @param idTest
     *            조회 할 TestID
     * @return 조회 한 stub ID list 를 리턴한다
     */
    public List<Long> getIdStubList(long idTest, ActiveKind activeKind) {
        // On an SQL error the list is still returned, either empty or holding only the rows read
        // before the failure.
        ArrayList<Long> list = new ArrayList<>();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append(ID_STUB);
        query.append(" FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        // idTest is appended as a bare number. For idTest 5 and ACTIVE the query ends "WHERE
        // idTest=5 AND isActive=1".
        query.append(ID_TEST + "=" + idTest);
        if (activeKind != ActiveKind.IGNORE) {
            query.append(" AND ");
            query.append(IS_ACTIVE + "=" + activeKind.ordinal());
        }

        DBUtil.DBResourceSet RS = null;
        try {
            RS = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int colCount = RS.rs.getMetaData().getColumnCount();
            if (colCount > 0) {

                while (RS.rs.next()) {
                    list.add(RS.rs.getLong(ID_STUB));
                }

            }

        } catch (SQLException e1) {
            e1.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e1);
        } finally {
            try {
                // Runs whether or not the query succeeded, so the result set is released on the
                // error path too; a failure while closing is only logged.
                DBUtil.close(RS);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }

        return list;
    }

    public Map<TargetTestEnvType, Set<String>> getStubFileNameMap(long idTest, ActiveKind activeKind) {

        // Both keys are seeded first, so callers always get a non-null set for TARGET and HOST,
        // even when no row matches.
        Map<TargetTestEnvType, Set<String>> returnMap = new HashMap<>();
        returnMap.put(TargetTestEnvType.TARGET, new HashSet<String>());
        returnMap.put(TargetTestEnvType.HOST, new HashSet<String>());

        StringBuilder query = new StringBuilder();
        query.append("SELECT s.FileName");
        query.append(", utr." + IS_TARGET);
        query.append(" FROM " + UtStubTestRelationTable.TABLE_NAME + " utr ");
        query.append(",UtStub s ");
        query.append("WHERE utr." + ID_TEST + "=" + idTest);
        // Stubs of kind STUB_KIND_MIGRATION_CALLER are left out by comparing UtStub.kind to that
        // constant's ordinal.
        query.append(" AND kind!=" + UtStub.StubKind.STUB_KIND_MIGRATION_CALLER.ordinal());
        // Join condition pairing each relation row with its UtStub row; without it every stub
        // would be paired with every relation.
        query.append(" AND utr." + ID_STUB + "=s.idStub");

        if (activeKind != ActiveKind.IGNORE) {
            query.append(" AND utr.");
            query.append(IS_ACTIVE + "=" + activeKind.ordinal());
        }

        DBUtil.DBResourceSet RS = null;
        try {
            RS = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int colCount = RS.rs.getMetaData().getColumnCount();
            if (colCount > 0) {
                while (RS.rs.next()) {
                    // A true isTarget sends the file name to the TARGET set and a false one to the
                    // HOST set. Being sets, they keep a file name only once, even when several
                    // stubs of the test share it.
                    if (RS.rs.getBoolean("isTarget")) {
                        Set<String> target = returnMap.get(TargetTestEnvType.TARGET);
                        target.add(RS.rs.getString("fileName"));
                        returnMap.put(TargetTestEnvType.TARGET, target);
                    } else {
                        Set<String> host = returnMap.get(TargetTestEnvType.HOST);
                        host.add(RS.rs.getString("fileName"));
                        returnMap.put(TargetTestEnvType.HOST, host);
                    }
                }
            }

        } catch (SQLException e1) {
            e1.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e1);
        } finally {
            try {
                DBUtil.close(RS);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }
        return returnMap;
    }

    /**
     * @param idStub
     *            조회 할 stub id
     * @return 조회 한 stub 가 속해 있는 testID list 를 리턴한다
     */
    public List<Long> getIdTestList(BigInteger idStub, ActiveKind activeKind) {
        ArrayList<Long> list = new ArrayList<>();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append(ID_TEST);
        query.append(" FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        // Unlike idTest, the stub id is quoted, so it is compared as text: an idStub of 42 yields
        // "WHERE idStub='42'".
        query.append(ID_STUB + "=" + "'" + idStub + "'");
        if (activeKind != ActiveKind.IGNORE) {
            query.append(" AND ");
            query.append(IS_ACTIVE + "=" + activeKind.ordinal());
        }

        DBUtil.DBResourceSet RS = null;
        try {
            RS = DBUtil.executeQuery(query.toString(), this.projectDBUrl);
            int colCount = RS.rs.getMetaData().getColumnCount();
            if (colCount > 0) {
                while (RS.rs.next()) {
                    list.add(RS.rs.getLong(ID_TEST));
                }
            }

        } catch (SQLException e1) {
            e1.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e1);
        } finally {
            try {
                DBUtil.close(RS);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }

        return list;
    }

    /**
     * @param utStubList
     *            함께 변경 해야 할 UtStub list
     * @return utStubList와 함께 변경해야 할 테스트 케이스 리스트
     */
    public HashMap<Long, UtTest> getUtTestList(List<UtStub> utStubList) {
        // Keyed by idTest, so a test linked to several of the given stubs appears only once.
        HashMap<Long, UtTest> list = new HashMap<>();

        UtTest test = null;

        StringBuilder query = new StringBuilder();
        // Finds every test linked to any of the given stubs, with no isActive filter, and loads
        // only each test's id and name.
        query.append("select idTest, name from UtTest where idTest in ");
        query.append("(select idTest from UtStubTestRelation where idStub in ( ");
        // Builds the inner IN list. For two stubs the text reads "in ( X,Y)" where X and Y are
        // each stub id as formatted by QueryUtil.singleQuotationMark. The ")" after the last id
        // closes the IN list, and the ")" after the loop closes the subquery. With an empty stubs
        // list nothing is appended inside the IN parentheses.
        for (int i = 0; i < utStubList.size(); i++) {
            query.append(QueryUtil.singleQuotationMark(utStubList.get(i).getIdStub().toString()));

            if (i == utStubList.size() - 1) {
                query.append(")");
            } else {
                query.append(",");
            }
        }
        query.append(")");

        DBUtil.DBResourceSet RS = null;
        try {
            RS = DBUtil.executeQuery(query.toString(), this.projectDBUrl);
            while (RS.rs.next()) {
                test = new UtTest();
                test.setIdTest(RS.rs.getLong("idTest"));
                test.setName(RS.rs.getString("name"));
                list.put(test.getIdTest(), test);
            }

        } catch (SQLException e1) {
            e1.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e1);
        } finally {
            try {
                DBUtil.close(RS);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }

        return list;

    }

    /**
     * Single-stub form of getUtTestList. It joins the relation rows directly to UtTest and can
     * restrict the links by isActive.
     */
    public HashMap<Long, UtTest> getUtTestList(BigInteger idStub, ActiveKind activeKind) {
        HashMap<Long, UtTest> list = new HashMap<>();

        UtTest test = null;

        StringBuilder query;
        //@formatter:off
        query = new StringBuilder(String.format(
              "SELECT u.idTest, u.name " 
              + "FROM UtStubTestRelation ustr, UtTest u " 
              + "WHERE ustr.idStub='%s' AND ustr.idTest=u.idTest"
            , idStub.toString()));
        //@formatter:on
        if (activeKind != ActiveKind.IGNORE) {
            // The isActive filter applies to the relation row (alias ustr), not to the test.
            query.append(" AND ustr.");
            query.append(IS_ACTIVE + "=" + activeKind.ordinal());
        }

        DBUtil.DBResourceSet RS = null;
        try {
            RS = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int colCount = RS.rs.getMetaData().getColumnCount();
            if (colCount > 0) {
                while (RS.rs.next()) {
                    test = new UtTest();
                    test.setIdTest(RS.rs.getLong("idTest"));
                    test.setName(RS.rs.getString("name"));
                    list.put(test.getIdTest(), test);
                }
            }

        } catch (SQLException e1) {
            e1.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e1);
        } finally {
            try {
                DBUtil.close(RS);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }

        return list;
    }

    /**
     * Removes every link of the given test, whatever its isActive or isTarget value.
     */
    public void delete(long idTest) {
        StringBuilder query = new StringBuilder();

        //@formatter:off
        query.append("DELETE FROM ").append(UtStubTestRelationTable.TABLE_NAME).append(" WHERE idTest=").append(idTest);
        //@formatter:on

        try {
            DBUtil.execute(query.toString(), projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query, e);
        }

    }

    /**
     * Each stub is inserted through the single-row insert with its own statement, so a failed row
     * is logged and skipped while the other rows are still written.
     */
    public void insert(long idTest, UtStubList utStubList) {

        for (UtStubTypeInfo info : utStubList.getStubList()) {
            this.insert(idTest, info.getIdStub(), info.getType());
        }
    }

    /**
     * isActive is written into the SQL text as ACTIVE's ordinal (1); only idTest, idStub and
     * isTarget are bound. The INSERT text is built the same way as in insertList.
     */
    public void insert(UtTest test) {
        StringBuilder query = new StringBuilder();

        //@formatter:off
        query.append("INSERT INTO ").append(UtStubTestRelationTable.TABLE_NAME) 
            .append("(").append(UtStubTestRelationTable.ID_TEST).append(", ")
            .append(UtStubTestRelationTable.ID_STUB).append(", ")
            .append(UtStubTestRelationTable.IS_ACTIVE).append(", ") 
            .append(UtStubTestRelationTable.IS_TARGET).append(")") 
            .append("VALUES") 
            .append("(?, ?, ") 
            .append(UtStubTestRelationTable.ActiveKind.ACTIVE.ordinal()) 
            .append(",?);"); 
        //@formatter:on

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DriverManager.getConnection(this.projectDBUrl);
            // Auto-commit is turned off so all rows of this test are committed together or, after
            // a failure, rolled back together.
            conn.setAutoCommit(false);

            ps = conn.prepareStatement(query.toString());

            // Stubs from getIdStubList are stored with isTarget 0 and those from
            // getTargetIdStubList with isTarget 1. The same prepared statement is rebound for each
            // row.
            for (String stubId : test.getIdStubList()) { // Target 하지 않은 STUB -> 0
                ps.setLong(1, test.getIdTest());
                ps.setString(2, stubId);
                ps.setInt(3, 0);
                ps.executeUpdate();
            }

            for (String stubId : test.getTargetIdStubList()) { // Target STUB -> 1
                ps.setLong(1, test.getIdTest());
                ps.setString(2, stubId);
                ps.setInt(3, 1);
                ps.executeUpdate();
            }

            // Nothing is kept until this commit. Any SQLException in the loops skips it and
            // reaches the rollback below.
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
            // The close runs only when both the connection and the statement exist; a connection
            // whose prepareStatement call failed is not passed to DBUtil.close.
            if (conn != null && ps != null) {
                try {
                    DBUtil.close(conn, ps, null);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
    /**
     * Same row layout as insert(UtTest), but one transaction covers every test in the list. A
     * failure on any row therefore rolls back the rows already inserted for earlier tests too.
     */
    public void insertList(List<UtTest> testList) {
        StringBuilder query = new StringBuilder();

        //@formatter:off
        query.append("INSERT INTO ").append(UtStubTestRelationTable.TABLE_NAME) 
            .append("(").append(UtStubTestRelationTable.ID_TEST).append(", ")
            .append(UtStubTestRelationTable.ID_STUB).append(", ")
            .append(UtStubTestRelationTable.IS_ACTIVE).append(", ") 
            .append(UtStubTestRelationTable.IS_TARGET).append(")") 
            .append("VALUES") 
            .append("(?, ?, ") 
            .append(UtStubTestRelationTable.ActiveKind.ACTIVE.ordinal()) 
            .append(",?);"); 
        //@formatter:on

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DriverManager.getConnection(this.projectDBUrl);
            conn.setAutoCommit(false);

            ps = conn.prepareStatement(query.toString());
            
            // For each test the non-target stubs are inserted first, then the target stubs, all
            // through the one prepared statement.
            for (UtTest test : testList) {

                for (String stubId : test.getIdStubList()) { // Target 하지 않은 STUB -> 0
                    ps.setLong(1, test.getIdTest());
                    ps.setString(2, stubId);
                    ps.setInt(3, 0);
                    ps.executeUpdate();
                }

                for (String stubId : test.getTargetIdStubList()) { // Target STUB -> 1
                    ps.setLong(1, test.getIdTest());
                    ps.setString(2, stubId);
                    ps.setInt(3, 1);
                    ps.executeUpdate();
                }
            
            }
            

            // One commit for the whole list.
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
            if (conn != null && ps != null) {
                try {
                    DBUtil.close(conn, ps, null);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Each id string is parsed with new BigInteger. A NumberFormatException is not caught here, so
     * it ends the loop, and the ids before it have already been inserted, since each is inserted
     * on its own.
     */
    public void insert(long idTest, List<String> idStubList, TargetTestEnvType targetType) {
        for (String idStubStr : idStubList) {
            insert(idTest, new BigInteger(idStubStr), targetType);
        }
    }

    /**
     * DB에 TESTCASE와 STUBID의 연결 정보를 등록한다.
     * 
     * @param idTest
     * @param idStub
     */
    private void insert(long idTest, BigInteger idStub, TargetTestEnvType targetType) {

        //@formatter:off
        String targetValue = "0";
        // Only TARGET gives isTarget 1. HOST, or any other value including null, gives 0.
        if(targetType == TargetTestEnvType.TARGET ) {
            targetValue = "1";
        }
        
        // For idTest 7, idStub 42 and TARGET this builds "INSERT INTO UtStubTestRelation(idTest,
        // idStub, isActive, isTarget)VALUES(7, '42', 1, 1);" with the stub id quoted as text.
        String query = new StringBuilder("INSERT INTO ") 
                .append(TABLE_NAME)  
                .append("(").append(ID_TEST).append(", ").append(ID_STUB).append(", ").append(IS_ACTIVE).append(", ").append(IS_TARGET).append(")")
                .append("VALUES")
                .append("(")
                .append(idTest).append(", ") 
                .append("'").append(idStub).append("', ") 
                .append(ActiveKind.ACTIVE.ordinal()).append(", ") 
                .append(targetValue) 
                .append(");")
                .toString();
        //@formatter:on

        try {
            // A failed insert is logged and swallowed, so the caller cannot tell that the row was
            // not written.
            DBUtil.executeUpdate(query.toString(), projectDBUrl);
        } catch (SQLException e) {
            logger.error(sqlErrorPrefix + "\nquery - " + query, e);
            e.printStackTrace();
        }

    }

    /**
     * Host stubs are the links stored with isTarget 0.
     */
    public List<UtStub> getHostUtStubInfo(long idTest) {
        return getUtStubInfo(idTest, false);
    }

    /**
     * Target stubs are the links stored with isTarget 1.
     */
    public List<UtStub> getTargetUtStubInfo(long idTest) {
        return getUtStubInfo(idTest, true);
    }

    /**
     * Joins the test's relation rows to UtStub and keeps the rows whose isTarget matches the
     * requested environment. It does not filter on the relation's isActive column.
     */
    private List<UtStub> getUtStubInfo(long idTest, boolean isTarget) {

        //@formatter:off
        String query = new StringBuilder()
                .append("SELECT s.idStub").append(", ").append("s.signatureHash").append(", ").append("s.symbolCount")
                .append(", ").append("s.isActive").append(", ").append("s.stubName")
                .append(" FROM ").append(UtStubTestRelationTable.TABLE_NAME).append(" utr ")
                .append(",").append("UtStub").append(" s")
                .append(" WHERE ").append("utr.idTest=").append(idTest)
                .append(" AND ").append("utr.idStub=").append("s.idStub")
                .toString();
        
        if( isTarget ) {
            query += 
                    " AND utr.isTarget=1";
        } else {
            query += 
                    " AND utr.isTarget=0";
        }
        // Ordering by utr.idStub gives callers a stable stub order for the same test.
        query += " ORDER BY utr.idStub";
        //@formatter:on

        DBUtil.DBResourceSet RS = null;
        List<UtStub> infoList = new ArrayList<>();
        try {
            RS = DBUtil.executeQuery(query.toString(), this.projectDBUrl);
            int colCount = RS.rs.getMetaData().getColumnCount();

            if (colCount > 0) {
                while (RS.rs.next()) {
                    UtStub info = new UtStub();
                    // The idStub column is read as a string, the same text form used when the
                    // links are inserted.
                    info.setIdStub(RS.rs.getString("idStub"));
                    info.setSignatureHash(RS.rs.getString("signatureHash"));
                    info.setSymbolCount(RS.rs.getInt("symbolCount"));
                    // isActive here is the UtStub row's own flag (s.isActive), not the isActive
                    // column of the relation.
                    info.setActive(RS.rs.getBoolean("isActive"));
                    info.setStubName(RS.rs.getString("stubName"));

                    infoList.add(info);
                }
            }

        } catch (SQLException e1) {
            e1.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e1);
        } finally {
            try {
                DBUtil.close(RS);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }

        // On an SQL error this list is empty or holds only the stubs read before the failure.
        return infoList;
    }

}
