/*
 * Holds the input values of one test case and renders them as text for generated source and for
 * CSV. Each call to load reads one input symbol's stored value kind and input value from the
 * project database and appends it, so the order of load calls fixes the order of values in both
 * outputs. Both output methods only read the list.
 */
package com.obmevan.ut.module.tfg.model;

import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.core.util.db.table.UtTestDataTable;
import com.obmevan.ut.module.tfg.TestData;
import com.obmevan.ut.module.tfg.TestFileGenerator;

import java.sql.SQLException;
import java.util.ArrayList;

public class TestFileGenTestCase extends UtTestcase {
	private ArrayList<TestData> testDatas;

	public TestFileGenTestCase(long idTestcase, int testcaseNo) {
		this.idTestcase = idTestcase;
		this.testcaseNo = testcaseNo;
		this.testDatas = new ArrayList<TestData>();
	}
	
    /**
     * Builds the tail of an initializer list. With no data it returns " }"; otherwise it returns
     * ", " and then the values joined by ", " and closed by " }", so values 1 and 2 give ", 1, 2
     * }".
     */
    public String generateTestCaseCode() {
    	int testDataCount = this.testDatas.size();
		StringBuffer testCaseCode = new StringBuffer();
		if (0 == testDataCount) {
			testCaseCode.append(" }");
		} else {
			testCaseCode.append(", ");
			for (int i = 0; i < testDataCount; i++) {
				testCaseCode.append(this.testDatas.get(i).getValue());
				if (i != testDataCount - 1) {
					testCaseCode.append(", ");
				} else {
					testCaseCode.append(" }");
				}
			}
		}
    	return testCaseCode.toString();
    }

	/**
	 * データベースに存在する情報をロードします。
	 * @throws SQLException 
	 */
	public void load(InputSymbol inputSymbol) throws SQLException {
		UtTestDataTable testdataTable = new UtTestDataTable(TestFileGenerator.projectDBURL_);
		UtTestdata utTestdata = testdataTable.getTestDataValueKindInValue(idTestcase, inputSymbol);
		// The stored value kind is used as an ordinal index into ValueKind.values(), so it must
		// lie within the enum's range.
		this.testDatas.add(new TestData(UtVarAttribute.ValueKind.values()[utTestdata.getValueKind()], utTestdata.getInValue()));
	}

	@Override
	public int getTestcaseNo() {
		return this.testcaseNo;
	}

	/**
	 * Each value gets a leading comma, so values 1 and 2 give ",1,2" and an empty list gives "".
	 */
	public String getInputDataValueCodeForCSV() {
		StringBuffer code = new StringBuffer();
		for (TestData testData : this.testDatas) {
			code.append(",");
			code.append(testData.getValue());
		}
		return code.toString();
	}
	
}
