package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.tfg.model.InputSymbol;
import com.obmevan.ut.module.tfg.model.TestFileGenTestCase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test 정보 
 *
 */
public class TestInfo {
	/**
	 * Test 객체
	 */
	private UtTest utTest = new UtTest();
	/**
	 * 입력 심볼
	 */
	private ArrayList<InputSymbol> inputSymbols;
	
	/**
	 * TestCase
	 */
	private ArrayList<TestFileGenTestCase> tcList;
	
		
	/**
	 * 생성자 
	 * @param utTest UtTest 객체
	 */
	public TestInfo(UtTest utTest){
		// Both lists start empty, so every generator gives the zero-symbol, zero-case output until
		// load() fills them.
		this.utTest  = utTest;
		inputSymbols = new ArrayList<InputSymbol>();
		tcList       = new ArrayList<TestFileGenTestCase>();
	}

	/**
	 * Test의 입력 심볼과 TestCase 정보 초기화
	 * @throws SQLException
	 */
	public void load() throws SQLException {
		List<UtVar> utVars = utTest.getPrimitiveTypes();
		List<UtTestcase> utTestcases = utTest.getTestCaseList();
		
		// This counts only In and InOut variables, so symbol numbers run 0..n-1 in the same order
		// as inputSymbols and the struct fields.
		int symbolNumber = 0;
		
		for (UtVar utVar : utVars) {
			if ((utVar.getInoutFlag() != UtVarAttribute.InOutFlag.In) &&
					(utVar.getInoutFlag() != UtVarAttribute.InOutFlag.InOut)) {
				continue;
			}
			
			InputSymbol inputSymbol;
			// Enum-typed inputs are declared as codescroll_int, and "%s" stands in for the symbol
			// name.
			if (utVar.getOnlyTypeName().startsWith("enum")) {
				inputSymbol = new InputSymbol(symbolNumber, "codescroll_int %s", utVar.getSymbol());
			} else {
				inputSymbol =  new InputSymbol(symbolNumber, utVar.getTypeCode(), utVar.getSymbol());
			}
			inputSymbol.setValueKind(utVar.getValueKind2());
			
			//테이블에서 불러온 데이터를 리스트 형식으로 전환
			inputSymbols.add(inputSymbol);
			symbolNumber++;
		} // end of for
		
		
		for (UtTestcase utTestcase : utTestcases) {
			TestFileGenTestCase tc = new TestFileGenTestCase(utTestcase.getIdTestCase(),utTestcase.getTestcaseNo());
			
			// Every test case loads every input symbol in the same order, so each initializer's
			// values line up with the struct fields.
			for (InputSymbol inputSymbol : inputSymbols) {
				tc.load(inputSymbol);
			}
			
			tcList.add(tc);
		}
	}

	/**
	 * Test 파라미터 구조체 정보 생성
	 * @return 정보 문자열
	 */
	public String generateTestParameterCode(){
		StringBuffer testParameterCode = new StringBuffer();
		testParameterCode.append("struct " + utTest.getName() +"_TestParameter {\n");
		// cs_testcaseno is the first field, so each TestData initializer begins with the test case
		// number.
		testParameterCode.append("\tcodescroll_int cs_testcaseno;\n");
		
		for (InputSymbol symbol : inputSymbols) {
			testParameterCode.append(symbol.generateTypeSymbolCode());
		}
		
		testParameterCode.append("};\n\n");
		// This size must match the TestData definition, which is also sized from tcList.size().
		testParameterCode.append("extern struct "+ utTest.getName()+"_TestParameter " + utTest.getName() +"_TestData[" + tcList.size()+"];\n");
		// The +1 leaves room for the trailing 0x0 entry. For example, 3 symbols give [4], and 0
		// symbols give [1].
		testParameterCode.append("extern codescroll_byte * " + utTest.getName() +"_TestParameterSymbol[" + (inputSymbols.size()+1) + "];\n\n");
		
		return testParameterCode.toString();
	}
	
	/**
	 * Test 파라미터 매크로 정보를 생성
	 * @return 매크로 정보
	 */
	public String generateTestParameterFieldPointerMacro(){
		StringBuffer macroCode = new StringBuffer();
		macroCode.append("\n#define " + utTest.getName() + "_TestParameterFieldPointer(ptr)");
		
		// With zero symbols, only pointer [0] is nulled. With n symbols, the n field macros come
		// first and then [n]; for example, 2 symbols end with [2].
		int testParameterSymbolCount = inputSymbols.size();
        // TestParameterSymbol이 없을 경우 0x0를 넣어준다.
		if (testParameterSymbolCount == 0) {
			macroCode.append(getTestParameterFieldPointer(0));
		} else {
			for (InputSymbol symbol : inputSymbols) {
				macroCode.append(symbol.generateFieldPointerMacro());	
			}
			macroCode.append(getTestParameterFieldPointer(testParameterSymbolCount));
		}
		
		return macroCode.toString();
		
	}
	
