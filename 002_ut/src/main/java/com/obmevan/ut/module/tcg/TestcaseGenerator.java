/*
 * Builds test cases and test data rows for one test by combining the partition values of its input
 * variables, in three modes: random, flat and pairwise through an external jenny program. Each
 * mode deletes the test's stored test cases and builds a TestSymbol for every variable whose
 * in/out flag is neither Out nor None. It then writes test data keyed by idTest + case number + 1,
 * and finally inserts the matching test cases, numbered from 1. The range flags read from the
 * project property in the constructor are passed to every TestSymbol. Pairwise falls back to flat
 * when fewer than two symbols have two or more values, and jennyCall turns jenny's exit codes into
 * exceptions.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * make combination for test-case.
 * 
 */
public class TestcaseGenerator {
	
	/** logger */
	private Logger logger;
	
	/** Path DB */
	private String projectDBPath;
	
    /** error code of JENNY - memory allocate */
    private final int JENNY_MEMORY_ALLOCATE_ERROR = 8888;
    /** error code of JENNY - testcase max over */
    private final int JENNY_TESTCASE_MAX_VALUE_EXCEED_ERROR = 9999;
    
    /** range selection property */
    private final String UPPER = "upper";
    /**
     * setPttRangePropery matches these with contains rather than equality, so a single property
     * value that names several of them sets several flags.
     */
    private final String LOWER = "lower";
    private final String RANDOM = "random";
    
    /** whether to select to lower range value in PTT range */
    private boolean pttRangeSelectLower_ = false;
    /** whether to select to upper range value in PTT range */
    private boolean pttRangeSelectUpper_ = false;
    /** whether to select a random value of range value in PTT range */
    private boolean pttRangeSelectRandom_ = false;
    
	int testcaseCount_pairwiwe = 0;
	
    /**
     * constructor
     */
    public TestcaseGenerator(String projectDBPath) {
    	// The path is stored before the logger and property lookup because both read it.
    	this.projectDBPath = projectDBPath;
    	logger = UtLogger.getLogger(this.getClass(), projectDBPath);
    	// The flags must be set here, before any combination method builds TestSymbols from them.
    	setPttRangePropery();
    }
    
    /**
     * property 읽어서 setting하기
     */
    private void setPttRangePropery() {
    	PropertiesTable propertiesTable = new PropertiesTable(projectDBPath);
        HashMap<String, UtProperty> propertyMap = propertiesTable.selectPropertyMapUse(new String[]{"UT_PTTRANGE_SELECTION"});
        
        // The property value is read as a plain string, and its presence in the returned map is
        // assumed.
        String pttRangeSelection = propertyMap.get("UT_PTTRANGE_SELECTION").getStringValue(); 
        
        // The three checks are independent rather than else-if, so a value containing both "upper"
        // and "lower" enables both selections.
        if(pttRangeSelection.contains(UPPER)) {
        	pttRangeSelectUpper_ = true;
        }
        if(pttRangeSelection.contains(LOWER)) {
        	pttRangeSelectLower_ = true;
        }
        if(pttRangeSelection.contains(RANDOM)) {
        	pttRangeSelectRandom_ = true;
        }
    }
    
