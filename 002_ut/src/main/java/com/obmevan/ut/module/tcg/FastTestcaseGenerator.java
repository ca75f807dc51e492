/*
 * Builds test cases and their input data rows for each given test, then writes them all to the
 * project database. Each input symbol's partition values are combined in one of three ways. Flat
 * aligns shuffled values by index. Random draws a value per case. Pairwise runs an external jenny
 * program and maps the letter in each output token to a value index. generateTestcase first calls
 * the delete on the test case table for the tests, then gathers rows from every test into two
 * shared lists and inserts them in two batch writes at the end. The range selection flags, read
 * once in the constructor, are passed to every TestSymbol built here.
 */
package com.obmevan.ut.module.tcg;

import com.obmevan.ut.core.common.model.UtProperty;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.core.internal.messages.Messages;
import com.obmevan.ut.core.util.db.table.PropertiesTable;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;
import com.obmevan.ut.core.util.db.table.UtTestDataTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;
import com.obmevan.ut.module.pmm.PartitionValue;
import com.obmevan.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class FastTestcaseGenerator {

	/**
	 * Exit codes of the jenny process; jennyCall compares them against waitFor and exitValue to
	 * pick the error message.
	 */
	private final int JENNY_MEMORY_ALLOCATE_ERROR = 8888;
	private final int JENNY_TESTCASE_MAX_VALUE_EXCEED_ERROR = 9999;

	private static final String UPPER = "upper";
	private static final String LOWER = "lower";
	private static final String RANDOM = "random";

	/**
	 * Set only by setPttRangePropery and handed unchanged to each TestSymbol constructor.
	 */
	private boolean pttRangeSelectLower;
	private boolean pttRangeSelectUpper;
	private boolean pttRangeSelectRandom;

	private Logger logger;
	private String projectDBPath;
	private List<UtTest> utTests;
	private String binaryDir;

	/**
	 * The constructor already queries the properties table, so the database at projectDBPath must
	 * be readable when the generator is created.
	 */
	public FastTestcaseGenerator(String projectDBPath, String binaryDir, List<UtTest> utTests) {
		this.utTests = utTests;
		this.binaryDir = binaryDir;

		this.projectDBPath = projectDBPath;
		logger = UtLogger.getLogger(this.getClass(), projectDBPath);
		setPttRangePropery();
	}

	/**
	 * combinationKind 2 means pairwise, 3 means random, and any other value means flat. Only
	 * pairwise uses pairwiseLimit, and only random uses testcaseCount. The returned list holds
	 * only non-empty pairwise messages, which come either from normal returns or from exception
	 * text.
	 */
	public List<String> generateTestcase(int combinationKind, int pairwiseLimit, int testcaseCount) {

		ArrayList<UtTestdata> utTestdataList = new ArrayList<UtTestdata>();
		ArrayList<UtTestcase> utTestcaseList = new ArrayList<UtTestcase>();
		List<String> messages = new ArrayList<String>();
		UtTestCaseTable utTestCaseTable = new UtTestCaseTable(projectDBPath);
		// The old cases are deleted before any generation, so the insert at the end stores a fresh
		// set for these tests.
		utTestCaseTable.deleteTestCaseUseIdTests(utTests);

		for (UtTest utTest : utTests) {
			String message = null;
			if (combinationKind == 2) { // Pairwise
				try {
					// Integer.MAX_VALUE as the maximum means the number of cases jenny returns is
					// never cut down.
					int threshHold = Integer.MAX_VALUE; 
					message = combinationPairwise(utTest, threshHold, binaryDir, pairwiseLimit, utTestdataList,
							utTestcaseList);
				} catch (Exception e) {
					// The text of a pairwise exception becomes the message for the returned list.
					message = e.getMessage();
					logger.error(message, e);
					e.printStackTrace();
				} finally {
					// Runs in finally, so the message is collected whether combinationPairwise
					// returned it or threw it.
					if (!StringUtil.isEmpty(message)) {
						messages.add(message);
					}
				}
			} else if(combinationKind==3) { // random
				combinationRandom(utTest.getIdTest(),utTest.getPrimitiveTypes(),Integer.MAX_VALUE,testcaseCount,utTestdataList,utTestcaseList);	
			} else{ // flat
				combinationFlat(utTest.getIdTest(), utTest.getPrimitiveTypes(), Integer.MAX_VALUE, utTestdataList,
						utTestcaseList);
			}
		}

		// Rows are inserted only once, after every test is processed, because both lists are
		// shared by all tests in the loop.
		UtTestDataTable utTestDataTable = new UtTestDataTable(projectDBPath);
		utTestDataTable.insertUtTestdata(utTestdataList);
		utTestCaseTable.insertUtTestcase(utTestcaseList);

		return messages;
	}

	private void combinationFlat(long idTest, List<UtVar> utVarList, int maxTestcase,
			ArrayList<UtTestdata> testDataList, ArrayList<UtTestcase> testcaseList) {
		combinationFlat(idTest, utVarList, maxTestcase, true, testDataList, testcaseList);
	}

	/**
	 * The case count is the largest partition value count among the input symbols. With A having 3
	 * values and B having 5, there are 5 cases, and each symbol is asked for indices 0 to 4. Each
	 * symbol's list is shuffled on its own, so the value pairings differ between runs.
	 */
	private void combinationFlat(long idTest, List<UtVar> utVarList, int maxTestcase, boolean enableShuffle,
			ArrayList<UtTestdata> testDataList, ArrayList<UtTestcase> testcaseList) {
		logger.info("[Test Case Generator] flat combination for test (" + idTest + ") : Start");
		// symbol loop to analysis and get max ptt count
		int testcaseCount = -1;
		List<TestSymbol> testSymbolList = new ArrayList<TestSymbol>();
		for (UtVar utVar : utVarList) {
			// input parameter && except void
			if (!(utVar.getInoutFlag() == UtVarAttribute.InOutFlag.Out || utVar.getInoutFlag() == UtVarAttribute.InOutFlag.None )) {
				List<String> partitionList = getPartitionList(utVar);
				TestSymbol testSymbol = new TestSymbol(utVar.getSymbol(), utVar.getValueKindValue(), partitionList,
						pttRangeSelectUpper, pttRangeSelectLower, pttRangeSelectRandom);
				testSymbolList.add(testSymbol);
				if (testcaseCount < testSymbol.getPartitionValueCount()) {
					testcaseCount = testSymbol.getPartitionValueCount();
				}
			}
		}

		// A test without input symbols still gets one test case (number 1), but no data rows.
		if (testSymbolList.isEmpty()) {
			/**
			 * test has no symbol. add a single testcase
			 */
			logger.info("test has no symbol");
			int testcaseNo = 0;
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			testcaseList.add(utTestcase);
			return;
		}

		if (testcaseCount > maxTestcase) {
			testcaseCount = maxTestcase;
		}

		for (TestSymbol testSymbol : testSymbolList) {
			ArrayList<PartitionValue> pttValueList = new ArrayList<PartitionValue>();
			for (int i = 0; i < testcaseCount; i++) {
				pttValueList.add(testSymbol.getPartitionValue(i));
			}
			// Shuffling happens per symbol after its values are collected, so each case's row
			// numbering stays 0..count-1 while the values assigned to it change.
			if (enableShuffle) {
				Collections.shuffle(pttValueList);
			}
			for (int testcaseNo = 0; testcaseNo < testcaseCount; testcaseNo++) {
				UtTestdata utTestdata = getUtTestdata(testSymbol, idTest, testcaseNo, pttValueList.get(testcaseNo));
				testDataList.add(utTestdata);
			}
		}
		for (int testcaseNo = 0; testcaseNo < testcaseCount; testcaseNo++) {
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			testcaseList.add(utTestcase);
		}
		logger.info("[Test Case Generator] flat combination : End\n\n\n");
	}
	
	/**
	 * Matching uses contains, so one property string can turn on several flags; for example
	 * "upper,lower" sets upper and lower and leaves random false.
	 */
	private void setPttRangePropery() {
		PropertiesTable propertiesTable = new PropertiesTable(projectDBPath);
		Map<String, UtProperty> propertyMap = propertiesTable.selectPropertyMapUse(
				new String[] { "UT_PTTRANGE_SELECTION" });
		String pttRangeSelection = propertyMap.get("UT_PTTRANGE_SELECTION").getStringValue();
		
		if(pttRangeSelection.contains(UPPER)) {
			pttRangeSelectUpper = true;
		}else {
			pttRangeSelectUpper = false;
		}
		if(pttRangeSelection.contains(LOWER)) {
			pttRangeSelectLower = true;
		}else {
			pttRangeSelectLower = false;
		}
		if(pttRangeSelection.contains(RANDOM)) {
			pttRangeSelectRandom = true;
		}else {
			pttRangeSelectRandom = false;
		}
		
	}

	/**
	 * The case count comes from the caller rather than from the partitions. Each data row draws
	 * its own random partition value. A count of zero or below adds no cases when symbols exist.
	 */
	private void combinationRandom(long idTest, List<UtVar> utVarList,int maxTestcase,int testcaseCount,
			ArrayList<UtTestdata> testDataList, ArrayList<UtTestcase> testcaseList) {
		ArrayList<TestSymbol> testSymbolList = new ArrayList<TestSymbol>();
		logger.info("[Test Case Generator] random combination for test (" + idTest +"), testcaseCount (" + testcaseCount  + "): Start");
		// collect input symbols
		for (UtVar utVar : utVarList) {
			// input parameter && except void
			if (!(utVar.getInoutFlag() == UtVarAttribute.InOutFlag.Out || utVar.getInoutFlag() == UtVarAttribute.InOutFlag.None) ){
				List<String> partitionList = getPartitionList(utVar);
				TestSymbol testSymbol = new TestSymbol(utVar.getSymbol(), utVar.getValueKindValue(), partitionList,
						pttRangeSelectUpper, pttRangeSelectLower, pttRangeSelectRandom);
				
				testSymbolList.add(testSymbol);
			}
		}
		
		if (testSymbolList.size() == 0) {
			/**
			 * test has no symbol. add a single testcase
			 */
			logger.info("test has no symbol");
			int testcaseNo = 0;
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);		
			testcaseList.add(utTestcase);
			return;
		}
		if (testcaseCount > maxTestcase) {
			testcaseCount = maxTestcase;
		}
		for (TestSymbol testSymbol : testSymbolList) {
			for (int testcaseNo = 0; testcaseNo < testcaseCount; testcaseNo++) {
				UtTestdata utTestdata = getUtTestdataForRandom(testSymbol, idTest, testcaseNo);
				testDataList.add(utTestdata);
			}
		}

		for (int testcaseNo = 0; testcaseNo < testcaseCount; testcaseNo++) {
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			testcaseList.add(utTestcase);
		}
		logger.info("[Test Case Generator] random combination : End\n\n\n");
	}


	/**
	 * Partitions are turned into strings using the variable's base.
	 */
	private List<String> getPartitionList(UtVar utVar) {
		List<String> partitionList = utVar.getEditPartitions().getPartitionsToList(utVar.getBase());
		
		return partitionList;
	}

	/**
	 * jennyPath is joined directly to "jenny", so it must already end with a path separator. The
	 * result message is empty unless the symbol limit was hit. Skipped symbols make the method
	 * throw after all rows have been added to the shared lists, so those rows are still inserted
	 * by generateTestcase.
	 */
	private String combinationPairwise(UtTest utTest, int maxTestcase, String jennyPath, int pairwiseLimit,
			ArrayList<UtTestdata> testDataList, ArrayList<UtTestcase> testcaseList) throws Exception {
		logger.info("[Test Case Generator] pairwise combination for test (" + utTest.getIdTest() + ") : Start");
		String resultMessage = "";

		// collect input symbols
		ArrayList<TestSymbol> testSymbolList = new ArrayList<TestSymbol>();
		for (UtVar utVar : utTest.getPrimitiveTypes()) {
			// input parameter && except void
			if (utVar.getInoutFlag() == UtVarAttribute.InOutFlag.Out || utVar.getInoutFlag() == UtVarAttribute.InOutFlag.None ){
				continue;
			}
				List<String> partitionList = getPartitionList(utVar);
				TestSymbol testSymbol = new TestSymbol(utVar.getSymbol(), utVar.getValueKindValue(), partitionList,
						pttRangeSelectUpper, pttRangeSelectLower, pttRangeSelectRandom);
				testSymbolList.add(testSymbol);
			
		}

		if (testSymbolList.isEmpty()) {
			int testcaseNo = 0;
			UtTestcase utTestcase = getUtTestcase(utTest.getIdTest(), testcaseNo);
			testcaseList.add(utTestcase);
			logger.info("test has no symbol");
			return resultMessage;
		}
		// Counts symbols with at least two values; only such symbols make pairing meaningful.
		int jennySymbolCount = 0;
		for (TestSymbol testSymbol : testSymbolList) {
			ArrayList<PartitionValue> pttValueList = new ArrayList<PartitionValue>();
			int pttValueCount = testSymbol.getPartitionValueCount();
			for (int i = 0; i < pttValueCount; i++) {
				pttValueList.add(testSymbol.getPartitionValue(i));
			}
			// Stores the full value list on the symbol before any jenny argument is built.
			testSymbol.setPartitionValueList_(pttValueList);
			if (pttValueCount >= 2) {
				jennySymbolCount++;
			}
		}
		// fewer than two symbols with several ptt values, use flat combination
		if (jennySymbolCount < 2) {
			logger.info("has one test parameter. try flat combination");
			combinationFlat(utTest.getIdTest(), utTest.getPrimitiveTypes(), maxTestcase, testDataList, testcaseList);
			return resultMessage;
		}

		// build jenny command line arguments
		String pairwiseSkipSymbols = "";
		ArrayList<String> jennyInput = new ArrayList<String>();
		jennyInput.add(jennyPath + "jenny");
		int symbolCount = 0;
		for (TestSymbol testSymbol : testSymbolList) {
			int pttValueCount = testSymbol.getPartitionValueCount();

			// jenny names values with a-z and A-Z, so only 2 to 52 values can be paired
			if (pttValueCount < 2 || pttValueCount > 52) {
				// Skipped symbols get no jenny argument. Their names are gathered here only so
				// that the method throws after the cases are built.
				pairwiseSkipSymbols += "," + testSymbol.getSymbol();
				logger.info("symbol : " + testSymbol.getSymbol() + ", ptt value count : "
						+ testSymbol.getPartitionValueCount() + " -> too many(few) ptt value");
			} else {
				// symbolCount also counts skipped symbols, so the limit is compared with the
				// symbol's position in the list. This matches the i >= pairwiseLimit check when
				// values are read back. Once the limit is hit, no later symbol gets a jenny
				// argument.
				if (symbolCount >= pairwiseLimit) {
					resultMessage = Messages.getString("EXCEED_SYSMBOL") + "(" + utTest.getViewName() + ")\n";
					break;
				}
				jennyInput.add(String.valueOf(pttValueCount));
			}
			symbolCount++;
		}

		ArrayList<String> jennyOut = new ArrayList<String>();
		// Each returned line is one test case, and its tokens follow the order of the count
		// arguments.
		jennyOut = jennyCall(jennyInput);
		int testcaseCount = jennyOut.size();

		if (testcaseCount > maxTestcase) {
			testcaseCount = maxTestcase;
		}

		// make testdata datastructure
		for (int testcaseNo = 0; testcaseNo < testcaseCount; testcaseNo++) {
			ArrayList<PartitionValue> pttValueList = new ArrayList<PartitionValue>();
			ArrayList<String> jennyOne = new ArrayList<String>();

			String jennyValue = jennyOut.get(testcaseNo);
			// tokenize a line
			StringTokenizer tokenizer = new StringTokenizer(jennyValue.trim(), " ");
			while (tokenizer.hasMoreElements()) {
				jennyOne.add(tokenizer.nextToken());
			}
			int j = 0;
			for (int i = 0; i < testSymbolList.size(); i++) {
				TestSymbol testSymbol = testSymbolList.get(i);
				int pttValueCount = testSymbol.getPartitionValueCount();
				if (pttValueCount < 2 || pttValueCount > 52) {
					// Symbols left out of jenny take the value at the case index, the same as in
					// flat combination.
					pttValueList.add(testSymbol.getPartitionValue(testcaseNo));
				} else {
					if (i >= pairwiseLimit) { // Use the top value for excessed symbol
						pttValueList.add(testSymbol.getPartitionValue(testcaseNo));
					} else {
						// The last character of the token is the value letter. For example, "2c"
						// gives 'c', which is index 2. j advances only for symbols passed to
						// jenny, which keeps tokens aligned with arguments.
						char jennyChar = jennyOne.get(j).charAt(jennyOne.get(j).length() - 1);
						int idx = changeIntAtoZ(jennyChar);
						pttValueList.add(testSymbol.getPartitionValue(idx));
						j++;
					}
				}
				// to Db data
				UtTestdata utTestdata = getUtTestdata(testSymbol, utTest.getIdTest(), testcaseNo, pttValueList.get(i));
				testDataList.add(utTestdata);
			}

			// to Db data (testcase)
			UtTestcase utTestcase = getUtTestcase(utTest.getIdTest(), testcaseNo);
			testcaseList.add(utTestcase);
		}
		
		if (!pairwiseSkipSymbols.isEmpty()) {
			// Thrown after the cases were built. generateTestcase turns the text into a returned
			// message, and the rows already added are still saved.
			throw new Exception(resultMessage + Messages.getString("JENNY_MESSAGE_3"));
		}
		logger.info("[Test Case Generator] pairwise combination : End\n\n\n");

		return resultMessage;

	}

	/**
	 * Runs the command and collects standard output lines until end of stream or the first empty
	 * line. In finally, the method waits for the process, maps the two known exit codes to errors,
	 * destroys the process and closes the reader. The exit error is thrown only after cleanup, and
	 * only if reading did not already throw.
	 */
	private ArrayList<String> jennyCall(ArrayList<String> jennyArgv) throws Exception {
		logger.info("[Test Case Generator] jenny call : Start");
		String[] cmd = jennyArgv.toArray(new String[jennyArgv.size()]);
		ArrayList<String> jennyOut = new ArrayList<String>();
		Process process = null;
		BufferedReader br = null;
		Exception exitError = null;

		try {
			process = Runtime.getRuntime().exec(cmd);

			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				// A blank line ends the case list, and any output after it is ignored.
				if (line.isEmpty()) {
					break;
				}
				jennyOut.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e.toString());
			throw e;
		} finally {
			if (process != null) {
				if (process.waitFor() == JENNY_MEMORY_ALLOCATE_ERROR) {
					logger.error("jenny : could not allocate space");
					exitError = new Exception(Messages.getString("JENNY_MESSAGE_1"));
				}
				// exitValue is read only after waitFor has returned, so the process has already
				// ended. If both codes were somehow checked, the later match would win.
				if (process.exitValue() == JENNY_TESTCASE_MAX_VALUE_EXCEED_ERROR) {
					logger.error("jenny: exceeded maximum number of tests");
					exitError = new Exception(Messages.getString("JENNY_MESSAGE_2"));
				}

				process.destroy();
				process = null;
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(e.toString());
			}
		}
		if (exitError != null) {
			throw exitError;
		}
		logger.info("[Test Case Generator] jenny call : End\n\n\n");
		return jennyOut;
	}

	/**
	 * Maps 'a'..'z' to 0..25 and any other character to 26 plus its offset from 'A'. For example,
	 * 'A' gives 26 and 'Z' gives 51, which matches the 52 value limit used for jenny.
	 */
	private int changeIntAtoZ(char jennyChar) {
		if (jennyChar >= 'a' && jennyChar <= 'z') {
			int index = jennyChar - 'a';
			return index;
		} else {
			int index = 26 + jennyChar - 'A';
			return index;
		}
	}

	/**
	 * The id is idTest + testcaseNo + 1, and the case number is 1-based. For example, idTest 1000
	 * with testcaseNo 0 gives id 1001 and number 1. Data rows use the same formula, which links
	 * them to their case.
	 */
	private UtTestcase getUtTestcase(long idTest, int testcaseNo) {
		UtTestcase utTestcase = new UtTestcase();
		utTestcase.setIdTest(idTest);
		utTestcase.setIdTestCase(idTest + testcaseNo + 1);
		utTestcase.setTestcaseNo(testcaseNo + 1);
		return utTestcase;
	}

	private UtTestdata getUtTestdataForRandom(TestSymbol testSymbol, long idTest, int testcaseNo) {
		PartitionValue partitionValue = testSymbol.getRandomPartitionValue();
		UtTestdata utTestdata = new UtTestdata();
		utTestdata.setIdTestcase(idTest + testcaseNo + 1);
		utTestdata.setSymbol(testSymbol.getSymbol());
		utTestdata.setValueKind(testSymbol.getValueKind());
		// string values are kept as they are
		if (testSymbol.getValueKind() == UtVarAttribute.ValueKind.String.ordinal()) {
			String pttValue = partitionValue.toString();
			if (pttValue.contains("\"")) {
				utTestdata.setInValue(pttValue);
			} else {
				utTestdata.setInValue(pttValue);
			}
		} else {
			utTestdata.setInValue(partitionValue.toString());
		}

		return utTestdata;

	}

	private UtTestdata getUtTestdata(TestSymbol testSymbol, long idTest, int testcaseNo, PartitionValue value) {
		UtTestdata utTestdata = new UtTestdata();
		utTestdata.setIdTestcase(idTest + testcaseNo + 1);
		utTestdata.setSymbol(testSymbol.getSymbol());
		utTestdata.setValueKind(testSymbol.getValueKind());
		// double quotes in string values are doubled
		if (testSymbol.getValueKind() == UtVarAttribute.ValueKind.String.ordinal()) {
			String pttValue = value.toString();
			if (pttValue.contains("\"")) {
				// Each run of one or more quotes becomes exactly two. For example, a"b becomes
				// a""b, and a"""b also becomes a""b.
				pttValue = pttValue.replaceAll("[\"]+", "\"\"");
				utTestdata.setInValue(pttValue);
			} else {
				utTestdata.setInValue(pttValue);
			}
		} else {
			utTestdata.setInValue(value.toString());
		}

		return utTestdata;
	}

}
