package com.obmevan.ut.core.util.location;

/**
 * パスの文字列を提供するクラス。
 */
public class PathString {
    /** Csdataフォルダ名 */
    public static final String CSDATA = ".csdata";

    /** utModelフォルダ名 */
    public static final String UTMODEL = "utModel";

    /** セパレーター */
    public static final String SEPERATOR = "/";

    /** JDBC URLの接頭辞 */
    public static final String JDBC_PREFIX = "jdbc:sqlite:";

    /** DBファイルの拡張子 */
    public static final String DB_EXTENSION = ".csp";

    /** unittestフォルダ名 */
    public static final String UNITTEST = "unittest";

    /** stubフォルダ名 */
    public static final String STUB = "stub";

    /** srcフォルダ名 */
    public static final String SRC = "src";

    /** buildフォルダ名 */
    public static final String BUILD = "build";

    /** simulationフォルダ名 */
    public static final String SIMULATION = "simulation";

    /** utModelフォルダ名 */
    public static final String UT_MODEL = UTMODEL;

    /** stubModelフォルダ名 */
    public static final String STUB_MODEL = "stubModel";

    /** userフォルダ名 */
    public static final String USER = "user";

    /** tcIdxフォルダ名 */
    public static final String TC_IDX = "tcIdx";

    /** グローバルDBファイル(グローバルトップの一つ下のフォルダにある) */
    public static final String GLOBAL_DB_FILE_NAME = CSDATA + SEPERATOR + "global" + DB_EXTENSION;

    /** parserConfigフォルダ名 */
    public static final String PARSER_CONFIG = "parserConfig";

}