    /**
     * combination - random
     * @param idTest - id test
     * @param utVarList - list of UtVar
     * @param maxTestcase - max of testcase
     * @param testcaseCount - requested count of testcase
     */
	public void combinationRandom(long idTest, List<UtVar> utVarList, int maxTestcase, 
	                              int testcaseCount) {
		ArrayList<TestSymbol> testSymbolList = new ArrayList<>();
		
		logger.info("[Test Case Generator] random combination for test (" + idTest + "), testcaseCount (" + testcaseCount + "): Start");
		
		// set testcase
		UtTestCaseTable utTestCaseTable = new UtTestCaseTable(projectDBPath);
		// Old cases are removed first, so the test afterwards holds only the cases generated
		// below.
		utTestCaseTable.deleteTestCaseUseIdTest(idTest);
		
		//set Input SymbolList
		for (UtVar utVar : utVarList) {
			// Output-only and None variables receive no input data, so they produce no symbol.
			if (utVar.getInoutFlag() == UtVarAttribute.InOutFlag.Out
					|| utVar.getInoutFlag() == UtVarAttribute.InOutFlag.None) {
				continue;
			}
			
	        List<String> partitionList = getPartitionList(utVar);
	        
	        // create Test Symbol (UtVar)
	        TestSymbol testSymbol = new TestSymbol(utVar.getSymbol(), utVar.getValueKindValue(), partitionList,
	        									   pttRangeSelectUpper_, pttRangeSelectLower_, pttRangeSelectRandom_);	        
	        testSymbolList.add(testSymbol);
		}
		
		// Even with no input symbols, one test case numbered 1 is stored, with no test data.
		if (testSymbolList.size() == 0) {
			logger.info("test has no symbol");
			
			// testcase가 하나는 생성되도록
			int testcaseNo = 0; // index는 0에서 시작하도록..
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			utTestCaseTable.insertUtTestcase(utTestcase);
			
			// Testcase / Testdata 생성하지 않고 종료
			return;
		}
		
		// generate Testdata & Testcase
		UtTestDataTable utTestDataTable = new UtTestDataTable(projectDBPath);
		
		// The requested count is capped, for example 50 requested with a maximum of 20 gives 20
		// cases.
		if (testcaseCount > maxTestcase) {
			testcaseCount = maxTestcase;
		}
		
		// Testcase 생성
		for(TestSymbol testSymbol : testSymbolList) {
			ArrayList<UtTestdata> testdataList = new ArrayList<>();
			
			// Each case draws its own random partition value for this symbol, so values are not
			// tied across symbols or cases.
			for(int testcaseNo = 0 ; testcaseNo < testcaseCount ; testcaseNo++) {
				
				// create Test Data
				UtTestdata utTestdata = getUtTestdataForRandom(testSymbol, idTest, testcaseNo);
				testdataList.add(utTestdata);
			}
			
			// Rows are inserted one symbol at a time, and the test cases they refer to are
			// inserted only after every symbol is done.
			utTestDataTable.insertUtTestdata(testdataList);
		}
		
		// create Test Case
		ArrayList<UtTestcase> testcaseList = new ArrayList<>();
		for(int testcaseNo = 0 ; testcaseNo < testcaseCount ; testcaseNo++) {			
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			testcaseList.add(utTestcase);
		}
		
		utTestCaseTable.insertUtTestcase(testcaseList);
		
		logger.info("[Test Case Generator] random combination : End\n\n\n");
    }
    
	/**
	 * 사용자가 편집한 partition 리스트
	 * @param utVar - UtVar 객체
	 * @return - result partition list 
	 */
	private List<String> getPartitionList(UtVar utVar) {
	    // Partitions are the user-edited ones, converted to strings using the variable's base.
	    List<String> partitionList = utVar.getEditPartitions().getPartitionsToList(utVar.getBase());
        return partitionList;
	}

	/**
     * combination - flat 
     * @param idTest - id test
     * @param utVarList - list of UtVar
     * @param maxTestcase - max of testcase
     */
	public void combinationFlat(long idTest, List<UtVar> utVarList,
			int maxTestcase) {
		// set default
		combinationFlat(idTest, utVarList, maxTestcase, true);
	}
	
