/*
 * Holds only the name of the Module table and the names of its columns, for code that builds
 * queries elsewhere. The constructor passes the project database URL to UtDBTable; this class adds
 * no query methods of its own.
 */
package com.obmevan.ut.core.util.db.table;

public class ModuleTable extends UtDBTable {

    public final static String TABLE_NAME = "Module";

    public final static String COL_ID_MODULE = "idModule";

    public final static String COL_ID_IMPORT_INFO =  "idImportInfo";

    public final static String COL_NAME =  "name";

    public final static String COL_CONFIGURATION_NAME =  "configurationName";

    public final static String COL_IS_ACTIVE = "isActive";

    public final static String COL_CLASS_PATH = "classPath";

    public final static String COL_LINK_FLAG = "linkFlag";

    public final static String COL_DEPENDENCY = "dependency";

    public final static String COL_LANGUAGE = "language";

    public final static String COL_BINARY_KIND = "binaryKind";

    public final static String COL_BINARY_NAME = "binaryName";

    public final static String COL_ID_LINKER = "idLinker";

    public final static String COL_ID_ARCHIVE = "idArchive";


    public ModuleTable(String projectDBUrl) {
        super(projectDBUrl);
    }


}
