/*
 * Manages named settings stored as rows of the Properties table. Each row holds a name, an
 * integerValue and a stringValue. setDefaultValue seeds every key at once, and getInsertQuery
 * builds the same per-key default row for insertProperty. hasProperty and selectPropertyMapUse use
 * insertProperty to add missing keys lazily. getProperties reads all rows into a map keyed by name
 * through setDateToModel, and updateProperty overwrites both value columns of one row.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtProperty;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class PropertiesTable extends UtDBTable {

    /**
     * Each constant is a value of the name column. Its default appears twice, in setDefaultValue
     * and in getInsertQuery, and the two must be changed together; for example,
     * UT_TESTCASE_TIMEOUT defaults to 3 in both.
     */
    public static final String UT_USER_START = "UT_USER_START";
    public static final String UT_TESTRUN_WORKDIR = "UT_TESTRUN_WORKDIR";
    public static final String UT_TESTCASE_TIMEOUT = "UT_TESTCASE_TIMEOUT";
    public static final String UT_TESTCASE_CONTEXT = "UT_TESTCASE_CONTEXT";
    public static final String UT_TESTCASECOUNT = "UT_TESTCASECOUNT";
    public static final String UT_START_VALUE = "UT_START_VALUE";
    public static final String UT_SEARCH_DEPTH = "UT_SEARCH_DEPTH";
    public static final String UT_SAMPLE_INTERVAL = "UT_SAMPLE_INTERVAL";
    public static final String UT_SAMPLE_COUNT = "UT_SAMPLE_COUNT";
    public static final String UT_PTTRANGE_SELECTION = "UT_PTTRANGE_SELECTION";
    public static final String UT_PRESTEP_COMMAND = "UT_PRESTEP_COMMAND";
    public static final String UT_POSTSTEP_COMMAND = "UT_POSTSTEP_COMMAND";
    public static final String UT_MAX_TESTDATA = "UT_MAX_TESTDATA";
    public static final String UT_GRAPH_VIEW_TESTCASE = "UT_GRAPH_VIEW_TESTCASE";
    public static final String UT_CONVERT_PROJECT = "UT_CONVERT_PROJECT";
    public static final String UT_COMBINATION = "UT_COMBINATION";
    public static final String UT_GENERATE_ARRAY_INDEX = "UT_GENERATE_ARRAY_INDEX";
    public static final String UT_GENERATE_RELATE_GLOBAL_VARIABLE = "UT_GENERATE_RELATE_GLOBAL_VARIABLE";
    public static final String UT_PAIR_WISE_LIMIT = "UT_PAIR_WISE_LIMIT";
    public static final String UT_REDIRECT_STDOUT = "UT_REDIRECT_STDOUT";

    public static final String TABLE_NAME = "Properties";

    public PropertiesTable(final String jdbcUrl) {
        super(jdbcUrl);
    }

    /**
     * Every key goes into one string of semicolon separated INSERTs, passed to a single
     * executeUpdate. Unlike the lazy paths, it does not check first whether a name already exists.
     */
    public void setDefaultValue() {
        String query = "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_USER_START
                + "', 0);" + "INSERT INTO " + TABLE_NAME + " (name) VALUES " + "('" + UT_TESTRUN_WORKDIR + "');"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_TESTCASE_TIMEOUT + "', 3);"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_TESTCASE_CONTEXT + "', 0);"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_TESTCASECOUNT + "', 5);"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_PAIR_WISE_LIMIT + "', 200);"
                + "INSERT INTO " + TABLE_NAME + " (name,stringValue) VALUES " + "('" + UT_START_VALUE + "', 0);"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_SEARCH_DEPTH + "', 4);"
                + "INSERT INTO " + TABLE_NAME + " (name,stringValue) VALUES " + "('" + UT_SAMPLE_INTERVAL + "', 0);"
                + "INSERT INTO " + TABLE_NAME + " (name,stringValue) VALUES " + "('" + UT_SAMPLE_COUNT + "', 0);"
                + "INSERT INTO " + TABLE_NAME + " (name,stringValue) VALUES " + "('" + UT_PTTRANGE_SELECTION
                + "', 'upper,lower');" + "INSERT INTO " + TABLE_NAME + " (name) VALUES " + "('" + UT_PRESTEP_COMMAND
                + "');" + "INSERT INTO " + TABLE_NAME + " (name) VALUES " + "('" + UT_POSTSTEP_COMMAND + "');"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_MAX_TESTDATA + "', 100);"
                + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_GRAPH_VIEW_TESTCASE
                + "', 20);" + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_CONVERT_PROJECT
                + "', 0);" + "INSERT INTO " + TABLE_NAME + " (name,integerValue) VALUES " + "('" + UT_COMBINATION
                + "', 1);" + "INSERT INTO " + TABLE_NAME + " (name,stringValue) VALUES " + "('"
                + UT_GENERATE_ARRAY_INDEX + "', '0');" + "INSERT INTO " + TABLE_NAME + " (name,stringValue) VALUES "
                + "('" + UT_GENERATE_RELATE_GLOBAL_VARIABLE + "', '0');" +"INSERT INTO " +TABLE_NAME +"(name, integerValue) VALUES " + "('" +UT_REDIRECT_STDOUT +"', 0);" ;
        try {
            DBUtil.executeUpdate(query, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query - " + query.toString(), e);
        }
    }

    /**
     * UT_PAIR_WISE_LIMIT is the only key checked here; it is inserted with its default of 200 when
     * absent.
     */
    public void checkAndInsertProperty (){
        if (!hasProperty(UT_PAIR_WISE_LIMIT )) {
            insertProperty(UT_PAIR_WISE_LIMIT);
        }
    }

    /**
     * The name is quoted through QueryUtil. An SQLException makes this return false, exactly as if
     * the row were absent, so checkAndInsertProperty would then insert.
     */
    public boolean hasProperty(String name) {
        String selectSql = "Select " + "name" + " FROM " + TABLE_NAME + " WHERE " + "name" + "="
                + QueryUtil.singleQuotationMark(name);
        boolean flag = false;
        DBUtil.DBResourceSet dbResourceSet = null;
        try {
            dbResourceSet = DBUtil.executeQuery(selectSql, projectDBUrl);
            if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
                ResultSet resultSet = dbResourceSet.rs;
                // The loop breaks on the first row, so it behaves as a single next() check: one
                // matching row or more gives true.
                while (resultSet.next()) {
                    flag = true;
                    break;
                }
            }
            return flag;
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query - " + selectSql, e);
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query - " + selectSql, e);
            }
        }
        return false;
    }

    public HashMap<String, UtProperty> getProperties() {
        String query = "Select * From " + TABLE_NAME;
        DBUtil.DBResourceSet dbResourceSet = null;
        try {
            dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
            // The map is built while the result set is still open, because the finally block below
            // closes it only after this expression has been evaluated.
            return setDateToModel(dbResourceSet);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an SQLException from the query, so callers must handle null.
        return null;
    }

    /**
     * Errors while reading are printed and swallowed, so the map may hold only the rows read
     * before the failure.
     */
    private HashMap<String, UtProperty> setDateToModel(DBUtil.DBResourceSet dbResourceSet) {
        HashMap<String, UtProperty> propertyMap = new HashMap<String, UtProperty>();
        try {
            if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
                ResultSet resultSet = dbResourceSet.rs;
                UtProperty propertyModel = null;
                while (resultSet.next()) {
                    propertyModel = new UtProperty();
                    // JDBC getInt returns 0 for SQL NULL, so a string-only row such as
                    // UT_START_VALUE reports an integer value of 0.
                    propertyModel.setIntergerValue(resultSet.getInt("integerValue"));
                    propertyModel.setStringValue(resultSet.getString("stringValue"));
                    // If two rows share a name, the later row replaces the earlier one in the map.
                    propertyMap.put(resultSet.getString("name"), propertyModel);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return propertyMap;
    }

    /**
     * A missing name is inserted with its default and then the whole table is read again. Three
     * missing names therefore cause three inserts and three full reloads.
     */
    public HashMap<String, UtProperty> selectPropertyMapUse(String[] names) {
        HashMap<String, UtProperty> propertyMap = getProperties();
        if (propertyMap == null) {
            propertyMap = new HashMap<String, UtProperty>();
        }
        HashMap<String, UtProperty> selectPropertyMap = new HashMap<String, UtProperty>();
        String key = "";
        for (int i = 0; i < names.length; i++) {
            key = names[i];
            if (propertyMap.get(key) == null) {
                insertProperty(key);
                // A failed reload keeps the previous map instead of replacing it with null.
                HashMap<String, UtProperty> reloaded = getProperties();
                if (reloaded != null) {
                    propertyMap = reloaded;
                }
            }
            // A name that getInsertQuery does not know leaves only the bare INSERT prefix, so no
            // row is added and the name maps to null.
            selectPropertyMap.put(key, propertyMap.get(key));
        }
        return selectPropertyMap;
    }

    /**
     * Returns exactly what getProperties returns, including null after a query failure.
     */
    public HashMap<String, UtProperty> selectAllPropertyMap() {
        HashMap<String, UtProperty> propertyMap = getProperties();

        return propertyMap;
    }

    /**
     * Both columns are always written, so passing a null integerValue clears a stored integer. A
     * name with no row updates nothing.
     */
    public void updateProperty(String name, String integerValue, String stringValue) {
        String integerLiteral;
        try {
            // Input that is not numeric, such as "4.5", is printed and the method returns before
            // any SQL runs.
            integerLiteral = toIntegerLiteral(integerValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // A null string value becomes SQL NULL; any other value is quoted after its quotes are
        // doubled.
        String stringLiteral = stringValue == null ? "null" : "'" + escapeQuote(stringValue) + "'";
        String query = "UPDATE " + TABLE_NAME + " SET " + "integerValue" + "=" + integerLiteral + "," + "stringValue"
                + "=" + stringLiteral + " WHERE " + "name" + "=" + "'" + escapeQuote(name) + "'";
        try {
            DBUtil.executeUpdate(query, projectDBUrl);
        } catch (SQLException e) {
            System.out.println(query);
            e.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuote(String value) {
        // For example, "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }

    // Renders an integer value as an SQL numeric literal, or null
    private static String toIntegerLiteral(String value) {
        // Java null and the text "null" in any case both become the SQL keyword null. Other input
        // is trimmed and parsed as a long, so " 007 " renders as "7", and out-of-range text throws
        // NumberFormatException.
        if (value == null) {
            return "null";
        }
        String trimmed = value.trim();
        if (trimmed.equalsIgnoreCase("null")) {
            return "null";
        }
        return Long.toString(Long.parseLong(trimmed));
    }

    /**
     * Unlike checkAndInsertProperty, this does no existence check. A failure is logged, not
     * thrown.
     */
    public void insertProperty(String propertieName) {
        String query = getInsertQuery(propertieName);
        try {
            DBUtil.executeUpdate(query, projectDBUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query - " + query.toString(), e);
        }
    }

    private String getInsertQuery(String propertieName) {
        String query = "INSERT INTO " + TABLE_NAME + " ";

        // Matching ignores case, but the stored name is always the upper-case constant:
        // "ut_search_depth" inserts UT_SEARCH_DEPTH with 4. The constants differ even when case is
        // ignored, so at most one branch appends.
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_USER_START)) {
            query += "(name,integerValue) VALUES " + "('" + UT_USER_START + "', 0);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_TESTRUN_WORKDIR)) {
            query += "(name) VALUES " + "('" + UT_TESTRUN_WORKDIR + "');";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_TESTCASE_TIMEOUT)) {
            query += "(name,integerValue) VALUES " + "('" + UT_TESTCASE_TIMEOUT + "', 3);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_TESTCASE_CONTEXT)) {
            query += "(name,integerValue) VALUES " + "('" + UT_TESTCASE_CONTEXT + "', 0);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_TESTCASECOUNT)) {
            query += "(name,integerValue) VALUES " + "('" + UT_TESTCASECOUNT + "', 5);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_START_VALUE)) {
            query += "(name,stringValue) VALUES " + "('" + UT_START_VALUE + "', 0);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_SEARCH_DEPTH)) {
            query += "(name,integerValue) VALUES " + "('" + UT_SEARCH_DEPTH + "', 4);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_SAMPLE_INTERVAL)) {
            query += "(name,stringValue) VALUES " + "('" + UT_SAMPLE_INTERVAL + "', 0);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_SAMPLE_COUNT)) {
            query += "(name,stringValue) VALUES " + "('" + UT_SAMPLE_COUNT + "', 0);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_PTTRANGE_SELECTION)) {
            query += "(name,stringValue) VALUES " + "('" + UT_PTTRANGE_SELECTION + "', 'upper,lower');";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_PRESTEP_COMMAND)) {
            query += "(name) VALUES " + "('" + UT_PRESTEP_COMMAND + "');";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_POSTSTEP_COMMAND)) {
            query += "(name) VALUES " + "('" + UT_POSTSTEP_COMMAND + "');";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_MAX_TESTDATA)) {
            query += "(name,integerValue) VALUES " + "('" + UT_MAX_TESTDATA + "', 100);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_GRAPH_VIEW_TESTCASE)) {
            query += "(name,integerValue) VALUES " + "('" + UT_GRAPH_VIEW_TESTCASE + "', 20);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_CONVERT_PROJECT)) {
            query += "(name,integerValue) VALUES " + "('" + UT_CONVERT_PROJECT + "', 0);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_COMBINATION)) {
            query += "(name,integerValue) VALUES " + "('" + UT_COMBINATION + "', 1);";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_GENERATE_ARRAY_INDEX)) {
            query += "(name,stringValue) VALUES " + "('" + UT_GENERATE_ARRAY_INDEX + "', '0');";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_GENERATE_RELATE_GLOBAL_VARIABLE)) {
            query += "(name,stringValue) VALUES " + "('" + UT_GENERATE_RELATE_GLOBAL_VARIABLE + "', '0');";
        }
        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_PAIR_WISE_LIMIT)) {
            query += "(name,integerValue) VALUES " + "('" + UT_PAIR_WISE_LIMIT + "', 200);";
        }

        if (propertieName.equalsIgnoreCase(PropertiesTable.UT_REDIRECT_STDOUT)) {
            query += "(name,integerValue) VALUES " + "('" + UT_REDIRECT_STDOUT  + "', 0);";
        }

        return query;
    }

}