	/**
     * combination - flat 
     * @param idTest - id test
     * @param utVarList - list of UtVar
     * @param maxTestcase - max of testcase
     * @param enableShuffle - whether to shuffle testcase
     */
	public void combinationFlat(long idTest, List<UtVar> utVarList,
			int maxTestcase, boolean enableShuffle) {
		logger.info("[Test Case Generator] flat combination for test (" + idTest + ") : Start");
		
		// Starting at -1 lets the first symbol's count win, so the result is the largest partition
		// count among input symbols, e.g. symbols with 3 and 5 values give 5 cases.
		int testcaseCount = -1;
		
		// delete TESTCASE
		UtTestCaseTable utTestCaseTable = new UtTestCaseTable(projectDBPath);
		utTestCaseTable.deleteTestCaseUseIdTest(idTest);
		
		// Get-init Test Symbols		
		List<TestSymbol> testSymbolList = new ArrayList<>();
		for (UtVar utVar : utVarList) {
			if (utVar.getInoutFlag() == UtVarAttribute.InOutFlag.Out
					|| utVar.getInoutFlag() == UtVarAttribute.InOutFlag.None) {
				continue;
			}
			
			List<String> partitionList = getPartitionList(utVar);
			
	        // create Test Symbol (UtVar)
	        TestSymbol testSymbol = new TestSymbol(utVar.getSymbol(), utVar.getValueKindValue(), partitionList,
	        									   pttRangeSelectUpper_, pttRangeSelectLower_, pttRangeSelectRandom_);
	        testSymbolList.add(testSymbol);
	        
			// set testcase count
			if (testcaseCount < testSymbol.getPartitionValueCount()) {
				// Only the largest count is kept, so symbols with fewer values are still asked for
				// indexes up to this count minus one.
				testcaseCount = testSymbol.getPartitionValueCount();
			}
		}
		
		if (testSymbolList.size() == 0) {
			logger.info("test has no symbol");
			
			int testcaseNo = 0; // index는 0에서 시작하도록..
			
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			utTestCaseTable.insertUtTestcase(utTestcase);
			
			// Testcase / Testdata 생성하지 않고 종료
			return;
		}
		
		// generate Testdata & Testcase count
		UtTestDataTable utTestDataTable = new UtTestDataTable(projectDBPath);
		
		if (testcaseCount > maxTestcase) {
			testcaseCount = maxTestcase;
		}
		
		// Testcase 생성
		for(TestSymbol testSymbol : testSymbolList) {
			ArrayList<PartitionValue> pttValueList = new ArrayList<>();
			// Indexes run up to testcaseCount - 1 for every symbol, including those with fewer
			// values, and TestSymbol decides which value such an index returns.
			for(int i = 0; i < testcaseCount; i++) {
				pttValueList.add(testSymbol.getPartitionValue(i));
			}
			
			/**
			 * enable shuffle
			 */
			if (enableShuffle) {
				// Each symbol's list is shuffled on its own, which varies how values pair up
				// across symbols; without it, case k gets the k-th value of every symbol.
				Collections.shuffle(pttValueList);
			}			
			
			ArrayList<UtTestdata> testdataList = new ArrayList<>();
			for(int testcaseNo = 0 ; testcaseNo < testcaseCount ; testcaseNo++) {
				
				// create Test Data
				UtTestdata utTestdata = getUtTestdata(testSymbol, idTest, testcaseNo, pttValueList.get(testcaseNo));
				// Case numbers and list positions line up, so each case gets one shuffled value
				// per symbol.
				testdataList.add(utTestdata);
			}
			
			utTestDataTable.insertUtTestdata(testdataList);
		}
		
		// create Test Case
		ArrayList<UtTestcase> testcaseList = new ArrayList<>();
		for(int testcaseNo = 0 ; testcaseNo < testcaseCount ; testcaseNo++) {			
			UtTestcase utTestcase = getUtTestcase(idTest, testcaseNo);
			testcaseList.add(utTestcase);
		}
		
		utTestCaseTable.insertUtTestcase(testcaseList);
		
		logger.info("[Test Case Generator] flat combination : End\n\n\n");
	}
	
