package com.obmevan.cpa.accessor;

import com.obmevan.util.DBUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Scanner;

/**
 * Test fixture: a fresh temporary SQLite file holding program-model.sql and the analyzer
 * stand-in's data (../stubs/analyzer/sample-program-model.sql, tests run in the module folder).
 */
public class SampleModel {

	/** sample.c: translation unit 1; sample.cpp: 2 */
	public static final long TU_C = 1, TU_CPP = 2;
	public static final long ADD = 4294967297L, UPDATE = 4294967298L, CLASSIFY = 4294967299L,
			DEREF = 4294967300L, LENGTH = 4294967301L, IS_RED = 4294967302L, HALF = 4294967303L,
			SAMPLE_SENSOR = 4294967304L, CLAMP = 8589934593L, COUNTER_CTOR = 8589934594L,
			INCREMENT = 8589934595L, SQUARE_CTOR = 8589934596L, AREA = 8589934597L;

	/** Returns the JDBC URL of a new database loaded with the sample program model. */
	public static String create() throws Exception {
		File db = File.createTempFile("sample", ".csp");
		db.deleteOnExit();
		String url = DBUtil.jdbcPrefix + db.getPath();
		String schema;
		try (InputStream in = SampleModel.class.getResourceAsStream("program-model.sql");
				Scanner scanner = new Scanner(in, "UTF-8")) {
			schema = scanner.useDelimiter("\\A").next();
		}
		String data = new String(Files.readAllBytes(Paths.get("../stubs/analyzer/sample-program-model.sql")),
				StandardCharsets.UTF_8);
		DBUtil.execute((schema + "\n" + data).split(";[ \\t]*\\r?\\n"), url);
		return url;
	}

	/** Runs one SQL update with the given values as parameters. */
	public static void update(String url, String sql, Object... params) throws Exception {
		try (Connection conn = DriverManager.getConnection(url);
				PreparedStatement stat = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				stat.setObject(i + 1, params[i]);
			}
			stat.executeUpdate();
		}
	}
}
