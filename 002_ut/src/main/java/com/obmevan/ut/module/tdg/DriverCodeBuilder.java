/*
 * Builds the text of a C test driver from a TestCodeStructure. Code sets for global variables and
 * test targets are merged into one CodeSet. Each section is then pulled out by its own builder and
 * written between an include guard and a CS_TEST function named after the test.
 */
package com.obmevan.ut.module.tdg;

import com.obmevan.ut.core.common.model.TestCodeStructure;
import com.obmevan.ut.core.common.model.UtUserCode;
import com.obmevan.ut.module.tdg.codeset.CodeSet;
import com.obmevan.ut.module.tdg.codeset.builder.FunctionCallCodeBuilder;
import com.obmevan.ut.module.tdg.codeset.builder.InputCodeBuilder;
import com.obmevan.ut.module.tdg.codeset.builder.OutputCodeBuilder;
import com.obmevan.ut.module.tdg.codeset.builder.ParameterDeclarationCodeBuilder;
import com.obmevan.ut.module.tdg.codeset.builder.ParameterMemoryAssignCodeBuilder;
import com.obmevan.ut.module.tdg.codeset.generator.GlobalCodeSetGenerator;
import com.obmevan.ut.module.tdg.codeset.generator.TestTargetCodeSetGenerator;
import com.obmevan.ut.module.tdg.util.DriverStrings;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class DriverCodeBuilder implements DriverStrings{		
	private TestCodeStructure		testCodeStructure;
	
	private String			testName;
	
	public DriverCodeBuilder(TestCodeStructure testCodeStructure, String testName, SymbolGenerator symbolGenerator) {		
		this.testCodeStructure	= testCodeStructure;
		this.testName			= testName;
	}
	
	/**
	 * Globals are appended before targets, so in every section global code comes first. The output
	 * runs: guard, optional global user code, function header, start user code, declarations,
	 * memory assignment, inputs, call, end user code, outputs, closing brace, #endif.
	 */
	public StringBuffer buildDriverCode() {
		CodeSet	testDriverCodeSet = new CodeSet();		
		
		CodeSet testTargetFunctionCodeSet = new TestTargetCodeSetGenerator().generateCodeSetList(testCodeStructure.getTestTargetList().getTestTargetList());		
		CodeSet globalCodeSet = new GlobalCodeSetGenerator().generateCodeSetList(testCodeStructure.getGlobalVarList());

		testDriverCodeSet.append(globalCodeSet);		
		testDriverCodeSet.append(testTargetFunctionCodeSet);
		
		StringBuffer driverCode = new StringBuffer();					
		driverCode.append(testDriverCodeIntialize());

		// Global user code and its two newlines are written only when non-empty, while start and
		// end user code are always written.
		if(!testCodeStructure.getGlobalUserCode().getUserCode().isEmpty()) {
			driverCode.append(testCodeStructure.getGlobalUserCode().getUserCode()); 
			driverCode.append("\n");
			driverCode.append("\n");
		}
		driverCode.append(testFunctionStartCode());

		UtUserCode	beforTestUserCode = testCodeStructure.getUserCodeStart();
		driverCode.append(beforTestUserCode.getUserCode());
		
		driverCode.append("\n");
		
		driverCode.append(new ParameterDeclarationCodeBuilder().build(testDriverCodeSet));
		driverCode.append(new ParameterMemoryAssignCodeBuilder().build(testDriverCodeSet));
		driverCode.append(new InputCodeBuilder().build(testDriverCodeSet));
		driverCode.append(new	FunctionCallCodeBuilder().build(testDriverCodeSet));
		UtUserCode	beforeTestUserCode = testCodeStructure.getUserCodeEnd();
		driverCode.append("\n");		
		driverCode.append(beforeTestUserCode.getUserCode());		
		driverCode.append("\n");
		driverCode.append(new	OutputCodeBuilder().build(testDriverCodeSet));
		
		driverCode.append(testFunctionCodeEnd());
		driverCode.append(testDriverCodeFinalize());		
		
		return driverCode;
	}
	
	private StringBuffer	testFunctionStartCode() {							
		StringBuffer driverCode = new StringBuffer();		
		// For testName "t1" this writes "void CS_TEST t1()", a line with "{", the marker comment,
		// and "CS_TEST_PARAMETER(t1);".
		driverCode.append("void CS_TEST "+testName + "()"
				+"\n"+"{"+"\n");
		driverCode.append("\t/*Do not modify CS_TEST_PARAMETER()*/\n");
		driverCode.append("\tCS_TEST_PARAMETER("+testName+");"+"\n");
		
		return driverCode;		
	}
	
	private StringBuffer testDriverCodeIntialize() {		
		StringBuffer	testDriverInitializeCode = new StringBuffer();
		// For "t1" the header comment reads "t1.c" and the guard macro is __t1__.
		testDriverInitializeCode.append("/* "+testName + ".c */" + "\n");
		testDriverInitializeCode.append("#ifndef __" + testName + "__" + "\n");
		testDriverInitializeCode.append("#define __" + testName + "__" + "\n");
		testDriverInitializeCode.append("\n");
		return testDriverInitializeCode;
	}
	
	private StringBuffer testFunctionCodeEnd() {		
		// There is no trailing newline here, because testDriverCodeFinalize supplies the blank
		// lines before #endif.
		return new StringBuffer("}");
	}
	
	private StringBuffer testDriverCodeFinalize() {
		StringBuffer	testDriverFinalizeCode = new StringBuffer();
		testDriverFinalizeCode.append("\n");
		testDriverFinalizeCode.append("\n"+"#endif"+"\n");
		return testDriverFinalizeCode;
	}
}
