/*
 * Runs the library end to end on the sample program model, given the stubs folder and an output
 * folder. It clears the output folder and creates a project DB and a global DB from the schema
 * scripts. It then builds, names and stores a UT model of add(int, int), generates its variable
 * partitions and test cases, writes its driver and the general harness files, and prints where
 * each result is. runScript and update give the setup its SQL, and open and resource read the
 * bundled scripts and config from the classpath.
 */
package com.obmevan.example;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.obmevan.ut.core.common.model.UtFile;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.util.db.table.PropertiesTable;
import com.obmevan.ut.core.util.db.table.TranslationUnitTable;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;
import com.obmevan.ut.core.util.db.table.UtTestDataTable;
import com.obmevan.ut.core.util.db.table.UtTestTable;
import com.obmevan.ut.core.util.location.GlobalDirUtil;
import com.obmevan.ut.core.util.location.PathString;
import com.obmevan.ut.core.util.location.UtDirUtilImpl;
import com.obmevan.ut.module.pmm.vdp.VdpManager;
import com.obmevan.ut.module.pmm.PartitionManager;
import com.obmevan.ut.module.tcg.TestcaseGenerator;
import com.obmevan.ut.module.tdg.TestDriverGenerator;
import com.obmevan.ut.module.tfg.TestFileGenerator;
import com.obmevan.ut.module.umg.UtModelSerialization;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.util.NameGenerator;
import com.obmevan.util.DBUtil;
import com.obmevan.util.IOUtil;

/**
 * Example of the library: a fresh project from the shipped schemas and the sample program model
 * (stubs/analyzer), the UT model of add(int, int), its test cases, its driver and the harness files.
 * Arguments: the stubs folder and an output folder.
 */
public class UtExample {
	/** add(int, int) of sample.c */
	private static final long ID_FUNCTION_ADD = 4294967297L;
	/**
	 * This id is used for the ToolChain and Compiler rows and for both the type and the variable
	 * partitions, so all of them must agree.
	 */
	private static final long ID_TOOLCHAIN = 1;

