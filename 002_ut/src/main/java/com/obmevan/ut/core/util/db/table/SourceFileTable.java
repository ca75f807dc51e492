/*
 * Holds only the name of the SourceFile table and the names of its columns, used by queries built
 * elsewhere. The constructor passes the project database URL to UtDBTable.
 */
package com.obmevan.ut.core.util.db.table;

public class SourceFileTable extends UtDBTable {

    public final static String TABLE_NAME = "SourceFile";

    public final static String COL_ID_SOURCEFILE = "idSourceFile";

    public final static String COL_PATH = "path";

    public final static String COL_PROJECT_RELATIVE_PATH = "projectRelativePath";

    public final static String COL_UPDATE_TIME =  "updateTime";

    public final static String COL_IS_EXCLUDED = "isExcluded";

    public final static String COL_IS_SYSTEM = "isSystem";

    public SourceFileTable(String projectDBUrl) {
        super(projectDBUrl);
    }
}
