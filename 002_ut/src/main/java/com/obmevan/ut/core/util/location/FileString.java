package com.obmevan.ut.core.util.location;

/**
 * ファイル名の文字列を提供するクラス
 */
public class FileString {
    /** ユニットテスト設定ファイル名 */
    public static final String UT_INI = "ut.ini";
}
