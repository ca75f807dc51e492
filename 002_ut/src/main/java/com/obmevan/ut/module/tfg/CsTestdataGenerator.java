package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds cs_test_parameter.h and cs_testdata.c for WinCE/target runs and per-test CSV input files
 * for debug runs, all from the TestInfo entries that prepare() collects.
 */
public class CsTestdataGenerator {
	
	private Logger logger;
	private ArrayList<TestInfo> infoList_;
	
	
	private final String	CSV_HEADER						= "CodeScroll Unit Tester(Controller Tester) Test Data\n";
	private final String	CSV_TEST_NAME					= "test name:%s\n";
	private final String	CSV_NEXT_SELL					= ",";
	private final String	CSV_EXTENTION					= ".csv";
	
	public CsTestdataGenerator() {
		/* initialize */
		logger = UtLogger.getLogger(this.getClass(), TestFileGenerator.projectDBURL_);
		UtLogger.setLoggerConfigFilePathFromPrjDBUrl(TestFileGenerator.projectDBURL_);
		
		infoList_ = new ArrayList<TestInfo>();
	}
	
	/**
	 * This method is called before using this object.
	 * get the necessary data.
	 * 
	 * @param utTests the target test items
	 * @throws SQLException any database access error occurs
	 */
	public void prepare(List<UtTest> utTests) throws SQLException {
		/* get the start information */
		logger.info("[TestFileGenerator] CsTestdataGenerator.prepare : Start");
		
		// Without TFX NC, infoList_ stays empty, so generate() writes headers with no test entries
		// and no CSV files.
		if (TestFileGenerator.isUseTfxNC()) {
			/* get the testcase list */
			for (UtTest utTest : utTests) {
				// Replacing null with an empty list lets the size check below run and sends such
				// tests to the database.
				if(utTest.getTestCaseList() == null) {
					utTest.setTestCaseList(new ArrayList<>());
				}
				
				// Test cases that are already present are kept as they are; only an empty list is
				// reloaded.
				if(utTest.getTestCaseList().size() == 0) {
					/* load the testcases from the database */
					logger.info("[TestFileGenerator] Get testcase list: " + utTest.getName());
					utTest.setTestCaseList(
							new UtTestCaseTable(TestFileGenerator.projectDBURL_).getUtTestCases(utTest.getIdTest()));
				}
			}
			
			// This runs as a second pass, after every test's case list has been filled. Tests
			// whose translation unit id is -1 get no TestInfo, so they appear in none of the
			// generated files.
			for (UtTest utTest : utTests) {
				if(utTest.getIdTranslationUnit() == -1) {
					continue;
				}
				getTestParameterInfo(utTest);
			}
		}
		
		logger.info("[TestFileGenerator] CsTestdataGenerator.prepare : End");
	}
	
	/**
	 * This method generates the file.
	 * 
	 * @throws Exception any problem occurs
	 */
	public void generate() throws Exception {
		/* generate the cs_test_parameter.h */
		if (TestFileGenerator.isWinCEMode() || TestFileGenerator.isTargetMode()) {
			generateTestParameterSymbol();
			
			generateTestData();
		}
		
		if (TestFileGenerator.isSimualtionDebugMode() || TestFileGenerator.isDebugMode()) {
			makeCSVInputDataFile();
		}
	}
	
	/**
	 * This method loads the test parameter information of the given test.
	 * 
	 * @param utTest the target test
	 * @throws SQLException any database access error occurs
	 */
	private void getTestParameterInfo(UtTest utTest) throws SQLException {
		TestInfo tpi = new TestInfo(utTest);
		tpi.load();
		infoList_.add(tpi);
	}
	