	public static void main(String[] args) throws Exception {
		File stubs = new File(args[0]).getCanonicalFile();
		File out = new File(args[1]).getAbsoluteFile();
		// Starts from an empty output folder, so rows and files from an earlier run are not mixed
		// in.
		IOUtil.deleteDir(out);

		// the project DB: schemas, the analyzer's program model and the Properties defaults
		UtDirUtilImpl dirs = new UtDirUtilImpl();
		dirs.initFromProjectTopDir(new File(out, "sample").getPath());
		// The .csdata folder is created before the scripts open the project DB.
		new File(dirs.getCSDATAPath()).mkdirs();
		String dbUrl = dirs.getProjectDBUrl();
		// The program model schema is created before the sample's model data is loaded into it.
		runScript(resource("com/obmevan/cpa/accessor/program-model.sql"), dbUrl);
		runScript(resource("com/obmevan/ut/core/util/db/sql/ut-project.sql"), dbUrl);
		runScript(new String(Files.readAllBytes(new File(stubs, "analyzer/sample-program-model.sql").toPath()),
				StandardCharsets.UTF_8), dbUrl);
		PropertiesTable properties = new PropertiesTable(dbUrl);
		properties.setDefaultValue();
		properties.checkAndInsertProperty();

		// the global DB: tool chain, compiler and the type domain partitions of the default config
		GlobalDirUtil global = new GlobalDirUtil();
		global.initFromGlobalTopDir(new File(out, "global").getPath());
		// The folder of the global DB file must exist before the script connects to it.
		new File(global.getGlobalDBFilePath()).getParentFile().mkdirs();
		String globalDbUrl = PathString.JDBC_PREFIX + global.getGlobalDBFilePath();
		runScript(resource("com/obmevan/ut/core/util/db/sql/ut-global.sql"), globalDbUrl);
		update(globalDbUrl, "INSERT INTO ToolChain (idToolChain, toolChainName) VALUES (?, ?)", ID_TOOLCHAIN, "gcc");
		update(globalDbUrl, "INSERT INTO Compiler (idCompiler, idToolChain, compilerPath, language) VALUES (?, ?, ?, ?)",
				1, ID_TOOLCHAIN, "gcc", 2);
		File tdpConfig = new File(global.getGobalTopDirPath(), "predefined-type-info.csv");
		// The bundled partition config is copied to a file because PartitionManager and VdpManager
		// take it by path.
		try (InputStream in = open("com/obmevan/ut/module/pmm/tdp/predefined-type-info.csv")) {
			Files.copy(in, tdpConfig.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		new PartitionManager(globalDbUrl, tdpConfig.getPath()).fillTDP(ID_TOOLCHAIN);

		// the UT model of add(int, int), named, stored in the DB and as a model file
		UtTestTable utTestTable = new UtTestTable(dbUrl);
		UtTest utTest = new UtTest();
		// The new test id is the upper 32 bits of the last id plus one, with the lower bits zero.
		// For example, after a last id of 4294967296 (1 << 32), the new id is 8589934592 (2 <<
		// 32).
		utTest.setIdTest(((utTestTable.getLastUtTestID() >> 32) + 1) << 32);
		new UtTestGenerator(dbUrl, ID_FUNCTION_ADD).generateUtTest(utTest);
		String function = utTest.getTestCodeStructure().getTestTargetFunctionList().get(0).getQualifiedName();
		// The name is a generated name with a postfix, looked up in the project DB; the tests show
		// add_test0 and then add_test1 for the same function.
		utTest.setName(new NameGenerator().generateNameUsePostFix(dbUrl, function, "test", NameGenerator.NameKind.TEST_NAME));
		utTest.setFileName(utTest.getName() + ".c");
		utTest.setKind(UtFile.KIND_TEST_FILE);
		utTest.setUpdateTime(System.currentTimeMillis());
		utTest.setActive(true);
		utTestTable.insert(utTest);
		new TranslationUnitTable(dbUrl).getTestLanguageKind(utTest);

		// variable partitions cut at the function's constants, then test cases
		new VdpManager(globalDbUrl, tdpConfig.getPath()).generateVdp(utTest.getPrimitiveTypes(), dbUrl, ID_FUNCTION_ADD, ID_TOOLCHAIN);
		new TestcaseGenerator(dbUrl).combinationFlat(utTest.getIdTest(), utTest.getPrimitiveTypes(), 10);
		// The model file goes under the project top and is printed below from the UT model folder
		// by test name.
		new UtModelSerialization(dirs.getProjectTopDirPath()).store(utTest);

		// the test driver and the harness files
		new File(dirs.getUnittestPath()).mkdirs();
		File driver = new File(dirs.getUnittestPath(), utTest.getFileName());
		new TestDriverGenerator(utTest, driver.getPath()).generate();
		// three folders below the top, so that the harness reaches ../instrumented and ../../../unittest
		File export = new File(dirs.getSrcPath(), "general");
		List<UtTest> tests = new ArrayList<UtTest>(Collections.singletonList(utTest));
		new TestFileGenerator(export.getPath(), globalDbUrl, dbUrl, new File(stubs, "tfx").getPath(),
				new File(out, "implementation").getPath(), tests, TestFileGenerator.RunMode.TFG_GENERAL).run();

		System.out.println("project DB:     " + dirs.getProjectDBFilePath());
		System.out.println("global DB:      " + global.getGlobalDBFilePath());
		System.out.println("test:           " + utTest.getName() + " (" + utTest.getViewName() + ")");
		System.out.println("test cases:     UtTestcase and UtTestData of the project DB");
		for (UtTestcase utTestcase : new UtTestCaseTable(dbUrl).getUtTestCases(utTest.getIdTest())) {
			// One line per case: its number, then symbol=value for each input.
			StringBuilder line = new StringBuilder("  #" + utTestcase.getTestcaseNo());
			for (UtTestdata utTestdata : new UtTestDataTable(dbUrl).getUtTestDataUseIdTestCase(utTestcase.getIdTestCase())) {
				line.append(" ").append(utTestdata.getSymbol()).append("=").append(utTestdata.getInValue());
			}
			System.out.println(line);
		}
		System.out.println("UT model:       " + new File(dirs.getUtModelPath(), utTest.getName()));
		System.out.println("test driver:    " + driver);
		System.out.println("harness files:  " + export);
	}

	/** Runs a script of statements each ending with ';' at a line end. */
	private static void runScript(String script, String url) throws Exception {
		List<String> statements = new ArrayList<String>();
		// Splits only at a ';' followed by optional spaces or tabs, an optional carriage return,
		// and then a line end or the end of input, so semicolons inside a line stay. For example,
		// "CREATE TABLE t(x);\n-- end\n" gives "CREATE TABLE t(x)" and "-- end\n".
		for (String statement : script.split(";[ \\t]*\\r?(\\n|$)")) {
			// Pieces that are empty once their whole-line -- comments are removed are dropped,
			// such as "-- end\n" above; the kept statements still hold their comments.
			if (!statement.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
				statements.add(statement);
			}
		}
		DBUtil.execute(statements.toArray(new String[0]), url);
	}

	/** Runs one SQL update with the given values as parameters. */
	private static void update(String url, String sql, Object... params) throws Exception {
		try (Connection conn = DriverManager.getConnection(url);
				PreparedStatement stat = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are numbered from 1, so params[0] binds the first '?'.
				stat.setObject(i + 1, params[i]);
			}
			stat.executeUpdate();
		}
	}

	private static InputStream open(String name) {
		// The class loader resolves names from the classpath root, so the names have no leading
		// slash.
		return UtExample.class.getClassLoader().getResourceAsStream(name);
	}

	private static String resource(String name) throws Exception {
		try (InputStream in = open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
