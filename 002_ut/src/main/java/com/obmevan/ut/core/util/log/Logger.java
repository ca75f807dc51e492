/*
 * Wraps a log4j logger so that each info, warn or error call attaches a new size-rolling file
 * appender aimed at the path set through setPropertyConfigFilePath, writes the message and then
 * removes every appender again. The file is therefore opened in append mode for each message
 * rather than held open between calls. Levels not overridden here, such as debug, go straight to
 * the base class without this file appender.
 */
package com.obmevan.ut.core.util.log;

import java.io.IOException;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Loggerの指定を行う。
 */
public class Logger extends org.apache.log4j.Logger {
    /** ログ出力先ファイルのパス */
    private String propertyConfigFilePath;

    /**
     * Loggerの設定を行う。
     * 
     * @param name Logger名
     */
    public Logger(final String name) {
        super(name);

        // runtimeLogロガーの親とリポジトリを引き継ぐ
        this.parent = getLogger("runtimeLog").getParent();
        // Parent and repository come from the logger named "runtimeLog" in log4j's repository, so
        // this instance sits in the same hierarchy as that logger instead of standing alone.
        this.repository = getLogger("runtimeLog").getLoggerRepository();
    }

    /**
     * log4jに合わせてinfoを上書き。
     * 
     * @param message メッセージ
     */
    public void info(final Object message) {
        addRollingFileAppender();
        super.info(message);
        // removeAllAppenders drops every appender on this logger, including any attached
        // elsewhere, so no file appender carries over into the next call.
        removeAllAppenders();
    }

    /**
     * log4jに合わせてinfoを上書き。
     * 
     * @param message メッセージ
     * @param t Throwable
     */
    public void info(final Object message, final Throwable t) {
        addRollingFileAppender();
        super.info(message, t);
        removeAllAppenders();
    }

    /**
     * log4jに合わせてerrorを上書き。
     * 
     * @param message メッセージ
     */
    public void error(final Object message) {
        addRollingFileAppender();
        super.error(message);
        removeAllAppenders();
    }

    /**
     * log4jに合わせてerrorを上書き。
     * 
     * @param message メッセージ
     * @param t Throwable
     */
    public void error(final Object message, final Throwable t) {
        addRollingFileAppender();
        super.error(message, t);
        removeAllAppenders();
    }

    /**
     * log4jに合わせてwarnを上書き。
     * 
     * @param message メッセージ
     */
    public void warn(final Object message) {
        addRollingFileAppender();
        super.warn(message);
        removeAllAppenders();
    }

    /**
     * log4jに合わせてwarnを上書き。
     * 
     * @param message メッセージ
     * @param t Throwable
     */
    public void warn(final Object message, final Throwable t) {
        addRollingFileAppender();
        super.warn(message, t);
        removeAllAppenders();
    }

    /**
     * ログを出力するためのRollingFileAppenderを追加する。
     */
    private void addRollingFileAppender() {
        // ログレイアウトのフォーマットを指定
        final PatternLayout patternLayout = new PatternLayout();
        // The pattern pads the level to five characters, then writes the message and a line break.
        patternLayout.setConversionPattern("%-5p %m %n");
        // RollingFileAppenderオプションを追加
        RollingFileAppender rollingFileAppender = null;
        try {
            rollingFileAppender = new RollingFileAppender(patternLayout, propertyConfigFilePath, true);
            rollingFileAppender.setName("Ut Java Core");
            // Rolls the file over at 5 × 1024 × 1024 = 5,242,880 bytes and keeps two backups.
            rollingFileAppender.setMaximumFileSize(5 * 1024 * 1024);
            rollingFileAppender.setMaxBackupIndex(2);
            addAppender(rollingFileAppender);
        } catch (IOException e) {
            // If the file cannot be opened, the stack trace is printed and the caller still logs
            // through super, which then reaches only the inherited appenders.
            e.printStackTrace();
        }
    }

    /**
     * RollingFileAppenderの出力先を指定する。
     * 
     * @param propertyConfigFilePath RollingFileAppenderの出力先
     */
    public void setPropertyConfigFilePath(final String propertyConfigFilePath) {
        // Takes effect from the next log call, since the path is read each time an appender is
        // built.
        this.propertyConfigFilePath = propertyConfigFilePath;
    }
} // end of class
