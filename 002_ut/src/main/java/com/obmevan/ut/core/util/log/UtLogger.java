package com.obmevan.ut.core.util.log;

import com.obmevan.ut.core.util.location.LocationUtil;
import com.obmevan.ut.core.util.location.PathString;

import java.io.File;

/**
 * ユニットテストのログ出力を行う。
 */
public class UtLogger {

    /** ログ */
    private static Logger logger;

    /**
     * プロジェクトDBのURLからlog4cxx設定ファイルの存在を確認する。
     * 
     * @param projectDBUrl プロジェクトDBのURL
     * 
     * @return 設定ファイルが存在する場合true
     */
    public static boolean setLoggerConfigFilePathFromPrjDBUrl(final String projectDBUrl) {

        // This only checks that log4cxx.xml exists in the Csdata folder; nothing is stored and the
        // logger is not changed.
        String propertyConfigFilePath = new LocationUtil().csdataPathFromPrjDBUrl(projectDBUrl);
        propertyConfigFilePath += "log4cxx.xml";

        File file = new File(propertyConfigFilePath);

        if (!file.exists()) {
            System.err.println("Logger Initialize Fail, Will NOT logging...");
            return false;
        }

        return true;
    }

    /**
     * プロジェクトDBのURLから.logを出力するLoggerの生成を行う。
     * 
     * @param clazz クラス
     * @param projectDBUrl プロジェクトDBのURL
     * 
     * @return .logを出力するLogger
     */
    public static Logger getLogger(final Class clazz, final String projectDBUrl) {

        String propertyConfigFilePath = new LocationUtil().csdataPathFromPrjDBUrl(projectDBUrl);
        return setPropertyOfLogger(propertyConfigFilePath, clazz);
    }

    /**
     * ドライバのパスから.logを出力するLoggerの生成を行う。
     * 
     * @param clazz クラス
     * @param driverPath driverの入っている絶対パス
     * 
     * @return .logを出力するLogger
     */
    public static Logger getLoggerFromDriverPath(final Class clazz, final String driverPath) {

        String propertyConfigFilePath = new LocationUtil().csdataPathFromDriverPath(driverPath);
        return setPropertyOfLogger(propertyConfigFilePath, clazz);
    }

    /**
     * プロジェクトパスから.logを出力するLoggerの生成を行う。
     * 
     * @param clazz クラス
     * @param projectPath プロジェクトのパス
     * 
     * @return .logを出力するLogger
     */
    public static Logger getLoggerFromProjetPath(final Class clazz, final String projectPath) {

        return setPropertyOfLogger(projectPath + PathString.SEPERATOR + PathString.CSDATA + PathString.SEPERATOR, clazz);
    }

    /**
     * .logを出力するLoggerのプロパティをセットし、返却する。
     * 
     * @param propertyConfigFilePath Csdataフォルダのパス
     * @param clazz クラス
     * 
     * @return .logを出力するLogger
     */
    private static Logger setPropertyOfLogger(String propertyConfigFilePath, final Class clazz) {

        // The logger is created once and shared. Later calls return it unchanged and ignore their
        // own path and clazz.
        if (logger == null) {
            logger = new Logger("runtimeLog");

            // The Csdata path already ends with a separator, so "/w/p/.csdata/" becomes
            // "/w/p/.csdata/log/runtime.log".
            propertyConfigFilePath = propertyConfigFilePath + "log" + PathString.SEPERATOR + "runtime.log";

            logger.setPropertyConfigFilePath(propertyConfigFilePath);
        }

        return logger;
    }

} // end of class
