/*
 * Reads the ToolChain table of a project database, whose URL is kept by the UtDBTable base class,
 * mapping between a tool chain's numeric id and its name and counting rows for an id. Each public
 * method builds its SQL text, runs it through DBUtil.executeQuery, reads the result, and closes
 * the DBUtil resource set in a finally block. SQL errors are printed and, in most methods, logged.
 * They are not rethrown, so callers see null or zero instead of an exception.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.SelectSQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ToolChainTable extends UtDBTable {

    /** Table Information */
    public static final String TABLE_NAME = "ToolChain";
    /* Columns */
    public static final String COL_TOOLCHAIN_NAME = "toolChainName";
    public static final String COL_ID_TOOLCHAIN = "idToolChain";

    public ToolChainTable(String projectDBUrl) {
        super(projectDBUrl);
    }

    /**
     * Looks up the name for one id. The loop keeps overwriting, so if several rows share the id
     * the last row's name is returned; null is returned when none match or the query fails.
     */
    public String getToolChainName(long idToolChain) {

        String toolChainName = null;

        SelectSQL selectSQL = new SelectSQL(ToolChainTable.TABLE_NAME);
        List<String> columnsList = new ArrayList<String>();
        columnsList.add(COL_TOOLCHAIN_NAME);

        selectSQL.setColumns(columnsList);
        selectSQL.setWhere(COL_ID_TOOLCHAIN + "=" + idToolChain);

        DBUtil.DBResourceSet rs = null;

        try {
            rs = DBUtil.executeQuery(selectSQL.getQuery(), this.projectDBUrl);

            int cnt = rs.rs.getMetaData().getColumnCount();

            if (cnt > 0) {
                while (rs.rs.next()) {

                    toolChainName = rs.rs.getString(COL_TOOLCHAIN_NAME);

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + selectSQL.getQuery(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + selectSQL.getQuery(), e);
            }
        }
        return toolChainName;
    }

    /**
     * Counts rows with the given id; for id 5 the text becomes "SELECT COUNT(*)  FROM ToolChain
     * WHERE idToolChain = 5". The value is read by the label "count(*)", and count stays 0 when rs
     * is null, no row comes back, or an SQLException is caught.
     */
    public int getCount(long idToolChain) {
        StringBuffer query = new StringBuffer();

        query.append("SELECT ");
        query.append("COUNT(*) ");
        query.append(" FROM ");
        query.append(TABLE_NAME);
        query.append(" WHERE ");
        query.append(COL_ID_TOOLCHAIN);
        query.append(" = ");
        query.append(idToolChain);

        DBUtil.DBResourceSet rs = null;
        int count = 0;
        try {
            rs = DBUtil.executeQuery(query.toString(), this.projectDBUrl);
            if (rs != null) {
                while (rs.rs.next()) {
                    count = rs.rs.getInt("count(*)");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error("invalid statement (count TypeDomainPartition)");
            logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                    + query.toString(), e);
        } finally {
            try {
                DBUtil.close(rs);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\n" + "query" + " - "
                        + query.toString(), e);
            }
        }
        return count;
    }

    /**
     * Finds the id for a tool chain name, quoting the name with QueryUtil.singleQuotationMark
     * before putting it in the WHERE clause. The return inside try lets getIdToolChain read the
     * rows first, and only then does the finally block close the resource set. Null comes back
     * when nothing matches or an SQLException is thrown.
     */
    public Long getIdToolChainUse(String toolChainName) {
        SelectSQL selectSQL = new SelectSQL(ToolChainTable.TABLE_NAME);
        List<String> columns = new ArrayList<String>();
        columns.add(COL_ID_TOOLCHAIN);
        selectSQL.setColumns(columns);
        selectSQL.setWhere(COL_TOOLCHAIN_NAME + "=" + QueryUtil.singleQuotationMark(toolChainName));

        DBUtil.DBResourceSet rs = null;


        try {
            rs = DBUtil.executeQuery(selectSQL.getQuery(), this.projectDBUrl);
            return getIdToolChain(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                DBUtil.close(rs);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    /**
     * Walks the open result and keeps the id from the last row, so null means no row. SQL errors
     * here are printed and swallowed, and whatever was read so far is returned.
     */
    private Long getIdToolChain(DBUtil.DBResourceSet rs) {
        Long idToolChain = null;

        try {
            int cnt = rs.rs.getMetaData().getColumnCount();
            if (cnt > 0) {
                while (rs.rs.next()) {
                    idToolChain = rs.rs.getLong(COL_ID_TOOLCHAIN);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return idToolChain;
    }

}
