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

}
