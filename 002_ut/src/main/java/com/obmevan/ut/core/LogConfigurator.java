/*
 * Sets up log4j for the whole process by handing a properties file path to PropertyConfigurator
 * through configure.
 */
package com.obmevan.ut.core;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogConfigurator {
	private static Logger logger = Logger.getLogger(LogConfigurator.class);

	public static void initLogFile(String logFilePath, String funcName) {
	}

	public static void configure(String configFile) {
		PropertyConfigurator.configure(configFile);
	}

	public static void close() {
	}
}
