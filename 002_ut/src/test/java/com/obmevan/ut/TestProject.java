package com.obmevan.ut;

import com.obmevan.ut.core.common.model.UtFile;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.PropertiesTable;
import com.obmevan.ut.core.util.db.table.TranslationUnitTable;
import com.obmevan.ut.core.util.db.table.UtTestTable;
import com.obmevan.ut.core.util.location.GlobalDirUtil;
import com.obmevan.ut.core.util.location.PathString;
import com.obmevan.ut.core.util.location.UtDirUtilImpl;
import com.obmevan.ut.module.umg.UtModelSerialization;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.util.NameGenerator;
import com.obmevan.util.DBUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: the sample project on disk. {@code <tmp>/sample/.csdata/sample.csp} holds the
 * program model schema (001), the UT tables, the analyzer stand-in's data
 * ({@code stubs/analyzer/sample-program-model.sql}) and the Properties defaults;
 * {@code <tmp>/global/.csdata/global.csp} holds the global tables.
 */
public class TestProject {

	public static final String PROGRAM_MODEL_SQL = "com/obmevan/cpa/accessor/program-model.sql";
	public static final String UT_PROJECT_SQL = "com/obmevan/ut/core/util/db/sql/ut-project.sql";
	public static final String UT_GLOBAL_SQL = "com/obmevan/ut/core/util/db/sql/ut-global.sql";
	public static final String SAMPLE_DATA = "../stubs/analyzer/sample-program-model.sql";

	/** project top folder {@code <tmp>/sample} */
	public final File top;
	/** jdbc:sqlite: URL of the project DB */
	public final String dbUrl;
	/** jdbc:sqlite: URL of the global DB */
	public final String globalDbUrl;

	public TestProject(File tmp) throws Exception {
		UtDirUtilImpl dirs = new UtDirUtilImpl();
		dirs.initFromProjectTopDir(new File(tmp, "sample").getAbsolutePath());
		top = new File(dirs.getProjectTopDirPath());
		new File(dirs.getCSDATAPath()).mkdirs();
		dbUrl = dirs.getProjectDBUrl();
		runScript(resource(PROGRAM_MODEL_SQL), dbUrl);
		runScript(resource(UT_PROJECT_SQL), dbUrl);
		runScript(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8), dbUrl);
		PropertiesTable properties = new PropertiesTable(dbUrl);
		properties.setDefaultValue();
		properties.checkAndInsertProperty();

		GlobalDirUtil global = new GlobalDirUtil();
		global.initFromGlobalTopDir(new File(tmp, "global").getAbsolutePath());
		new File(global.getGlobalDBFilePath()).getParentFile().mkdirs();
		globalDbUrl = PathString.JDBC_PREFIX + global.getGlobalDBFilePath();
		runScript(resource(UT_GLOBAL_SQL), globalDbUrl);
	}

	/**
	 * Builds the UT model of a function, names it, writes its UtTest and UtFile rows and
	 * stores the model at {@code <top>/.csdata/utModel/<name>}. The id is the next free multiple
	 * of 2^32 (test case ids are idTest + testcaseNo), the test file {@code <name>.c}.
	 */
	public UtTest buildTest(long idFunctionInfo) throws Exception {
		UtTestTable utTestTable = new UtTestTable(dbUrl);
		UtTest utTest = new UtTest();
		utTest.setIdTest(((utTestTable.getLastUtTestID() >> 32) + 1) << 32);
		new UtTestGenerator(dbUrl, idFunctionInfo).generateUtTest(utTest);
		String function = utTest.getTestCodeStructure().getTestTargetFunctionList().get(0).getQualifiedName();
		utTest.setName(new NameGenerator().generateNameUsePostFix(dbUrl, function, "test", NameGenerator.NameKind.TEST_NAME));
		utTest.setFileName(utTest.getName() + ".c");
		utTest.setKind(UtFile.KIND_TEST_FILE);
		utTest.setUpdateTime(System.currentTimeMillis());
		utTest.setActive(true);
		utTestTable.insert(utTest);
		new TranslationUnitTable(dbUrl).getTestLanguageKind(utTest);
		new UtModelSerialization(top.getPath()).store(utTest);
		return utTest;
	}

	/** Runs a script of statements each ending with ';' at a line end. */
	public static void runScript(String script, String url) throws Exception {
		List<String> statements = new ArrayList<String>();
		for (String statement : script.split(";[ \\t]*\\r?(\\n|$)")) {
			if (!statement.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
				statements.add(statement);
			}
		}
		DBUtil.execute(statements.toArray(new String[0]), url);
	}

	/**
	 * Runs one statement with its parameters on the DB at url; for a query, returns the first
	 * column of the first row (null if none), else the update count.
	 */
	public static Object sql(String url, String sql, Object... params) throws Exception {
		try (Connection conn = DriverManager.getConnection(url);
				PreparedStatement stat = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				stat.setObject(i + 1, params[i]);
			}
			if (!stat.execute()) {
				return stat.getUpdateCount();
			}
			ResultSet rs = stat.getResultSet();
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	public static String resource(String name) throws Exception {
		InputStream in = TestProject.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IllegalStateException("no resource " + name);
		}
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