	/**
     * combination - Pairwise(Jenny)
     * @param utTest - UtTest data
     * @param maxTestcase - max of testcase
     * @param jennyPath - directory prefix of the jenny executable
     * @param pairwiseLimit - pairwise limit count
     */
	public String combinationPairwise(UtTest utTest, int maxTestcase, String jennyPath, 
	                                int pairwiseLimit) throws Exception {
		logger.info("[Test Case Generator] pairwise combination for test (" + utTest.getIdTest() + ") : Start");
		
		String resultMessage = "";

		ArrayList<TestSymbol> testSymbolList = new ArrayList<>();
		
		// Only the test's primitive-type variables take part in pairwise generation.
		for (UtVar utVar : utTest.getPrimitiveTypes()) {
			if (utVar.getInoutFlag() == UtVarAttribute.InOutFlag.Out
					|| utVar.getInoutFlag() == UtVarAttribute.InOutFlag.None) {
				continue;
			}
			
	        List<String> partitionList = getPartitionList(utVar);
			
	        // create Test Symbol (UtVar)
	        TestSymbol testSymbol = new TestSymbol(utVar.getSymbol(), utVar.getValueKindValue(), partitionList,
	        									   pttRangeSelectUpper_, pttRangeSelectLower_, pttRangeSelectRandom_);
	        testSymbolList.add(testSymbol);
		}
		
		// delete TESTCASE
		UtTestCaseTable utTestCaseTable = new UtTestCaseTable(projectDBPath);		
		// Deletion happens after symbols are built but before either early return, so every path
		// starts from an empty case list.
		utTestCaseTable.deleteTestCaseUseIdTest(utTest.getIdTest());		
		
		// generate Testdata & Testcase
		UtTestDataTable utTestDataTable = new UtTestDataTable(projectDBPath);
		
		// With no input symbols, one empty case is stored, as in the other modes.
		if (testSymbolList.size() == 0) {
			int testcaseNo = 0;
			UtTestcase utTestcase = getUtTestcase(utTest.getIdTest(), testcaseNo);
			utTestCaseTable.insertUtTestcase(utTestcase);
			
			logger.info("test has no symbol");
			return resultMessage;
		}
		
		// set partition value list & count jenny symbol
		int jennySymbolCount = 0;
		for(TestSymbol testSymbol : testSymbolList) {
			ArrayList<PartitionValue> pttValueList = new ArrayList<>();
			
			int pttValueCount = testSymbol.getPartitionValueCount();
			for(int i = 0; i < pttValueCount; i++) {
				pttValueList.add(testSymbol.getPartitionValue(i));
			}
			
			// The full value list is stored on the symbol before any value is picked by index
			// below.
			testSymbol.setPartitionValueList_(pttValueList);
			
			// Only symbols with two or more values add a dimension worth pairing, and at least two
			// such symbols are needed.
			if(pttValueCount >= 2) {
				jennySymbolCount++;
			}
		}
		
		// jenny symbol check
		if (jennySymbolCount < 2) {
			logger.info("has one test parameter. try flat combination");
			
			// The fallback uses the same variables and the default shuffle, and combinationFlat
			// deletes the test's cases again itself.
			combinationFlat(utTest.getIdTest(), utTest.getPrimitiveTypes(), maxTestcase);
			return resultMessage;
		}		
				
		String pairwiseSkipSymbols = ""; 
		
		// set jenny input
		ArrayList<String> jennyInput = new ArrayList<>();
		// jennyPath is concatenated directly, so a directory prefix must already end with a
		// separator.
		jennyInput.add(jennyPath + "jenny");
		
		int symbolCount = 0;
		for(TestSymbol testSymbol : testSymbolList) {
			int pttValueCount = testSymbol.getPartitionValueCount();
			
			// val 2~52
			if(pttValueCount >= 2 && pttValueCount <= 52) {
				// symbolCount also counts skipped symbols, so it equals the list position. Once it
				// reaches pairwiseLimit, that symbol and every later one are left out of jenny's
				// arguments and the result message is set.
				if(symbolCount >= pairwiseLimit) {
					resultMessage = Messages.getString("EXCEED_SYSMBOL") + "(" + utTest.getViewName() + ")\n";
					break;
				}
				
				jennyInput.add(String.valueOf(pttValueCount));
			}
			else {
				// Out-of-range symbols still get data, chosen by case number, and their presence
				// causes the exception thrown after storing.
				pairwiseSkipSymbols += ("," + testSymbol.getSymbol());
				logger.info("symbol : " + testSymbol.getSymbol() + ", ptt value count : " + 
						    testSymbol.getPartitionValueCount() + " -> too many(few) ptt value");				
			}
			
			symbolCount++;
		}
		
		// jenny
		ArrayList<String> jennyOut = new ArrayList<>();
		jennyOut = jennyCall(jennyInput);
		
		// Each output line becomes one test case, up to maxTestcase.
		int testcaseCount = jennyOut.size();
		if(testcaseCount > maxTestcase) {
			testcaseCount = maxTestcase;
		}
		ArrayList<UtTestcase> testcaseList = new ArrayList<>();
		for(int testcaseNo = 0 ; testcaseNo < testcaseCount ; testcaseNo++) {
			// create pairwise PartValue list
			ArrayList<PartitionValue> pttValueList = new ArrayList<>();
			ArrayList<String> jennyOne = new ArrayList<>();
			
			String jennyValue = jennyOut.get(testcaseNo);
			// A line is split on spaces into one token per symbol sent to jenny, and the last
			// character of each token selects that symbol's value.
			StringTokenizer st = new StringTokenizer(jennyValue.trim(), " "); // delimiter : white space
			while(st.hasMoreElements()){
				jennyOne.add(st.nextToken());
			}
			
			// create test data & test case list
			ArrayList<UtTestdata> testdataList = new ArrayList<>();
			// j moves only over symbols that were passed to jenny, so tokens are matched to those
			// symbols in order.
			int j = 0;
			for(int i = 0; i < testSymbolList.size(); i++) {
				TestSymbol testSymbol = testSymbolList.get(i);
				int pttValueCount = testSymbol.getPartitionValueCount();
				
				if(pttValueCount >= 2 && pttValueCount <= 52) {
					// Position i matches symbolCount in the argument loop, so symbols at or beyond
					// pairwiseLimit were not sent to jenny and are picked by case number instead.
					if(i >= pairwiseLimit) {
						pttValueList.add(testSymbol.getPartitionValue(testcaseNo));
					}
					else {
						// For example, a token ending in 'c' gives index 2, and one ending in 'B'
						// gives index 27.
						char az = jennyOne.get(j).charAt(jennyOne.get(j).length() - 1);
						int idx = changeIntAtoZ(az);
						
						pttValueList.add(testSymbol.getPartitionValue(idx));
						j++;
					}
				}
				else {
					// Symbols with too few or too many values take the value whose index is the
					// case number, as in flat mode.
					pttValueList.add(testSymbol.getPartitionValue(testcaseNo));
				}
				
				// create test data
				UtTestdata utTestdata = getUtTestdata(testSymbol, utTest.getIdTest(), testcaseNo, pttValueList.get(i));
				// One value is added per symbol, so position i in pttValueList belongs to this
				// symbol.
				testdataList.add(utTestdata);
			}
			
			// insert test data of this testcase
			utTestDataTable.insertUtTestdata(testdataList);
			
			// create test case
			UtTestcase utTestcase = getUtTestcase(utTest.getIdTest(), testcaseNo);
			testcaseList.add(utTestcase);
		}
		
		// Test cases are inserted only after all test data rows for every case.
		utTestCaseTable.insertUtTestcase(testcaseList);
		
		// The exception is raised after data and cases are stored, so the generated cases remain
		// while the caller learns that some symbols were skipped.
		if(!pairwiseSkipSymbols.isEmpty()) {
			throw new Exception(Messages.getString("JENNY_MESSAGE_3"));
		}
				
		logger.info("[Test Case Generator] pairwise combination : End\n\n\n");
		return resultMessage;
	}
	
