/*
 * Turns a list of unit tests into the C/C++ harness sources for one test run. prepare must run
 * before generate: it keeps the caller's test list, asks the project database to fill suiteMap for
 * each test, then builds suiteList sorted by suite name. generate writes five files in a fixed
 * order from testList and suiteList, building each from strings supplied by UtTest and UtSuite
 * plus fixed preprocessor lines. The output folder comes from TestFileGenerator's static run mode
 * and directory fields, and in the simulation modes four of the files are also written to
 * sourceBuildDir_.
 */
package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtSuite;
import com.obmevan.ut.core.common.model.UtSuiteScenario;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.UtSuiteTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * This class generates the test scenario, test function declaration, wrapper class
 * and macro source files from the information of the test cases.
 *
 */
public class CsScenarioGenerator {
  private Logger logger;

  /** used in prepare */
  HashMap<String, UtSuite> suiteMap = new HashMap<String, UtSuite>();
  /**
   * Filled in prepare and sorted by suite name; generateTestScenario emits suites in exactly this
   * order.
   */
  ArrayList<UtSuite> suiteList;
  /**
   * Holds every test passed to prepare, including those skipped when building suites, so the
   * macro, declaration and class-header files cover all of them.
   */
  ArrayList<UtTest> testList;

  /**
   * Constructor.
   */
  public CsScenarioGenerator() {
    // The logger is looked up with the project database URL held statically in TestFileGenerator,
    // read once at construction time.
    logger = UtLogger.getLogger(getClass(), TestFileGenerator.projectDBURL_);
  }

  /**
   * prepare data
   * @param TestList
   * @throws SQLException
   */
  public void prepare(List<UtTest> TestList) throws SQLException {
    logger.info("[TestFileGenerator] CsScenarioGenerator.prepare : Start");
    // The cast does not copy, and it fails with ClassCastException unless the caller passes an
    // ArrayList.
    this.testList = (ArrayList<UtTest>) TestList;

    for(UtTest utTest : testList) {
      // A translation-unit id of -1 only keeps the test out of suiteMap; it stays in testList and
      // still gets its macro, declaration and header entries.
      if(utTest.getIdTranslationUnit() == -1) {
        continue;
      }

      UtSuiteTable utSuiteTable = new UtSuiteTable(TestFileGenerator.projectDBURL_);

      // The shared suiteMap is passed in on every iteration and is the only source of suiteList
      // below.
      utSuiteTable.getTestScenarioInfo(utTest, suiteMap);
    }
    // suiteMap is never cleared, so calling prepare again on the same instance keeps the suites
    // from the earlier call.
    suiteList = new ArrayList<UtSuite>(suiteMap.values());
    // Suites are ordered with String.compareTo, which compares character codes, so "Zeta" sorts
    // before "alpha".
    Collections.sort(suiteList, priorityComparatorForSuite);
    logger.info("[TestFileGenerator] CsScenarioGenerator.prepare : End");
  }

  /**
   * generate source files :
   *   cs_build_macro.h (appended)
   *   cs_test_class.h
   *   cs_test_function_wrapper.c
   *   cs_test_function.h
   *   cs_test_scenario.c
   *@throws IOException
   */
  public void generate() throws IOException{

    // generate macro part of cs_build_macro.h
    generateMacroCode();

    // generate cs_test_class.h
    generateCppWrapperClassHeader();

    // generate cs_test_function_wrapper.c
    generateCppWrapperClassFunctions();

    // generate cs_test_function.h
    generateTestFunctionDeclaration();

    // generate cs_test_scenario.c
    generateTestScenario();

  }

