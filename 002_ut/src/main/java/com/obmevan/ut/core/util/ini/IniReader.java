/*
 * Reads tool settings from a properties-format file through one shared instance. getInstance keeps
 * the instance tied to the last path it was given and rebuilds it when a different path arrives,
 * while init clears it so the next call reloads the same file. Each constructor replaces the
 * static Properties that every getter reads, and a getter whose key is absent returns a fixed
 * default.
 */
package com.obmevan.ut.core.util.ini;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IniReader {

	private static Properties utIni = null;
	private final String DEF_MAX_DEPTH = "DEF_MAX_DEPTH";
	private final String DEF_MAX_OUTPUT = "DEF_MAX_OUTPUT";
	private final String TEST_FUNCTION_NAME_LENGTH = "TEST_FUNCTION_NAME_LENGTH";
	private final String LAUNCH_FINISH_PHASE_UPDATE = "LAUNCH_FINISH_PHASE_UPDATE";

	private static IniReader instance = null;
	private static String utIniPath_ = null;

	/**
	 * Example: calls with a, a, b load a once, reuse it, then load b; a later call with a loads a
	 * again.
	 */
	public static IniReader getInstance(String utIniPath) {
		if (utIniPath_ == null) {
			utIniPath_ = utIniPath;
		}
		if (instance == null) {
			instance = new IniReader(utIniPath_);
		}

		if (utIniPath_.equals(utIniPath)) {
			return instance;
		}
		instance = new IniReader(utIniPath);
		utIniPath_ = utIniPath;
		return instance;
	}

	// 어떤 경우 instance를 초기화해야 하는 상황이 발생하면 이 메소드를 호출한다.
	// ex) 테스트 케이스를 확인하면서 ini 파일의 값을 바꾸는 경우.
	public static void init() {
		instance = null;
	}

	// CTOR
	private IniReader(String utIniPath) {
		utIni = new Properties();

		InputStream inputStream = null;

		try {
			inputStream = new FileInputStream(utIniPath);
			utIni.load(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Getter
	/**
	 * ini 파일 내의 DEF_MAX_DEPTH값을 읽어 리턴한다.
	 */
	public int getDefGlobalMaxDepth() {
		if (utIni.containsKey(DEF_MAX_DEPTH)) {
			// A value that is present but not numeric makes parseInt throw NumberFormatException
			// instead of falling back to the default.
			return Integer.parseInt(utIni.getProperty(DEF_MAX_DEPTH));
		} else {
			return 5;
		}
	}

	/**
	 * ini 파일 내의 DEF_MAX_OUTPUT 값을 읽어 리턴한다.
	 */
	public int getDefGlobalMaxOutput() {
		if (utIni.containsKey(DEF_MAX_OUTPUT)) {
			return Integer.parseInt(utIni.getProperty(DEF_MAX_OUTPUT));
		} else {
			return 100;
		}
	}

	public int getTestFunctionNameLength() {
		if (utIni.containsKey(TEST_FUNCTION_NAME_LENGTH)) {
			return Integer.parseInt(utIni.getProperty(TEST_FUNCTION_NAME_LENGTH));
		}
		else
			return 50;
	}

	public boolean getLaunchFinishPhaseUpdate() {
		if (utIni.containsKey(LAUNCH_FINISH_PHASE_UPDATE)) {
			// Any value other than true, in any letter case, reads as false.
			return Boolean.parseBoolean(utIni.getProperty(LAUNCH_FINISH_PHASE_UPDATE));
		} else {
			return true;
		}
	}
}