	/**
	 * process jenny
	 * @param jennyArgv - jenny exe arguments
	 * @return - result ArrayList of String
	 * @throws Exception - when jenny exits with an error code
	 */
	public ArrayList<String> jennyCall(ArrayList<String> jennyArgv) throws Exception {
		logger.info("[Test Case Generator] jenny call : Start");
		
		// generate arguments
		String cmd[] = jennyArgv.toArray(new String[jennyArgv.size()]);
		
		ArrayList<String> jennyOut = new ArrayList<>();
		
		Process process = null;
		BufferedReader br = null;
		Exception exitError = null;
		
		try{
			// The command is passed as an array, so no shell parses it, and its first element is
			// the program path.
			process = Runtime.getRuntime().exec(cmd);
			
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			
			String line = null;
			while((line = br.readLine()) != null) {
				// Reading stops at the first empty line, and any output after it is ignored.
				if(line.isEmpty()) {
					break;
				}
				
				jennyOut.add(line);
			}
		}
		catch(IOException e){
			e.printStackTrace();
			logger.error(e.toString());
			throw e;
		}
		finally{
			if(process != null){
				// waitFor blocks until jenny exits, which here is after its output was read; exit
				// code 8888 is mapped to the allocation message and 9999 to the test-limit
				// message.
				if(process.waitFor() == JENNY_MEMORY_ALLOCATE_ERROR) {
					logger.error("jenny : could not allocate space");
					exitError = new Exception(Messages.getString("JENNY_MESSAGE_1"));
				}
				else if(process.exitValue() == JENNY_TESTCASE_MAX_VALUE_EXCEED_ERROR) {
					logger.error("jenny: exceeded maximum number of tests");
					exitError = new Exception(Messages.getString("JENNY_MESSAGE_2"));
				}
				
	            // The process is destroyed only after its exit code has been read.
	            process.destroy();
	            process = null;
			}
			
	        try{
            	if(br != null){
                	br.close();	
                }
	        }
	        catch(Exception e){
	            e.printStackTrace();
	            logger.error(e.toString());
	        }
		}
		// The exit error is raised only after the reader is closed. If the try block threw an
		// IOException, that exception propagates instead and this line is never reached.
		if(exitError != null) {
			throw exitError;
		}
				
		logger.info("[Test Case Generator] jenny call : End\n\n\n");
		return jennyOut;
	}
	