  /**
   *  append macro code to cs_build_macro.h
   *@throws IOException
   */
  private void generateMacroCode() throws IOException {
    logger.info("[TestFileGenerator] Add Macro Code cs_build_macro.h : Start");
    StringBuffer code = new StringBuffer();

    BufferedWriter bufferedWriter;
    // The true flag opens the file in append mode, so this text goes after whatever
    // cs_build_macro.h already holds.
    if(TestFileGenerator.isTargetMode()) {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.csDataDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_build_macro.h", true));
    } else {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.exportDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_build_macro.h", true));
    }

    // Macro Declaration of Test function
    code.append("\n/* MACRO Test ID */\n");
    for(UtTest utTest : testList) {
      code.append(utTest.generateMacroCodeForCsScenario());
    }

    // The pattern yields a 14-digit local time stamp, year first, that is used in both macros
    // below.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    String currentTime = sdf.format(System.currentTimeMillis());

    // The project name is the text between the last separator and the last ".csp" in the database
    // URL, so a URL ending in <separator>demo.csp gives demo.
    int bPos = TestFileGenerator.projectDBURL_.lastIndexOf(TestFileGenerator.CS_FILE_SEPARATOR );
    int ePos = TestFileGenerator.projectDBURL_.lastIndexOf(".csp");

    // With no separator, bPos is -1 and the name starts at index 0. With no ".csp", ePos is -1 and
    // substring throws StringIndexOutOfBoundsException.
    String projectName = TestFileGenerator.projectDBURL_.substring(bPos + 1, ePos);

    // Current time for test project
    code.append("\n/* Exported time */\n");
    code.append("#define MACRO_EXPORTED_TIME\t" + currentTime + "\n");

    // ID or CS_ID_TESTRUN
    code.append("\n/* CS_ID_TESTRUN */\n");
    // This produces a quoted pair such as "demo,<timestamp>", joining the project name and the
    // export time with a comma.
    code.append("#define CS_ID_TESTRUN\t\"" + projectName + "," + currentTime + "\"\n\n");

    // The appended block ends the __cs_build_macro_h__ guard, so running this method twice on the
    // same file would add a second #endif.
    code.append("#endif /* __cs_build_macro_h__*/\n");

    bufferedWriter.write(code.toString());
    bufferedWriter.close();

    // In the simulation modes the same text is also appended to sourceBuildDir_. This is in
    // addition to the first write, not instead of it.
    if(TestFileGenerator.isSimualtionMode()
        || TestFileGenerator.isSimualtionDebugMode()) {
      BufferedWriter bufferedWriter2 = new BufferedWriter(new FileWriter(TestFileGenerator.sourceBuildDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_build_macro.h", true));
      bufferedWriter2.write(code.toString());
      bufferedWriter2.close();
    }
    logger.info("[TestFileGenerator] Add Macro Code cs_build_macro.h : End");
  }

  /**
   * generate cs_test_scenario.c
   * @throws IOException
   */
  private void generateTestScenario() throws IOException {
    logger.info("[TestFileGenerator] Generate cs_test_scenario.c : Start");
    BufferedWriter bufferedWriter;
    // This file is written to a single place chosen by comparing runMode_ directly. In the
    // simulation modes it goes only to sourceBuildDir_, with no copy in exportDir_.
    if(TestFileGenerator.runMode_ == TestFileGenerator.RunMode.TFG_TARGET) {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.csDataDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_scenario.c"));
    } else if(TestFileGenerator.isSimualtionMode()
        || TestFileGenerator.isSimualtionDebugMode()) {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.sourceBuildDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_scenario.c"));
    } else{
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.exportDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_scenario.c"));
    }

    bufferedWriter.write("/* suite definition */\n");
    bufferedWriter.write("#if defined __cplusplus \n");
    bufferedWriter.write("extern \"C\" {\n");
    bufferedWriter.write("#endif\n");
    bufferedWriter.write("CS_TEST_SCENARIO_BEGIN()\n");

    // For each suite the order is: suite setup, then setup, test and teardown for each scenario,
    // then suite teardown. A suite with no scenarios still gets its setup and teardown lines.
    for(UtSuite utSuite : suiteList) {
      // The order of tests inside a suite is whatever this sort leaves in the scenario list.
      utSuite.sortUtSuiteScenarioList();
      bufferedWriter.write(writeSuiteSetup(utSuite.getSetup())); //Suite Setup
      for(UtSuiteScenario utSuiteScenario : utSuite.getUtSuiteScenarioList()) {
        bufferedWriter.write(writeTestSetup(utSuiteScenario.getUtTest().getSetup())); //TestSetup
        bufferedWriter.write(writeTestScenario(utSuiteScenario.getUtTest())); //Test
        bufferedWriter.write(writeTestTeardown(utSuiteScenario.getUtTest().getTeardown())); //TestTeardown
      }

      bufferedWriter.write(writeSuiteTeardown(utSuite.getTeardown())); //Suite Teardown
    }

    bufferedWriter.write("CS_TEST_SCENARIO_END()\n");
    bufferedWriter.write("#if defined __cplusplus \n");
    bufferedWriter.write("}\n");
    bufferedWriter.write("#endif\n");
    bufferedWriter.close();
    logger.info("[TestFileGenerator] Generate cs_test_scenario.c : End");
  }

  /**
   * generate cs_test_function.h
   *@throws IOException
   */
  private void generateTestFunctionDeclaration() throws IOException {
    logger.info("[TestFileGenerator] Generate cs_test_function.h : Start");
    StringBuffer code = new StringBuffer();

    BufferedWriter bufferedWriter;
    if(TestFileGenerator.isTargetMode()) {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.csDataDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function.h"));
    } else {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.exportDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function.h"));
    }

    //declaration of test functions
    code.append("#ifndef __cs_test_function_h__\n");
    code.append("#define __cs_test_function_h__\n\n");
    code.append("/* test function declaration */\n");
    code.append("#if defined __cplusplus \n");
    code.append("extern \"C\" {\n");
    code.append("#endif\n");

    // One declaration is emitted per test in testList, in the caller's order, including tests
    // whose translation-unit id is -1.
    for(UtTest utTest : testList) {
      code.append(utTest.generateFunctionDeclarationTestname());
    }

    code.append("#if defined __cplusplus \n");
    code.append("}\n");
    code.append("#endif\n");
    code.append("#endif /* __cs_test_function_h__ */\n");

    bufferedWriter.write(code.toString());
    bufferedWriter.close();

    //in simulation modes, also write the file to the source build directory
    if(TestFileGenerator.isSimualtionMode()
        || TestFileGenerator.isSimualtionDebugMode()) {
      BufferedWriter bufferedWriter2 = new BufferedWriter(new FileWriter(TestFileGenerator.sourceBuildDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function.h"));
      bufferedWriter2.write(code.toString());
      bufferedWriter2.close();
    }
    logger.info("[TestFileGenerator] Generate cs_test_function.h : End");
  }

  // orders suites by name
  private Comparator<UtSuite> priorityComparatorForSuite = new Comparator<UtSuite>() {
    // A suite with a null name makes the sort throw NullPointerException, because compareTo is
    // called on or with that name.
    public int compare(UtSuite o1, UtSuite o2) {
      return o1.getName().compareTo(o2.getName());
    }
  };

  /**
   * Suite setup of source code
   * @param setup
   * @return source code
   */
  private String writeSuiteSetup(String setup) {
    String result = "";

    // Null and empty are treated alike and emit the literal 0x0, while a whitespace-only string is
    // used as given. For example, "init_suite" gives "\tCS_SUITE_SETUP (init_suite)".
    if(setup != null && !setup.isEmpty()) {
      result = "\tCS_SUITE_SETUP (" + setup + ")\n";
    } else {
      result = "\tCS_SUITE_SETUP (0x0)\n";
    }

    return result;
  }

  /**
   * Suite teardown of source code
   * @param teardown
   * @return source code
   */
  private String writeSuiteTeardown(String teardown) {
    String result = "";

    // Follows the same rule as writeSuiteSetup: 0x0 is emitted when the teardown name is null or
    // empty.
    if(teardown != null && !teardown.isEmpty()) {
      result = "\tCS_SUITE_TEARDOWN (" + teardown + ")\n";
    } else {
      result = "\tCS_SUITE_TEARDOWN (0x0)\n";
    }

    return result;
  }

  /**
   * Test setup of source code
   * @param setup
   * @return source code
   */
  private String writeTestSetup(String setup) {
    String result = "";

    // A null or empty test setup name becomes 0x0, and any other string is written unchanged
    // between the parentheses.
    if(setup != null && !setup.isEmpty()) {
      result = "\tCS_TEST_SETUP (" + setup + ")\n";
    } else {
      result = "\tCS_TEST_SETUP (0x0)\n";
    }

    return result;
  }

  /**
   * Test teardown of source code
   * @param teardown
   * @return source code
   */
  private String writeTestTeardown(String teardown) {
    String result = "";

    // Like the other helpers, this writes 0x0 for a missing teardown so that every test line in
    // the scenario has a matching teardown line.
    if(teardown != null && !teardown.isEmpty()) {
      result = "\tCS_TEST_TEARDOWN (" + teardown + ")\n";
    } else {
      result = "\tCS_TEST_TEARDOWN (0x0)\n";
    }

    return result;
  }

  /**
   * TEST Function Call
   * @param test
   * @return source code
   */
  private String writeTestScenario(UtTest test) {

    String result = "";
    // When isUseTfxNC is set, the plain test name is passed alongside the scenario name. Otherwise
    // only the scenario name is written.
    if(TestFileGenerator.isUseTfxNC()) {
      result = "\tCS_TEST_INTERNAL (" + test.generateScenarioTestname() + ", " + test.getName() + ")\n";
    } else {
      result = "\tCS_TEST (" + test.generateScenarioTestname() + ")\n";
    }

    return result;
  }

  /**
   * Generate Wrapper Class header part
   * @throws IOException
   */
  private void generateCppWrapperClassHeader() throws IOException {
    logger.info("[TestFileGenerator] Generate cs_test_class.h : Start");
    StringBuffer code = new StringBuffer();

    BufferedWriter bufferedWriter;

    if(TestFileGenerator.isTargetMode()) {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.csDataDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_class.h"));
    } else {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.exportDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_class.h"));
    }

    // For a project that is not C++, the file is still created or truncated, because FileWriter
    // opens without append, and it is left empty.
    if(TestFileGenerator.isCppProject == true) { // if C++ project, code for wrapper class is generated.

      //----------------- Include guard -----------------------
      code.append("#ifndef __cs_test_class_h__\n");
      code.append("#define __cs_test_class_h__\n\n");

      //----------------- Wrapper Class Declaration -----------------------

      code.append("/* Wrapper Class declaration */\n");
      code.append("#if defined __cplusplus \n");
      code.append("class CodeScrollTest {\n");
      code.append("public:\n");

      // Each test in testList gets a header entry, whether or not isCppTest is true.
      for(UtTest test : testList) {
        code.append(test.generateWrapperClassHeaderTestname());
      }
      code.append("};\n");
      code.append("#endif\n");
      code.append("\n#endif /* __cs_test_class_h__ */\n");
      bufferedWriter.write(code.toString());
    }
    bufferedWriter.close();

    // This copy is written even for non-C++ projects, in which case code is empty and the copy
    // ends up empty too.
    if(TestFileGenerator.isSimualtionMode()
        || TestFileGenerator.isSimualtionDebugMode()) {
      BufferedWriter bufferedWriter2 = new BufferedWriter(new FileWriter(TestFileGenerator.sourceBuildDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_class.h"));
      bufferedWriter2.write(code.toString());
      bufferedWriter2.close();
    }

    logger.info("[TestFileGenerator] Generate cs_test_class.h : End");
  }

  /**
   * Generate Wrapper Class Function part
   * @throws IOException
   */
  private void generateCppWrapperClassFunctions() throws IOException {
    logger.info("[TestFileGenerator] Generate cs_test_function_wrapper.c : Start");
    StringBuffer code = new StringBuffer();

    BufferedWriter bufferedWriter;
    if(TestFileGenerator.isTargetMode()) {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.csDataDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function_wrapper.c"));
    } else {
      bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.exportDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function_wrapper.c"));
    }

    if(TestFileGenerator.isCppProject == true) { // if C++ project, code for wrapper class is generated.

      //----------------- Code for testing cpp function -----------------------

      code.append("#include \"cs_test_class.h\"\n");
      //Add Test function code in case of C++ Program
      for(UtTest test : testList) {
        // Unlike the class header, only tests marked as C++ get a wrapper function.
        if(test.isCppTest() == false) continue;
        // Each wrapper compiles only when its translation unit's macro is defined. For example, id
        // 7 and name foo give "#ifdef CS_TUID_7" around codescroll_wrapper_foo.
        code.append("\n#ifdef CS_TUID_" + test.getIdTranslationUnit() + "\n");
        String name = test.getName();
        // extern "C" gives the wrapper C linkage, so C scenario code can call it to reach the
        // static member CodeScrollTest::name.
        code.append("extern \"C\" void codescroll_wrapper_" + name + "()\n{\n");
        code.append("\tCodeScrollTest::" + name + "();\n}\n");
        code.append("#endif /* CS_TUID_" + test.getIdTranslationUnit() + "*/\n");
      }

      // The #include of cs_test_class.h is written only inside this branch, so the file is empty
      // for non-C++ projects.
      bufferedWriter.write(code.toString());
    }
    bufferedWriter.close();

    //in simulation modes, also write the file to the source build directory
    if(TestFileGenerator.isSimualtionMode()
        || TestFileGenerator.isSimualtionDebugMode()) {
      // The simulation copy is overwritten rather than appended, and it gets the same text as the
      // main file, even when that text is empty.
      BufferedWriter bufferedWriter2 = new BufferedWriter(new FileWriter(TestFileGenerator.sourceBuildDir_
          + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function_wrapper.c"));
      bufferedWriter2.write(code.toString());
      bufferedWriter2.close();
    }
    logger.info("[TestFileGenerator] Generate cs_test_function_wrapper.c : End");
  }
}
