/*
 * Queries the TranslationUnit table of a project database, often joined with Module, SourceFile or
 * UtTest. It lists active translation units, resolves a unit's primary source path, picks a
 * compiler id, detects whether any active unit has language code 3, and reads language codes. Most
 * methods build SQL text, run it through DBUtil.executeQuery with the base class's projectDBUrl,
 * and release the result in a finally block, printing and logging SQL errors instead of throwing
 * them. The two getTestLanguageKind overloads also open a JDBC connection with DriverManager into
 * the conn field and close it before returning. The listing queries keep units whose module and
 * unit rows both have isActive = 1, joined on idModule.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.module.tfg.TranslationUnit;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TranslationUnitTable extends UtDBTable {

    /** Table Information */
    public static final String TABLE_NAME = "TranslationUnit";
    /* Columns */
    public static final String COL_ID_TRANSLATION_UNIT = "idTranslationUnit";
    public static final String COL_ID_MODULE = "idModule";
    public static final String COL_PRIMARY_SOURCE_FILE = "primarySourceFile";
    public static final String COL_COMPILE_FLAG = "compileFlag";
    public static final String COL_LANGUAGE = "language";
    public static final String COL_IS_ACTIVE = "isActive";
    public static final String COL_IS_SELECTED = "isSelected";
    public static final String COL_IS_ANALYZED = "isAnalyzed";
    public static final String COL_IS_CHANGED = "isChanged";
    public static final String COL_IS_EXCLUDED = "isExcluded";
    public static final String COL_HASH = "hash";
    public static final String COL_ID_COMPILER = "idCompiler";

    /**
     * Reassigned by each getTestLanguageKind call and closed before that call returns, so it
     * carries no usable connection from one call to the next.
     */
    private Connection conn;

    public TranslationUnitTable(String projectDBUrl) {
        super(projectDBUrl);
    }

    /**
     * Returns the compiler id from whichever row the database returns first among units that are
     * both active and selected. Later rows are never read even if they name other compilers, and
     * -1 means no such row or a caught SQLException.
     */
    public int getIdCompiler() {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        query.append(COL_ID_COMPILER);
        query.append(" FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        query.append(COL_IS_ACTIVE + " = 1 ");
        query.append(" AND ");
        query.append(COL_IS_SELECTED + " = 1 ");

        DBUtil.DBResourceSet rs = null;
        int idCompiler = -1;

        try {
            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                if (rs.rs.next()) {
                    idCompiler = rs.rs.getInt(COL_ID_COMPILER);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
        }
        return idCompiler;
    }

    /**
     * Collects ids of units that are active, not excluded, and belong to an active module, in
     * result order. The list is created up front, so an empty list, not null, comes back when
     * nothing matches or the query fails.
     */
    public ArrayList<Long> getIdTranslationUnits() {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        query.append("t." + COL_ID_TRANSLATION_UNIT);
        query.append(" FROM ");
        query.append("Module m");
        query.append(", ");
        query.append(TABLE_NAME + " t");
        query.append(" WHERE ");
        query.append("m.isActive");
        query.append(" = 1");
        query.append(" AND ");
        query.append("t." + COL_IS_ACTIVE);
        query.append(" = 1");
        query.append(" AND ");
        query.append("m.idModule");
        query.append(" = ");
        query.append("t." + COL_ID_MODULE);
        query.append(" AND ");
        query.append("t." + COL_IS_EXCLUDED);
        query.append(" = 0");

        DBUtil.DBResourceSet rs = null;
        ArrayList<Long> idTranslationUnitList = new ArrayList<Long>();
        try {
            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                while (rs.rs.next()) {
                    idTranslationUnitList.add(rs.rs.getLong(COL_ID_TRANSLATION_UNIT));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
        }

        return idTranslationUnitList;
    }

    /**
     * Joins the unit to SourceFile through primarySourceFile = idSourceFile to get the path; for
     * id 12 the text reads "... WHERE t.idTranslationUnit = 12  AND t.primarySourceFile =
     * s.idSourceFile". Null is returned when no row matches, and the last row's path when several
     * do.
     */
    public String getSourceFilePathUse(long idTranslationUnit) {
        String query = "SELECT s.path FROM " + TABLE_NAME + " t, "
                + "SourceFile s WHERE t." + COL_ID_TRANSLATION_UNIT + " = "
                + idTranslationUnit + "  " + "AND t." + COL_PRIMARY_SOURCE_FILE + " = s."
                + "idSourceFile";

        DBUtil.DBResourceSet rs = null;
        String sourceFilePath = null;
        try {

            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                while (rs.rs.next()) {
                    sourceFilePath = rs.rs.getString("path");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
        }
        return sourceFilePath;
    }

    /**
     * Builds a TranslationUnit for each active unit in an active module, passing its id, primary
     * source path and language code, then has it load its suite file against TestList before
     * adding it. Unlike getIdTranslationUnits, this query has no isExcluded filter, so excluded
     * units are included. An SQLException leaves a partial or empty list. Non-SQL exceptions, for
     * instance from loadSuiteFile, propagate to the caller after the finally block closes the
     * result set.
     */
    public ArrayList<TranslationUnit> getIdTranslationUnitSoureceFilePathLists(List<UtTest> TestList)
            throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        query.append("t." + COL_ID_TRANSLATION_UNIT);
        query.append(", ");
        query.append("t." + COL_LANGUAGE);
        query.append(", ");
        query.append("s.path");
        query.append(" FROM ");
        query.append("Module m");
        query.append(", ");
        query.append(TABLE_NAME + " t");
        query.append(", ");
        query.append("SourceFile s");
        query.append(" WHERE ");
        query.append("m.isActive");
        query.append(" = 1");
        query.append(" AND ");
        query.append("t." + COL_IS_ACTIVE);
        query.append(" = 1");
        query.append(" AND ");
        query.append("m.idModule");
        query.append(" = ");
        query.append("t." + COL_ID_MODULE);
        query.append(" AND ");
        query.append("t." + COL_PRIMARY_SOURCE_FILE);
        query.append(" = ");
        query.append("s.idSourceFile");

        DBUtil.DBResourceSet rs = null;
        ArrayList<TranslationUnit> translationUnitList = new ArrayList<TranslationUnit>();
        try {
            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                while (rs.rs.next()) {
                    TranslationUnit tu = new TranslationUnit(
                            rs.rs.getLong(COL_ID_TRANSLATION_UNIT),
                            rs.rs.getString("path"),
                            rs.rs.getLong(COL_LANGUAGE)
                    );

                    tu.loadSuiteFile(TestList);

                    translationUnitList.add(tu);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
        }

        return translationUnitList;
    }


    public boolean checkIsCppProject() throws Exception {
        StringBuffer query = new StringBuffer();
        query.append("SELECT ");
        query.append("t." + COL_ID_TRANSLATION_UNIT);
        query.append(" FROM ");
        query.append("Module m,");
        query.append(TABLE_NAME + " t ");
        query.append(" WHERE ");
        query.append("m.isActive = 1");
        query.append(" AND ");
        query.append("t." + COL_IS_ACTIVE + " = 1");
        query.append(" AND ");
        query.append("t." + COL_IS_EXCLUDED + " = 0");
        query.append(" AND ");
        query.append("m.idModule = t."
                + COL_ID_MODULE);
        query.append(" AND ");
        // language 3 is C++
        query.append("t." + COL_LANGUAGE + " = 3 ");
        // Stops at the first match, since the method only needs to know whether one exists.
        query.append("LIMIT 1");

        DBUtil.DBResourceSet rs = null;
        boolean isCppProject = false;
        // Holds the id read from column 1 of the matched row, not a language; -1 marks "no row
        // found", so any returned row makes the method answer true. For example, a matching unit
        // with id 7 sets this to 7 and the method returns true.
        int tuLanguageKind = -1;

        try {
            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                if (rs.rs.next()) {
                    tuLanguageKind = rs.rs.getInt(1);
                }
                rs.rs.close();
            }

            if (tuLanguageKind == -1) {
                isCppProject = false;
            } else {
                isCppProject = true;
            }

        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
        }
        return isCppProject;
    }

    /**
     * Sets the language code on the given test from the TranslationUnit row whose id is the test's
     * idTranslationUnit, with the test id and unit id bound as prepared-statement parameters.
     * Nothing is set when no row matches, which also happens when no UtTest row has the test's id.
     * Unlike the other methods, SQL errors here are logged and then rethrown.
     */
    public void getTestLanguageKind(UtTest test) throws SQLException {

        conn = DriverManager.getConnection(this.projectDBUrl);

        StringBuffer query = new StringBuffer();

        query.append("SELECT ");
        query.append("tu." + TranslationUnitTable.COL_LANGUAGE);
        query.append(" FROM ");
        query.append("UtTest t, ");
        query.append(TranslationUnitTable.TABLE_NAME + " tu ");
        query.append(" WHERE ");
        query.append("t.idTest = ?");
        query.append(" AND ");
        query.append("tu." + TranslationUnitTable.COL_ID_TRANSLATION_UNIT + " = ?");

        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(query.toString());
            pstmt.setLong(1, test.getIdTest());
            pstmt.setLong(2, test.getIdTranslationUnit());
            ResultSet rs = pstmt.executeQuery();

            if (rs != null) {
                if (rs.next()) {
                    test.setLanguageKind(rs.getInt(TranslationUnitTable.COL_LANGUAGE));
                }
                rs.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error("[TestFileGenerator] getTestLanguageKind DB Error : " + query.toString());
            throw e;
        } finally {
            // The nested finally closes the connection even when closing the statement throws.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } finally {
                conn.close();
            }
        }
    }

    /**
     * Returns the language code of one unit, or 0 when the unit has no row or the query fails. The
     * lookup itself goes through DBUtil.executeQuery, and the connection opened here is closed in
     * the finally block.
     */
    public int getTestLanguageKind(long idTranslationUnit) throws SQLException {

        conn = DriverManager.getConnection(this.projectDBUrl);
        StringBuffer query = new StringBuffer();
        int languageKind = 0;
        query.append("SELECT ");
        query.append(COL_LANGUAGE);
        query.append(" FROM ");
        query.append(TABLE_NAME + " ");
        query.append(" WHERE ");
        query.append(COL_ID_TRANSLATION_UNIT + " = " + idTranslationUnit);

        DBUtil.DBResourceSet rs = null;
        try {
            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                if (rs.rs.next()) {
                    languageKind = rs.rs.getInt(COL_LANGUAGE);
                }
                rs.rs.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
            // Closed in its own try, so an error here is logged and the value already read is
            // still returned.
            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix, e);
            }
        }
        return languageKind;
    }


}