	/**
	 * return index from char a-z & A-Z
	 * @param az - char
	 * @return - index of list (0 ~ 51)
	 */
	public int changeIntAtoZ(char az) {
		// Lowercase letters map to 0 to 25. Every other character goes through the uppercase
		// formula, e.g. 'A' gives 26 and 'C' gives 67 + 26 - 65 = 28.
		if(az >= 'a' && az <= 'z') {
			return az - 'a';
		}
		else {
			return az + 26 - 'A';
		}
	}
	
	/**
	 * The id is idTest + testcaseNo + 1 and the number is testcaseNo + 1, e.g. idTest 1000 and
	 * index 0 give id 1001 and number 1. The test data builders use the same id formula to link
	 * their rows.
	 */
	private UtTestcase getUtTestcase(long idTest, int testcaseNo) {
		UtTestcase utTestcase = new UtTestcase();
		utTestcase.setIdTest(idTest);
		utTestcase.setIdTestCase(idTest + (testcaseNo + 1));
		utTestcase.setTestcaseNo(testcaseNo + 1);
		
		return utTestcase;
	}
	
	/**
	 * Each call draws a fresh random value from the symbol.
	 */
	private UtTestdata getUtTestdataForRandom(TestSymbol testSymbol, long idTest, int testcaseNo) {
		PartitionValue partitionValue = testSymbol.getRandomPartitionValue();
		
		UtTestdata utTestdata = new UtTestdata();
		utTestdata.setIdTestcase(idTest + (testcaseNo + 1));
		utTestdata.setSymbol(testSymbol.getSymbol());
		utTestdata.setValueKind(testSymbol.getValueKind());
		
		if(testSymbol.getValueKind() == UtVarAttribute.ValueKind.String.ordinal()) {
			// In both branches the string is stored as returned, quotes included; only
			// getUtTestdata rewrites quotes.
			String pttValue = partitionValue.toString();
			if(pttValue.contains("\"")) {
				utTestdata.setInValue(pttValue);
			}			
			else {
				utTestdata.setInValue(pttValue);
			}
		}
		else {
			utTestdata.setInValue(partitionValue.toString());
		}

		return utTestdata;
	}
	
	private UtTestdata getUtTestdata(TestSymbol testSymbol, long idTest, int testcaseNo, PartitionValue value) {
		UtTestdata utTestdata = new UtTestdata();
		utTestdata.setIdTestcase(idTest + (testcaseNo + 1));
		utTestdata.setSymbol(testSymbol.getSymbol());
		utTestdata.setValueKind(testSymbol.getValueKind());
		
		if(testSymbol.getValueKind() == UtVarAttribute.ValueKind.String.ordinal()) {
			String partitionValue = value.toString();
			// For example a"b becomes a""b, and a"""b also becomes a""b, because a whole run of
			// quotes collapses into one pair.
			if(partitionValue.contains("\"")) {
				String pttValue = partitionValue.replaceAll("[\"]+", "\"\"");	// replace each run of double quotes with two
				utTestdata.setInValue(pttValue);
			}
			else {
				utTestdata.setInValue(partitionValue);
			}
		}
		else {
			utTestdata.setInValue(value.toString());
		}

		return utTestdata;
	}
}
