/*
 * Maps rows of the UtTestData table, one per test case and symbol, to and from UtTestdata objects
 * by building SQL text and handing it to DBUtil against the project database URL. Reads go through
 * the private executeQuery, which runs a SELECT, turns each row into a UtTestdata and closes the
 * result set. Writes build UPDATE, INSERT or DELETE statements either by string concatenation,
 * with quotes doubled by escapeQuotes, or through the UpdateSQL, InsertSQL and DeleteSQL builders,
 * and several methods batch one statement per symbol or id. Several filters compare idTestcase and
 * a test id both shifted right by 32 bits, so a test's cases are found by matching those upper
 * bits. SQL errors are caught and printed, mostly also logged, and callers get 0, an empty or null
 * list, or nothing back.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.DeleteSQL;
import com.obmevan.ut.core.util.db.sql.InsertSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.UpdateSQL;
import com.obmevan.ut.module.tfg.model.InputSymbol;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class UtTestDataTable extends UtDBTable {

    /**
     * Table and column names are used both as SQL text and as the labels read back from each
     * ResultSet row, so renaming a column here changes both.
     */
    public static final String TABLE_NAME = "UtTestData";

    public static final String COL_ID_TEST_CASE = "idTestcase";
    public static final String COL_SYMBOL = "symbol";
    public static final String COL_VALUE_KIND = "valueKind";
    public static final String COL_IN_VALUE = "inValue";
    public static final String COL_OUT_VALUE = "outValue";
    public static final String COL_EXP_VALUE = "expValue";
    public static final String COL_EVALUATE_RESULT = "evaluateResult";
    public static final String COL_T_OUT_VALUE = "tOutValue";
    public static final String COL_T_EVALUATE_RESULT = "tEvaluateResult";

    /**
     * The URL goes to the superclass; every statement in this class runs against projectDBUrl.
     */
    public UtTestDataTable(String projectDBUrl) {
        super(projectDBUrl);
    }

    /**
     * Returns every row of one test case, or null if the query could not run, since executeQuery
     * returns null then; an id that matches nothing gives an empty list. A null idTestcase is
     * appended as the text null, giving idTestcase=null, which matches no row.
     */
    public List<UtTestdata> getUtTestDataUseIdTestCase(Long idTestcase) {
        List<UtTestdata> utTestDatas = new ArrayList<>();

        StringBuffer query = new StringBuffer();
        query.append("SELECT * ");
        query.append("FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        query.append(COL_ID_TEST_CASE);
        query.append("=");
        query.append(idTestcase);

        utTestDatas = executeQuery(query);

        return utTestDatas;
    }

    private List<UtTestdata> setUtTestDataFromDBResourceSet(DBUtil.DBResourceSet dbResourceSet) {
        List<UtTestdata> utTestDatas = new ArrayList<>();

        try {
            // Rows are read only when the result has at least one column; otherwise the empty list
            // is returned.
            if (0 < dbResourceSet.rs.getMetaData().getColumnCount()) {
                ResultSet resultSet = dbResourceSet.rs;
                while (resultSet.next()) {
                    UtTestdata utTestdata = new UtTestdata();

                    // By JDBC rules getLong, getInt and getBoolean return 0 or false for SQL NULL,
                    // so empty numeric and boolean columns come back as zero or false rather than
                    // null.
                    utTestdata.setIdTestcase(resultSet.getLong(COL_ID_TEST_CASE));
                    utTestdata.setSymbol(resultSet.getString(COL_SYMBOL));
                    utTestdata.setValueKind(resultSet.getInt(COL_VALUE_KIND));
                    utTestdata.setInValue(resultSet.getString(COL_IN_VALUE));
                    utTestdata.setOutValue(resultSet.getString(COL_OUT_VALUE));
                    utTestdata.setExpValue(resultSet.getString(COL_EXP_VALUE));
                    utTestdata.setEvaluateResult(resultSet.getBoolean(COL_EVALUATE_RESULT));
                    utTestdata.settOutValue(resultSet.getString(COL_T_OUT_VALUE));
                    utTestdata.settEvaluateResult(resultSet.getBoolean(COL_T_EVALUATE_RESULT));

                    utTestDatas.add(utTestdata);
                }
            }
        } catch (SQLException e) {
            // On a failure partway through the loop, the rows already read are kept and returned
            // as a partial list.
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "[" + TABLE_NAME + "]setUtTestDataFromDBResourceSet", e);
        }

        return utTestDatas;
    }

    /**
     * Sets one column, named by field, for the row keyed by test case and symbol, and returns the
     * count DBUtil.executeUpdate reports, or 0 if field is not a known column or the update fails.
     */
    public int updateUtTestData(Long idTestcase, String symbol, String field, String value) {
        // field is placed into the SQL unquoted, so it must pass the case-insensitive column
        // check; "INVALUE" passes, while "foo" returns 0 without touching the database.
        if (!isColumn(field)) {
            return 0;
        }

        StringBuffer query = new StringBuffer();

        query.append("UPDATE ");
        query.append(TABLE_NAME);
        query.append(" SET ");
        query.append(field);
        query.append("=");
        query.append("'");
        // Single quotes are doubled so the text stays one literal, e.g. O'Neil becomes 'O''Neil'.
        // A null value comes back from escapeQuotes as null, which StringBuffer appends as the
        // text null, so the column gets the quoted string 'null'.
        query.append(escapeQuotes(value, '\''));
        query.append("'");
        query.append(" WHERE ");
        query.append(COL_ID_TEST_CASE);
        query.append("=");
        query.append(idTestcase);
        query.append(" AND ");
        query.append(COL_SYMBOL);
        query.append("=");
        query.append("'");
        query.append(escapeQuotes(symbol, '\''));
        query.append("'");

        try {
            return DBUtil.executeUpdate(query.toString(), projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
        }

        return 0;
    }

    /**
     * Writes inValue, outValue and expValue of the given object to its existing row, matched by
     * idTestcase and symbol; other columns stay unchanged. Returns the updated row count, or 0 on
     * failure.
     */
    public int updateUtTestData(UtTestdata utTestdata) {
        // setBase(10) is called on the caller's object before any getter is read, so the object
        // stays changed after this method returns.
        utTestdata.setBase(10);
        UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);

        List<String> columns = new ArrayList<>();
        columns.add(COL_IN_VALUE);
        columns.add(COL_OUT_VALUE);
        columns.add(COL_EXP_VALUE);
        // Columns and values are matched by position, so both lists must keep the same order.
        updateSQL.setColumns(columns);

        List<String> values = new ArrayList<>();
        values.add(QueryUtil.singleQuotationMark(utTestdata.getInValue()));
        values.add(QueryUtil.singleQuotationMark(utTestdata.getOutValue()));
        values.add(QueryUtil.singleQuotationMark(utTestdata.getExpValue()));
        updateSQL.setValues(values);

        StringBuilder where = new StringBuilder();
        where.append(COL_ID_TEST_CASE).append("=").append(utTestdata.getIdTestcase()).append(" AND ");
        where.append(COL_SYMBOL).append("=").append(QueryUtil.singleQuotationMark(utTestdata.getSymbol()));
        // The WHERE keys on idTestcase and the quoted symbol, so only that one pair is updated.
        updateSQL.setWhere(where.toString());

        try {
            return DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery(), e);
        }

        return 0;
    }

    /**
     * UtTestData テーブルの考慮しない変数の inValue を削除する （実体はｎｕｌｌ値を代入している）
     * @param removeSymbols
     * @param utTest
     */
    public void deleteUtTestDataInValueField(HashSet<String> removeSymbols, UtTest utTest) {
        // One UPDATE per symbol, all run together through DBUtil.execute; an empty set builds no
        // statements.
        List<String> queries = new ArrayList<>();
        for (String symbol : removeSymbols) {
            StringBuilder query = new StringBuilder();
            query.append("UPDATE ");
            query.append(TABLE_NAME);
            query.append(" SET ");
            query.append(COL_IN_VALUE).append("=null");
            query.append(" WHERE ");
            // Both sides are shifted right by 32 bits, so every test case whose id shares its
            // upper 32 bits with the test id matches; for a test id of 21474836480, a case id of
            // 21474836483 matches because both shift to 5.
            query.append(COL_ID_TEST_CASE).append(">>32").append("=").append(utTest.getIdTest());
            query.append(">>32");
            query.append(" AND ");
            query.append(COL_SYMBOL).append("=").append("'").append(escapeQuotes(symbol, '\'')).append("'");

            queries.add(query.toString());
        }
        try {
            DBUtil.execute(queries, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery" + queries.get(0), e);
        }
    }

    /**
     * Inserts a row with test case, symbol, kind and one more column chosen by fieldName; columns
     * not named are left to the table's defaults. Unknown names return without running anything.
     */
    public void insertTestData(long idTestcase, String symbol, int valueKind, String fieldName, String value) {
        if (!isColumn(fieldName)) {
            return;
        }

        StringBuilder query = new StringBuilder();
        query.append("INSERT ").append("INTO ");
        query.append(TABLE_NAME);
        query.append(" (");
        query.append(COL_ID_TEST_CASE);
        query.append(", ");
        query.append(COL_SYMBOL);
        query.append(", ");
        query.append(COL_VALUE_KIND);
        query.append(", ");
        query.append(fieldName);
        query.append(") ");
        query.append(" VALUES");
        query.append("(");
        query.append(idTestcase);
        query.append(",");
        // Here string values are wrapped in double quotes with embedded double quotes doubled,
        // e.g. a"b becomes "a""b".
        query.append("\"").append(escapeQuotes(symbol, '"')).append("\"");
        query.append(",");
        query.append(valueKind);
        query.append(",");
        query.append("\"").append(escapeQuotes(value, '"')).append("\"");
        query.append(");");

        try {
            DBUtil.execute(query.toString(), projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
        }
    }

    /**
     * Inserts idTestcase, symbol, valueKind, inValue, outValue and expValue; the evaluate and tOut
     * columns are not written.
     */
    public void insertTestData(UtTestdata utTestdata) {
        // Same setBase(10) call as in the update method, made before the values are read.
        utTestdata.setBase(10);
        InsertSQL insertSQL = new InsertSQL(TABLE_NAME);

        insertSQL.setColumns(new String[]{COL_ID_TEST_CASE, COL_SYMBOL, COL_VALUE_KIND, COL_IN_VALUE, COL_OUT_VALUE, COL_EXP_VALUE});
        insertSQL.setValues(new String[]{String.valueOf(utTestdata.getIdTestcase()), QueryUtil.singleQuotationMark(utTestdata.getSymbol()),
                String.valueOf(utTestdata.getValueKind()), QueryUtil.singleQuotationMark(utTestdata.getInValue()),
                QueryUtil.singleQuotationMark(utTestdata.getOutValue()), QueryUtil.singleQuotationMark(utTestdata.getExpValue())});

        try {
            DBUtil.execute(insertSQL.getQuery(), projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + insertSQL.getQuery(), e);
        }
    }

    /**
     * Deletes, for each symbol in the set, its rows in every test case of the given test, matching
     * the upper 32 bits of idTestcase as above.
     */
    public void deleteTestDataUseSymbol(HashSet<String> removeSymbols, UtTest utTest) {
        List<String> queries = new ArrayList<>();
        for (String symbol : removeSymbols) {
            StringBuilder query = new StringBuilder();
            query.append("DELETE ");
            query.append("FROM ");
            query.append(TABLE_NAME);
            query.append(" WHERE ");
            query.append(COL_ID_TEST_CASE).append(">>32").append("=").append(utTest.getIdTest());
            query.append(">>32");
            query.append(" AND ");
            query.append(COL_SYMBOL).append("=").append("'").append(escapeQuotes(symbol, '\'')).append("'");

            queries.add(query.toString());
        }
        try {
            DBUtil.execute(queries, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + queries.get(0), e);
        }
    }

    /**
     * Deletes every row whose symbol is in the list, across all test cases of all tests, since the
     * WHERE holds only the symbol.
     */
    public void deleteTestDataUseSymbol(List<String> utVarSymbols) {
        List<String> queries = new ArrayList<>();

        // A null or empty list returns before any SQL is built.
        if (utVarSymbols == null || utVarSymbols.isEmpty()) {
            return;
        }

        for (String symbol : utVarSymbols) {
            DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
            deleteSQL.setWhere(COL_SYMBOL + "=" + QueryUtil.singleQuotationMark(symbol));

            queries.add(deleteSQL.getQuery());
        }

        try {
            DBUtil.execute(queries, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + queries.get(0), e);
        }
    }

    /**
     * Deletes the one test case and symbol pair given by the object; a null argument does nothing.
     */
    public void deleteTestDataUseSymbol(UtTestdata utTestdata) {
        if (utTestdata == null) {
            return;
        }

        DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
        StringBuilder where = new StringBuilder();
        where.append(COL_ID_TEST_CASE).append("=").append(utTestdata.getIdTestcase()).append(" and ");
        where.append(COL_SYMBOL).append("=").append(QueryUtil.singleQuotationMark(utTestdata.getSymbol()));
        deleteSQL.setWhere(where.toString());

        try {
            DBUtil.execute(deleteSQL.getQuery(), projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
        }
    }

    /**
     * Returns the stored inValue and valueKind for one test case and symbol as a new UtTestdata,
     * using only the first row if several match. On a query error the returned object has neither
     * field set from the database.
     */
    public UtTestdata getTestDataValueKindInValue(long idTestcase, InputSymbol inputSymbol) {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        query.append(COL_IN_VALUE);
        query.append(", ");
        query.append(COL_VALUE_KIND);
        query.append(" FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        query.append(COL_ID_TEST_CASE);
        query.append(" = ");
        query.append(idTestcase);
        query.append(" AND ");
        query.append(COL_SYMBOL);
        query.append(" = ");
        query.append(QueryUtil.singleQuotationMark(inputSymbol.getSymbol()));

        DBUtil.DBResourceSet dbResourceSet = null;
        UtTestdata utTestdata = new UtTestdata();
        try {
            dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
            if (0 < dbResourceSet.rs.getMetaData().getColumnCount()) {
                ResultSet resultSet = dbResourceSet.rs;
                if (resultSet.next()) {
                    utTestdata.setInValue(resultSet.getString(COL_IN_VALUE));
                    utTestdata.setValueKind(resultSet.getInt(COL_VALUE_KIND));
                } else {
                    // No stored row: fall back to the default value for the symbol's kind
                    String inValue = null;
                    // Integer and Uinteger give "0", Float "0.0", String the empty string, and any
                    // other kind a null inValue; valueKind is stored as the enum's ordinal.
                    switch (inputSymbol.getValueKind()) {
                        case Integer:
                        case Uinteger:
                            inValue = "0";
                            break;
                        case Float:
                            inValue = "0.0";
                            break;
                        case String:
                            inValue = "";
                            break;
                        default:
                            break;
                    }
                    utTestdata.setInValue(inValue);
                    utTestdata.setValueKind(inputSymbol.getValueKind().ordinal());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
        } finally {
            try {
                // Whatever DBUtil opened is handed back in finally, whether the query succeeded or
                // threw.
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
            }
        }

        return utTestdata;
    }

    /**
     * Builds a parameterized INSERT with six placeholders in this order: idTestcase, symbol,
     * valueKind, inValue, evaluateResult, tEvaluateResult. Whatever binds the parameters must
     * supply them in that order.
     */
    public String insertTestdataSql() {
        StringBuffer insertTestdataQuery = new StringBuffer();

        insertTestdataQuery.append("INSERT INTO ");
        insertTestdataQuery.append(TABLE_NAME);
        insertTestdataQuery.append("(");
        insertTestdataQuery.append(COL_ID_TEST_CASE);
        insertTestdataQuery.append(", ");
        insertTestdataQuery.append(COL_SYMBOL);
        insertTestdataQuery.append(", ");
        insertTestdataQuery.append(COL_VALUE_KIND);
        insertTestdataQuery.append(", ");
        insertTestdataQuery.append(COL_IN_VALUE);
        insertTestdataQuery.append(", ");
        insertTestdataQuery.append(COL_EVALUATE_RESULT);
        insertTestdataQuery.append(", ");
        insertTestdataQuery.append(COL_T_EVALUATE_RESULT);
        insertTestdataQuery.append(")");

        insertTestdataQuery.append(" VALUES(");
        insertTestdataQuery.append("?,");
        insertTestdataQuery.append("?,");
        insertTestdataQuery.append("?,");
        insertTestdataQuery.append("?,");
        insertTestdataQuery.append("?,");
        insertTestdataQuery.append("?");
        insertTestdataQuery.append(");");

        return insertTestdataQuery.toString();
    }

    /**
     * Inserts one object with the shared placeholder statement, leaving the binding of its values
     * to DBUtil.executeUpdateForTestdata.
     */
    public void insertUtTestdata(UtTestdata utTestdata) {
        String query = insertTestdataSql();

        try {
            DBUtil.executeUpdateForTestdata(query, projectDBUrl, utTestdata);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query, e);
        }
    }

    /**
     * Same statement as the single-object form, handed the whole list in one call.
     */
    public void insertUtTestdata(ArrayList<UtTestdata> utTestdataList) {
        String query = insertTestdataSql();

        try {
            DBUtil.executeUpdateForTestdata(query, projectDBUrl, utTestdataList);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query, e);
        }
    }

    /**
     * Returns INSERT text without running it, writing only idTestcase, symbol, valueKind and
     * inValue. For id 7, symbol a"b, kind 1 and a null inValue it gives INSERT INTO
     * UtTestData(idTestcase, symbol, valueKind, inValue) VALUES(7,"a""b",1,null);
     */
    public String generateSql(UtTestdata utTestdata) {
        StringBuffer query = new StringBuffer();

        query.append("INSERT ");
        query.append("INTO ");
        query.append(TABLE_NAME);
        query.append("(");
        query.append(COL_ID_TEST_CASE);
        query.append(", ");
        query.append(COL_SYMBOL);
        query.append(", ");
        query.append(COL_VALUE_KIND);
        query.append(", ");
        query.append(COL_IN_VALUE);
        query.append(")");
        query.append(" VALUES(");
        query.append(utTestdata.getIdTestcase() + ",");
        query.append("\"").append(escapeQuotes(utTestdata.getSymbol(), '"')).append("\"").append(",");
        query.append(utTestdata.getValueKind() + ",");
        // A null inValue becomes the SQL literal null, not a quoted string, so the column is
        // stored as NULL.
        query.append(utTestdata.getInValue() == null ? "null" : "\"" + escapeQuotes(utTestdata.getInValue(), '"') + "\"");
        query.append(");");

        return query.toString();
    }

    /**
     * Returns every row of one symbol across all test cases of a test, found by the upper 32 bits
     * of idTestcase and sorted by idTestcase so cases come in id order; null if the query failed.
     */
    public List<UtTestdata> getTestDataUseSymbol(Long idTest, String symbol) {
        List<UtTestdata> utTestDatas = null;

        StringBuffer query = new StringBuffer();
        query.append("SELECT * ");
        query.append("FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        query.append(" ");
        query.append(COL_ID_TEST_CASE);
        query.append(">>32");
        query.append("=");
        query.append(idTest);
        query.append(" >>32");
        query.append(" AND ");
        query.append(COL_SYMBOL);
        query.append("=");
        query.append("'");
        query.append(escapeQuotes(symbol, '\''));
        query.append("'");
        query.append(" ORDER BY ");
        query.append(COL_ID_TEST_CASE);

        utTestDatas = executeQuery(query);

        return utTestDatas;
    }

    /**
     * Doubles each occurrence of the quote character so text can sit inside a literal delimited by
     * it, e.g. it's with ' becomes it''s; null passes through as null.
     */
    private static String escapeQuotes(String text, char quote) {
        if (text == null) {
            return null;
        }
        String q = String.valueOf(quote);
        return text.replace(q, q + q);
    }

    /**
     * Matches the name against the nine column constants ignoring case; null never matches, since
     * equalsIgnoreCase returns false for null.
     */
    private static boolean isColumn(String name) {
        String[] columns = {COL_ID_TEST_CASE, COL_SYMBOL, COL_VALUE_KIND, COL_IN_VALUE, COL_OUT_VALUE,
                COL_EXP_VALUE, COL_EVALUATE_RESULT, COL_T_OUT_VALUE, COL_T_EVALUATE_RESULT};
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared read path: runs the SELECT, maps rows through setUtTestDataFromDBResourceSet and
     * closes the resource set in finally. Returns null when DBUtil returns no resource set or
     * throws, otherwise a list that may be empty.
     */
    private List<UtTestdata> executeQuery(StringBuffer query) {
        List<UtTestdata> utTestDatas = null;
        DBUtil.DBResourceSet dbResourceSet = null;
        try {
            dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
            if (dbResourceSet != null) {
                utTestDatas = setUtTestDataFromDBResourceSet(dbResourceSet);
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

        return utTestDatas;
    }

    /**
     * For each test id, copies outValue into expValue in every row of that test's cases, matched
     * on the upper 32 bits, running all statements through one executeUpdate call. Errors are
     * printed only, not sent to the logger.
     */
    public void copyOutValueExpValueUseTestId(Collection<Long> utTestIdList) {
        List<String> queries = new ArrayList<>();
        for(Long utTestId : utTestIdList) {
            // For test id 5 this gives: update UtTestData set expValue=outValue where
            // idTestcase>>32=5>>32.
            String query = "update " + TABLE_NAME + " set " + COL_EXP_VALUE + "=" + COL_OUT_VALUE + " where " + COL_ID_TEST_CASE + ">>32=" + utTestId + ">>32";
            queries.add(query);
        }
        try {
            DBUtil.executeUpdate(queries, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy as the test-id form, but each id names one test case exactly.
     */
    public void copyOutValueExpValueUseTestCaseId(Collection<Long> utTestCaseIdList) {
        List<String> queries = new ArrayList<>();
        for(Long utTestCaseId : utTestCaseIdList) {
            String query = "update " + TABLE_NAME + " set " + COL_EXP_VALUE + "=" + COL_OUT_VALUE + " where " + COL_ID_TEST_CASE + "=" + utTestCaseId;
            queries.add(query);
        }
        try {
            DBUtil.executeUpdate(queries, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every data row of the source test to the destination test with INSERT ... SELECT,
     * joining UtTestcase to find the source cases by the upper 32 bits of their ids. Each copy
     * gets idTestcase = dstIdTest + testcaseNo, so with dstIdTest 12884901888 and testcaseNo 2 the
     * new id is 12884901890. Data rows without a matching UtTestcase row are not copied; all nine
     * columns are carried over.
     */
    public void copyTestData(long dstIdTest, long srcIdTest) {
        String query = "insert into " + TABLE_NAME
        + " (" + COL_ID_TEST_CASE + ", " + COL_SYMBOL + ", " + COL_VALUE_KIND + ", " + COL_IN_VALUE + ", " + COL_OUT_VALUE + ", " + COL_EXP_VALUE + ", " + COL_EVALUATE_RESULT + ", " + COL_T_OUT_VALUE + ", " + COL_T_EVALUATE_RESULT + ")"
        + " select " + dstIdTest + "+c.testcaseNo, d.symbol, d.valuekind, d.invalue, d.outValue, d.expValue, d.evaluateResult, d.tOutValue, d.tEvaluateResult"
        + " from " + TABLE_NAME + " d, " + "UtTestcase" +  " c"
        + " where c." + "idTestcase" + ">>32=" + srcIdTest + ">>32"
        + " and c." + "idTestcase" + "=d." + COL_ID_TEST_CASE;

        try {
            DBUtil.executeUpdate(query, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
        }
    }
}