	/**
	 * This method generates the cs_test_parameter.h.
	 * 
	 * @throws IOException file IO error occurs
	 */
	private void generateTestParameterSymbol() throws IOException {
		BufferedWriter bufferedWriter;
		
		/* output the cs_test_parameter.h */
		logger.info("[TestFileGenerator] Generate cs_test_parameter.h : Start");
		StringBuffer buffer = new StringBuffer();
		
		/* macros */
		buffer.append("#ifndef __cs_test_parameter_h__\n");
		buffer.append("#define __cs_test_parameter_h__\n");
		
		buffer.append("\n/* test parameter macro */\n");
		// Sized one past the largest per-test symbol count; with no tests this is 0.
		buffer.append("#define CS_TEST_PARAMETER_MAX_SYMBOL " + getMaxSymbolCount() + "\n");
		/* pointer macros */
		for (TestInfo testInfo : infoList_) {
			// All pointer macros are written before any structure code.
			buffer.append(testInfo.generateTestParameterFieldPointerMacro());
		}
		
		/* test parameter structures */
		buffer.append("\n/* test parameter structure */\n");
		// The extern "C" block keeps C linkage when the header is compiled as C++.
		buffer.append("#if defined __cplusplus \n");
		buffer.append("extern \"C\" {\n");
		buffer.append("#endif\n");
		for (TestInfo testInfo : infoList_) {
			buffer.append(testInfo.generateTestParameterCode());
		}
		buffer.append("#if defined __cplusplus \n");
		buffer.append("}\n");
		buffer.append("#endif\n");
		
		buffer.append("\n#endif /*__cs_test_parameter_h__*/\n");
		
		// Only TFG_TARGET and TFG_WINCE write a file, to csDataDir_ and exportDir_ respectively.
		// Any other mode builds the text and drops it.
		switch (TestFileGenerator.runMode_) {
			case TFG_TARGET:
				bufferedWriter = new BufferedWriter(
						new FileWriter(TestFileGenerator.csDataDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_parameter.h"));
				try {
					bufferedWriter.write(buffer.toString());
				} finally {
					bufferedWriter.close();
				}
				break;
			case TFG_WINCE:
				bufferedWriter = new BufferedWriter(
						new FileWriter(TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_parameter.h"));
				try {
					bufferedWriter.write(buffer.toString());
				} finally {
					bufferedWriter.close();
				}
			default:
				break;
		}
		logger.info("[TestFileGenerator] Generate cs_test_parameter.h : End");
	}
	
	/**
	 * This method generates the cs_testdata.c.
	 * 
	 * @throws IOException file IO error occurs
	 */
	private void generateTestData() throws IOException {
		BufferedWriter bufferedWriter;
		
		/* generate test data */
		logger.info("[TestFileGenerator] Generate cs_testdata.c : Start");
		StringBuffer buffer = new StringBuffer();
		
		// This relies on cs_test_parameter.h, which generateTestParameterSymbol() writes into the
		// same directory.
		buffer.append("#include \"cs_test_parameter.h\"\n\n");

		buffer.append("/* test data define */\n");
		buffer.append("#if defined __cplusplus \n");
		buffer.append("extern \"C\" {\n");
		buffer.append("#endif\n");
		for (TestInfo testInfo : infoList_) {
			buffer.append(testInfo.generateTestDataCode());
		}
		buffer.append("#if defined __cplusplus \n");
		buffer.append("}\n");
		buffer.append("#endif\n");
		
		switch (TestFileGenerator.runMode_) {
			case TFG_TARGET:
				bufferedWriter = new BufferedWriter(
						new FileWriter(TestFileGenerator.csDataDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_testdata.c"));
				try {
					bufferedWriter.write(buffer.toString());
				} finally {
					bufferedWriter.close();
				}
				break;
			case TFG_WINCE:
				bufferedWriter = new BufferedWriter(
						new FileWriter(TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_testdata.c"));
				try {
					bufferedWriter.write(buffer.toString());
				} finally {
					bufferedWriter.close();
				}
			default:
				break;
		}
		logger.info("[TestFileGenerator] Generate cs_testdata.c : End");
	}

	/**
	 * Returns the largest symbol count plus one, or 0 when there are no tests. For example, counts
	 * 3, 7 and 5 give 8.
	 */
	private int getMaxSymbolCount() {
		int maxSymbolCount = -1;
		for (TestInfo testInfo: infoList_) {
			if (maxSymbolCount < testInfo.getTestParameterSymbolCount()) {
				maxSymbolCount = testInfo.getTestParameterSymbolCount();
			}
		}
		
		return maxSymbolCount + 1;
	}
	
	/**
	 * This method is called in simulation debug or debug mode.<br>
	 * It copies the user custom csv file of each test from the csv directory
	 * to the debug directory,<br>
	 * or writes the input data from the database into the debug directory.<br>
	 * For example, the file is named test1.csv.
	 * 
	 * @throws Exception locked file or file IO error occurs.
	 */
	private void makeCSVInputDataFile() throws Exception {
		BufferedWriter bufferedWriter;
		
		logger.info("[TestFileGenerator] Generate CSV Input File : Start");
		
		for (TestInfo testInfo : infoList_) {
			String testName = testInfo.getTest().getName();
			// The file is named after the test, so two tests with the same name write to the same
			// file.
			String dstFilePath = TestFileGenerator.debugDir_ + TestFileGenerator.CS_FILE_SEPARATOR + testName + CSV_EXTENTION;
			
			// For CSV tests the user's file is copied unchanged, and nothing is generated from the
			// database.
			if (testInfo.getTest().isCSV()) {
				/* copy user custom csv file */
				String userCSVFilePath = TestFileGenerator.csvDir_ + TestFileGenerator.CS_FILE_SEPARATOR + testName + CSV_EXTENTION;
				File userCSVFile = new File(userCSVFilePath);
				File dstFile = new File(dstFilePath);
				TestFileGenerator.copyFile(userCSVFile, dstFile);
				
				continue;
			}
			
			StringBuffer code = new StringBuffer();
			
			code.append(CSV_HEADER);
			code.append(String.format(CSV_TEST_NAME, testInfo.getTest().getName()));
			
			/* input */
			code.append(CSV_NEXT_SELL);
			code.append("<input>");
			code.append(testInfo.getInputSymbolCodeForCSV());
			code.append(testInfo.getInputDataCodeForCSV());
			
			/* write into file */
			bufferedWriter = new BufferedWriter(
					new FileWriter(dstFilePath));
			try {
				bufferedWriter.write(code.toString());
			} finally {
				bufferedWriter.close();
			}
		}
		
		logger.info("[TestFileGenerator] Generate CSV Input File : End");
	}
}
