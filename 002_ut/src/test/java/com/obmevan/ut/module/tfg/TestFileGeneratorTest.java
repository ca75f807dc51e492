/*
 * Runs the harness file generator in each run mode over one shared sample project and checks the
 * files it writes. setUp runs once for the class and builds a C test with two test cases, a C++
 * test with none, a suite running both, two stubs, user code, the test drivers and a tool chain
 * with type codes. run() drives the generator for one mode and output folder, and the tests check
 * the results with read() and has(). The project and the generator's static log path are shared by
 * all tests, so a test that changes either restores it in a finally block.
 */
package com.obmevan.ut.module.tfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtInsertCode;
import com.obmevan.ut.core.common.model.UtStub;
import com.obmevan.ut.core.common.model.UtSuite;
import com.obmevan.ut.core.common.model.UtSuiteScenario;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.ValueKind;
import com.obmevan.ut.core.util.db.table.TypeDomainPartitionTable;
import com.obmevan.ut.core.util.db.table.UtInsertCodeTable;
import com.obmevan.ut.core.util.db.table.UtStubTable;
import com.obmevan.ut.core.util.db.table.UtSuiteScenarioTable;
import com.obmevan.ut.core.util.db.table.UtSuiteTable;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;
import com.obmevan.ut.core.util.db.table.UtTestDataTable;
import com.obmevan.ut.module.tdg.TestDriverGenerator;
import com.obmevan.ut.module.tfg.TestFileGenerator.RunMode;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestFileGeneratorTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static TestProject project;
	static UtTest cTest, cppTest;
	/**
	 * The runtime templates of the harness; the tests compare the copied runtime files against
	 * these originals.
	 */
	static String tfx = new File("../stubs/tfx").getAbsolutePath();

	/**
	 * The sample project with a C test (add, two test cases) and a C++ test (increment, none), a
	 * suite of both, a user stub of add, a stub of the undefined sensor_read, user code at add's
	 * first statement, their drivers, and a tool chain with two type codes.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		project = new TestProject(tmp.getRoot());
		String url = project.dbUrl;
		cppTest = project.buildTest(8589934595L);
		cTest = project.buildTest(4294967297L);
		for (UtTest test : Arrays.asList(cTest, cppTest)) {
			// Each driver is written under unittest/ because the harness includes it from there,
			// as the expected "../../../unittest/" include shows.
			File file = new File(project.top, "unittest/" + test.getFileName());
			file.getParentFile().mkdirs();
			new TestDriverGenerator(test, file.getPath()).generate();
		}
		for (int no = 1; no <= 2; no++) {
			UtTestcase testcase = new UtTestcase();
			// Case ids follow the test id by the case number, so the two cases get idTest + 1 and
			// idTest + 2.
			testcase.setIdTestCase(cTest.getIdTest() + no);
			testcase.setIdTest(cTest.getIdTest());
			testcase.setTestcaseNo(no);
			new UtTestCaseTable(url).insertUtTestcase(testcase);
			for (String symbol : new String[] {"a", "b"}) {
				UtTestdata data = new UtTestdata();
				data.setIdTestcase(testcase.getIdTestCase());
				data.setSymbol(symbol);
				data.setValueKind(ValueKind.Integer.ordinal());
				// Case 1 gets a = "11" and b = "-1", and case 2 gets a = "12" and b = "-2". These
				// are the rows { 1, 11, -1 } and { 2, 12, -2 } that the target and WinCE tests
				// expect in cs_testdata.c.
				data.setInValue(symbol.equals("a") ? "1" + no : "-" + no);
				new UtTestDataTable(url).insertUtTestdata(data);
			}
		}
		UtSuite suite = new UtSuite();
		suite.setName("suite1");
		new UtSuiteTable(url).insert(suite);
		// The scenario output shows these names as CS_SUITE_SETUP and CS_SUITE_TEARDOWN, and
		// add_setup as the C test's CS_TEST_SETUP; tests without a setup get 0x0.
		TestProject.sql(url, "UPDATE UtSuite SET setup = ?, teardown = ? WHERE name = ?", "suite_setup", "suite_teardown", "suite1");
		TestProject.sql(url, "UPDATE UtTest SET setup = ? WHERE idTest = ?", "add_setup", cTest.getIdTest());
		// The second number is the position in the suite. The C++ test at 1 comes before the C
		// test at 2 in cs_test_scenario.c.
		long[][] scenarios = {{cTest.getIdTest(), 2}, {cppTest.getIdTest(), 1}};
		for (long[] s : scenarios) {
			UtSuiteScenario scenario = new UtSuiteScenario();
			scenario.setName("suite1");
			scenario.setIdTest(s[0]);
			scenario.setTestNo((int) s[1]);
			new UtSuiteScenarioTable(url).insert(scenario);
		}
		String[][] stubs = {{"add_stub.c", "6446492815126054153"}, {"sensor_read_stub.c", "7668194168123508080"}};
		for (String[] s : stubs) {
			UtStub stub = new UtStub();
			stub.setStubName(s[0]);
			stub.setFileName(s[0]);
			stub.setSignatureHash(s[1]);
			// The reference comparison picks the first row. add_stub.c becomes the user-defined
			// stub, which the target stub list wraps in #ifdef CS_TUID_1, and sensor_read_stub.c
			// becomes the function stub.
			stub.setStubKind(s == stubs[0] ? UtStub.StubKind.STUB_KIND_USERDEFINE : UtStub.StubKind.STUB_KIND_FUNCTION);
			stub.setActive(true);
			stub.setKind(UtStub.KIND_STUB_FILE);
			stub.setIdTranslationUnit(1);
			stub.setIdTest(-1);
			new UtStubTable(url).insert(stub);
			new File(project.top, "stub").mkdirs();
			// Each stub gets a file with one comment line, so modes that copy the stub folder have
			// something to copy, as the target test checks for sensor_read_stub.c.
			Files.write(new File(project.top, "stub/" + s[0]).toPath(), "/* stub */\n".getBytes());
		}
		UtInsertCode code = new UtInsertCode();
		// This is the same hash as add_stub.c, so the code attaches to add. Node order 0 is the
		// first statement, and the general test expects the two lines joined on one line in a
		// CS_CFG_NODE_BEGIN macro.
		code.setSignatureHash("6446492815126054153");
		code.setIdTranslationUnit(1);
		code.setNodeOrder(0);
		code.setUserCode("cs_trace(a);\ncs_trace(b);");
		code.setActive(true);
		new UtInsertCodeTable(url).insert(Arrays.asList(code));
		File instrumented = new File(project.top, ".csdata/src/instrumented");
		instrumented.mkdirs();
		// The instrumented copy of the sample source, which harness units include as
		// ../instrumented/sample_1.c.
		Files.copy(new File("../stubs/analyzer/sample.c").toPath(), new File(instrumented, "sample_1.c").toPath());

		TestProject.sql(project.globalDbUrl, "INSERT INTO ToolChain (idToolChain, toolChainName) VALUES (?, ?)", 7, "gcc");
		TestProject.sql(project.globalDbUrl, "INSERT INTO Compiler (idCompiler, idToolChain, compilerPath, language) VALUES (?, ?, ?, ?)", 1, 7, "/usr/bin/gcc", 2);
		// int and unsigned char map to codescroll_int and codescroll_byte, which cs_tfx_types.h
		// turns into typedefs. The float row has an empty code, and the expected file has no
		// typedef for it.
		new TypeDomainPartitionTable(project.globalDbUrl).insert("int", "", "", 6, 7, "codescroll_int");
		new TypeDomainPartitionTable(project.globalDbUrl).insert("unsigned char", "", "", 1, 7, "codescroll_byte");
		new TypeDomainPartitionTable(project.globalDbUrl).insert("float", "", "", 101, 7, "");
	}

	/**
	 * Generates the harness of both tests in one mode into out and returns out. Only the WinCE
	 * mode gets the Visual Studio solution template.
	 */
	static File run(RunMode mode, File out) throws Exception {
		String implementation = tfx + "/cs_io_implementation.c";
		TestFileGenerator generator = new TestFileGenerator(out.getPath(), project.globalDbUrl, project.dbUrl, tfx,
				implementation, new ArrayList<UtTest>(Arrays.asList(cTest, cppTest)), mode);
		if (mode == RunMode.TFG_WINCE) {
			generator.setVSTemplatePath(tfx + "/wince/cs_wince.sln");
		}
		generator.run();
		return out;
	}

	static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	static File dir(String path) {
		return new File(project.top, ".csdata/" + path);
	}

	/**
	 * Asserts that each part is a substring of text, and puts the whole text in the failure
	 * message.
	 */
	static void has(String text, String... parts) {
		for (String part : parts) {
			assertTrue(part + " in\n" + text, text.contains(part));
		}
	}

	/** TFG_GENERAL: every harness file of the two tests, their suite, stubs, user code and probes. */
	@Test
	public void writesTheHarnessFilesOfTheTests() throws Exception {
		File out = run(RunMode.TFG_GENERAL, dir("src/general"));
		String c = cTest.getName(), cpp = cppTest.getName();
		String macro = read(out, "cs_build_macro.h");
		has(macro, "*cs_TFX_LastProbe = n", "CS_CMM_C1_IDX_TU_1  (0)", "CS_CMM_C1_IDX_TU_2  (6)",
				"CS_CMM_MCDC_IDX_TU_1  (7)", "CS_CMM_MCDC_IDX_TU_2  (11)", "CS_COVERAGE_BUFFER_SIZE (11)",
				"/* Stub Macro */\n#define CS_RMFUNCDEF_6446492815126054153\n",
				"#define CS_CFG_NODE_BEGIN_2  cs_trace(a); cs_trace(b);\n", "\tCS_UT_global_init_2(); \\\n",
				"#define " + c + "_IDTEST\t\"" + cTest.getIdTest() + "\"\n", "\"sample,");
		assertTrue(macro.endsWith("\n\n#endif /* __cs_build_macro_h__*/\n"));
		// Cuts the digits after MACRO_EXPORTED_TIME out of the header. Parsed as local time, they
		// must lie within two minutes (120000 ms) of now.
		String time = macro.replaceAll("(?s).*MACRO_EXPORTED_TIME\t(\\d+).*", "$1");
		long exported = new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
		assertTrue(time, Math.abs(System.currentTimeMillis() - exported) < 120000);
		has(read(out, "cs_test_function.h"), "void " + c + "();\nvoid codescroll_wrapper_" + cpp + "();\n");
		has(read(out, "cs_test_class.h"), "class CodeScrollTest {\npublic:\n\tstatic void " + cpp + "();\n};");
		// The wrapper gives the C++ test's static class method a C-linkage entry point, and it is
		// guarded by the C++ unit's CS_TUID_2.
		has(read(out, "cs_test_function_wrapper.c"), "#ifdef CS_TUID_2\nextern \"C\" void codescroll_wrapper_" + cpp
				+ "()\n{\n\tCodeScrollTest::" + cpp + "();\n}\n#endif");
		has(read(out, "cs_test_scenario.c"), "CS_TEST_SCENARIO_BEGIN()\n\tCS_SUITE_SETUP (suite_setup)\n"
				+ "\tCS_TEST_SETUP (0x0)\n\tCS_TEST (codescroll_wrapper_" + cpp + ")\n\tCS_TEST_TEARDOWN (0x0)\n"
				+ "\tCS_TEST_SETUP (add_setup)\n\tCS_TEST (" + c + ")\n\tCS_TEST_TEARDOWN (0x0)\n"
				+ "\tCS_SUITE_TEARDOWN (suite_teardown)\nCS_TEST_SCENARIO_END()\n");
		// The first unit includes the runtime header, the class header, the instrumented source
		// and the C driver, then includes the stub list between a define and an undef of its
		// CS_TUID_1.
		assertEquals("#include \"cs_tfx.h\"\n#include \"cs_test_class.h\"\n#include \"../instrumented/sample_1.c\"\n"
				+ "#include \"../../../unittest/" + c + ".c\"\n#define CS_TUID_1\n#include \"cs_stub_list.c\"\n"
				+ "#undef CS_TUID_1\n", read(out, "sample_1.c"));
		has(read(out, "sample_2.cpp"), "/" + cpp + ".c\"\n#define CS_TUID_2\n#include \"cs_test_function_wrapper.c\"\n");
		// In this mode the stub list stays empty even though two stubs are stored.
		assertEquals("", read(out, "cs_stub_list.c"));
		assertEquals(read(new File(tfx), "cs_tfx.c"), read(out, "cs_tfx.c"));
		// Neither the type typedefs nor the compiled-in test data are written in this mode.
		assertFalse(new File(out, "cs_tfx_types.h").exists() || new File(out, "cs_testdata.c").exists());
	}

	/** TFG_TARGET: everything under cs, the test data compiled in, the sources copied to the export folder. */
	@Test
	public void targetModeWritesTheTestDataAndCopiesTheProject() throws Exception {
		// a C++ unit whose extension is not "cpp" still gets the function wrapper
		TestProject.sql(project.dbUrl, "UPDATE SourceFile SET path = ? WHERE idSourceFile = ?", "../stubs/analyzer/sample.cc", 2);
		File out;
		try {
			// The output goes outside the project, which is copied there, as the checks on
			// instrumented, unittest and stub below show.
			out = run(RunMode.TFG_TARGET, new File(tmp.getRoot(), "target"));
		} finally {
			TestProject.sql(project.dbUrl, "UPDATE SourceFile SET path = ? WHERE idSourceFile = ?", "../stubs/analyzer/sample.cpp", 2);
		}
		File cs = new File(out, "cs");
		String c = cTest.getName(), cpp = cppTest.getName();
		// The C test's parameter struct holds the case number and one int field per symbol, and
		// its TestData array is sized by its two cases. The C++ test has no cases and gets a
		// zero-length array.
		has(read(cs, "cs_test_parameter.h"), "#define CS_TEST_PARAMETER_MAX_SYMBOL 3\n",
				"#define " + c + "_TestParameterFieldPointer(ptr) \\\n\tcs_TFX_TestParameterFieldPointer[0] = (void*)(&ptr->f1), \\\n",
				"struct " + c + "_TestParameter {\n\tcodescroll_int cs_testcaseno;\n\tint f1;\n\tint f2;\n};\n\n"
				+ "extern struct " + c + "_TestParameter " + c + "_TestData[2];\n",
				"extern struct " + cpp + "_TestParameter " + cpp + "_TestData[0];\n");
		// The symbols are listed with a null terminator, and each case becomes a row: case number,
		// then a, then b.
		has(read(cs, "cs_testdata.c"), "codescroll_byte * " + c + "_TestParameterSymbol[] = { \"a\", \"b\", 0x0 };\n"
				+ "struct " + c + "_TestParameter " + c + "_TestData[2] = {\n\t{ 1, 11, -1 },\n\t{ 2, 12, -2 }\n};\n",
				cpp + "_TestData[0] = {\n};\n");
		has(read(cs, "cs_stub_list.c"), "#ifdef CS_TUID_1\n#include \"../stub/add_stub.c\"\n#endif",
				"#include \"../stub/sensor_read_stub.c\"\n");
		assertEquals("#ifndef __cs_TFX_types_h__\n#define __cs_TFX_types_h__\n\ntypedef int codescroll_int;\n"
				+ "typedef unsigned char codescroll_byte;\ntypedef unsigned char* codescroll_string;\n\n"
				+ "#endif /*__cs_TFX_types_h__*/\n", read(cs, "cs_tfx_types.h"));
		has(read(cs, "cs_build_macro.h"), "\tcs_TFX_LastProbe = n");
		has(read(cs, "cs_test_scenario.c"), "\tCS_TEST_INTERNAL (" + c + ", " + c + ")\n");
		// The second unit keeps the .cc extension of the changed source path.
		String iut1 = read(out, "sample_1.c"), iut2 = read(out, "sample_2.cc");
		has(iut2, "#define CS_TUID_2\n#include \"" + cs.getPath() + "/cs_test_function_wrapper.c\"\n");
		has(iut1, cs.getPath() + "/cs_testdata.c\"\n", cs.getPath() + "/cs_tfx.c\"\n", out.getPath() + "/unittest/" + c + ".c\"\n");
		assertFalse(iut2.contains("cs_testdata.c") || iut2.contains("cs_tfx.c"));
		has(read(out, "cs_copy_iutfiles.bat"), "copy /y \"sample_1.c\" \"");
		assertEquals(read(new File(tfx), "cs_io_implementation.c"), read(cs, "cs_io_implementation.c"));
		assertTrue(new File(out, "instrumented/sample_1.c").exists() && new File(out, "unittest/" + c + ".c").exists()
				&& new File(out, "stub/sensor_read_stub.c").exists());
	}

	/** TFG_DEBUG and TFG_SIMULATION_DEBUG: the test data as CSV, the debug runtime, the sources as they are. */
	@Test
	public void debugModesWriteTheTestDataAsCsv() throws Exception {
		// The units go to src/debug, and the CSV files go to .csdata/debug.
		File out = run(RunMode.TFG_DEBUG, dir("src/debug"));
		String c = cTest.getName(), cpp = cppTest.getName();
		// The CSV has a title line, the test name, a header row with the input symbols, then one
		// row per case: its number, an empty quoted field and the inputs.
		assertEquals("CodeScroll Unit Tester(Controller Tester) Test Data\ntest name:" + c + "\n,<input>,a,b\n"
				+ "1,\"\",11,-1,\n2,\"\",12,-2,", read(dir("debug"), c + ".csv"));
		assertTrue(read(dir("debug"), cpp + ".csv").endsWith("\n,<input>,start,step\n1"));
		assertEquals(read(new File(tfx), "cs_tfx.debug.c"), read(out, "cs_tfx.c"));
		// The debug unit includes the source by its stored path instead of the instrumented copy.
		has(read(out, "sample_1.c"), "#include \"../stubs/analyzer/sample.c\"\n");
		assertTrue(new File(out, "cs_tfx_types.h").exists());

		// Deleted so that the simulation debug run must write it again.
		new File(dir("debug"), c + ".csv").delete();
		out = run(RunMode.TFG_SIMULATION_DEBUG, dir("src/simulation"));
		// The simulation modes also fill a build folder beside the output folder.
		File build = dir("src/build");
		assertTrue(new File(dir("debug"), c + ".csv").exists());
		assertEquals(read(new File(tfx), "cs_tfx.debug.c"), read(build, "cs_tfx.c"));
		// In this mode the coverage macros reduce to a constant mark and an empty probe
		// declaration.
		has(read(build, "cs_build_macro.h"), "#define CS_CMM_C1_MARK(buf,n)\t1\n", "#define CS_DECL_PROBE(id,probe)\n");
		has(read(build, "cs_stub_list.c"), "#include \"../stub/add_stub.c\"\n");
		has(read(build, "cs_tfx_types.h"), "/* auto generated cs_tfx_types.h */\n", "typedef int codescroll_int;\n");
		has(read(out, "sample_1.c"), "#include \"../preprocessed/sample_1.i.c\"\n", "#include \"../build/cs_stub_list.c\"\n");
	}

	/** TFG_SIMULATION: the build folder gets the scenario, stub list and a copy of the headers. */
	@Test
	public void simulationModeWritesTheBuildFolder() throws Exception {
		File out = run(RunMode.TFG_SIMULATION, dir("src/simulation"));
		File build = dir("src/build");
		// The build folder gets copies of the generated headers, equal to those in the output
		// folder.
		assertEquals(read(out, "cs_build_macro.h"), read(build, "cs_build_macro.h"));
		assertEquals(read(out, "cs_test_function.h"), read(build, "cs_test_function.h"));
		has(read(build, "cs_test_scenario.c"), "\tCS_TEST (" + cTest.getName() + ")\n");
		// The stub list is empty in this mode.
		assertEquals("", read(build, "cs_stub_list.c"));
		assertEquals(read(new File(tfx), "cs_tfx.c"), read(build, "cs_tfx.c"));
		has(read(out, "sample_1.c"), "#include \"../instrumented/sample_1.c\"\n", "#include \"../build/cs_stub_list.c\"\n");
	}

	/** TFG_WINCE: the Visual Studio project lists the IUT files, the WinCE runtime, the log folder. */
	@Test
	public void winceModeFillsTheVisualStudioProject() throws Exception {
		// logPath_ is static, so it is set only for this run and cleared in the finally block
		// before the other tests run.
		TestFileGenerator.logPath_ = "\\Temp\\cs";
		File out;
		try {
			out = run(RunMode.TFG_WINCE, dir("src/build"));
		} finally {
			TestFileGenerator.logPath_ = null;
		}
		has(read(out, "cs_wince.vcproj"), "<Files><File RelativePath=\".\\sample_1.c\"></File>"
				+ "<File RelativePath=\".\\sample_2.cpp\"></File><File RelativePath=\".\\cs_tfx.c\"></File></Files>");
		assertEquals(read(new File(tfx, "wince"), "cs_wince.sln"), read(out, "cs_wince.sln"));
		assertTrue(new File(out, "cs_wince.vcproj.user").exists());
		assertEquals(read(new File(tfx), "cs_tfx.wince.c"), read(out, "cs_tfx.c"));
		assertEquals(read(new File(tfx), "cs_io_implementation.wince.c"), read(out, "cs_io_implementation.c"));
		// The log folder is written as a C string literal, so each backslash of \Temp\cs is
		// doubled.
		has(read(out, "cs_build_macro.h"), "\n#define CS_TEST_LOGDIR \"\\\\Temp\\\\cs\"");
		has(read(out, "cs_testdata.c"), "\t{ 2, 12, -2 }\n};\n");
		// WinCE units include the parameter header and the test data by plain name, from the same
		// folder.
		has(read(out, "sample_1.c"), "#include \"cs_test_parameter.h\"\n", "#include \"cs_testdata.c\"\n");
		has(read(out, "cs_test_parameter.h"), "struct " + cTest.getName() + "_TestParameter {\n");
	}
}