	/**
	 * 심볼과 입력데이터정보 생성
	 * @return 생성한 심볼 및 입력 데이터 정보 문자열 GLOBAL
	 */
	public String generateTestDataCode(){
		int testCaseCount = tcList.size();
		StringBuffer testDataCode = new StringBuffer();

		boolean isFirstSymbol = true;
		
		// 심볼 정보 생성
		if (inputSymbols.size() == 0) {
			// Size 1 with only 0x0 matches the extern size of inputSymbols.size()+1 = 1.
			testDataCode.append("codescroll_byte * " + utTest.getName() + "_TestParameterSymbol[1] = { 0x0 };\n");	
		} else {
			testDataCode.append("codescroll_byte * " + utTest.getName() + "_TestParameterSymbol[] = { ");
			
			for (InputSymbol symbol : inputSymbols) {
				if( isFirstSymbol ){
					testDataCode.append(symbol.generateSymbolCode());
					isFirstSymbol = false;
					continue;
				} 
				
				testDataCode.append(", ");
				testDataCode.append(symbol.generateSymbolCode());	
			}
	
			testDataCode.append(", 0x0 };\n");
		}
		
		testDataCode.append("struct " + utTest.getName() + "_TestParameter " + utTest.getName() + "_TestData[" + testCaseCount + "] = {\n");
		// With no test cases the loop below writes nothing, so the array is closed here.
		if (testCaseCount == 0)
			testDataCode.append("};\n\n");

		// 케이스별 심볼변수에 할당되는 초기값 생성
		for(int i = 0; i < testCaseCount; i++){
			testDataCode.append("\t{ " + tcList.get(i).getTestcaseNo());
			testDataCode.append(tcList.get(i).generateTestCaseCode());
			
			// The last entry closes the array instead of adding a comma.
			if( i != (testCaseCount - 1) )
				testDataCode.append(",\n");
			else
				testDataCode.append("\n};\n\n");
		}

		return testDataCode.toString();
	}
	
	/**
	 * TestParameterSymbol 개수를 반환하는 메소드
	 * @return TestParameterSymbol 개수
	**/
	public int getTestParameterSymbolCount(){
		return inputSymbols.size();
	}
	
	/**
	 * TestCase 개수를 반환하는 메소드
	 * @return TestCase 개수
	**/
	public int getTestCaseCount(){
		return tcList.size();
	}
	
	/**
	 * Test객체를 반환한다.
	 * @return Test객체
	 */
	public UtTest getTest() {
		return utTest;
	}

	
	/**
	 * TestParameterFieldPointer 값을 반환하는 메소드
	 * @param index 필드 포인터 인덱스
	 * @return cs_TFX_TestParameterFieldPointer[0] = (void*)(0x0) 등
	 */
	private String getTestParameterFieldPointer(int index){
		// Index 0 appears only when there are no field macros, so it takes no leading comma. Any
		// other index follows the macros and needs ", ".
		if (index == 0) {
			return " \\\n\tcs_TFX_TestParameterFieldPointer[0] = (void*)(0x0)\n";
		} else {
			return ", \\\n\tcs_TFX_TestParameterFieldPointer[" + index+ "] = (void*)(0x0)\n";
		}
	}
	
	/**
	 * input symbol을 csv 형식으로 출력
	 * @return input symbol 문자열
	 */
	public String getInputSymbolCodeForCSV() {
		StringBuffer code = new StringBuffer();		
		
		for (InputSymbol inputSymbol : inputSymbols) {
			// Every symbol is prefixed with a comma, so these columns follow a first column.
			code.append(",");
            code.append(inputSymbol.getSymbol());
		}
		
		return code.toString(); 		
	}
	
	/**
	 * input data를 csv 형식으로 출력
	 * @return input data 문자열
	 */
	public String getInputDataCodeForCSV() {
		StringBuffer code = new StringBuffer();
		
		// Each row has the test case number, an empty quoted column, the input values, and a
		// trailing comma. With no test cases, only a row "1" is written.
		if( tcList.size() != 0 ) {
			for (TestFileGenTestCase testFileGenTestCase : tcList) {
				code.append("\n");			
		    	code.append(testFileGenTestCase.getTestcaseNo());
		    	code.append(",\"\"");
		    	code.append(testFileGenTestCase.getInputDataValueCodeForCSV());
		    	code.append(",");		    
			}
		}
		else code.append("\n1");		
		
		return code.toString(); 		
	}
}
