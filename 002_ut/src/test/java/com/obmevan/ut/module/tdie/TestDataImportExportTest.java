/*
 * Checks that test data exported from one UT test reads back into a second test of the same
 * function, and that an import listing a file that does not exist changes nothing. setUp builds
 * both tests in a fresh project, fills the global type partitions and each test's variable
 * partitions, and generates cases only for the source test. Each test method then exports, imports
 * and compares the two tests through data().
 */
package com.obmevan.ut.module.tdie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtConstant;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;
import com.obmevan.ut.core.util.db.table.UtTestDataTable;
import com.obmevan.ut.module.pmm.PartitionManager;
import com.obmevan.ut.module.tcg.TestcaseGenerator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestDataImportExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestProject project;
	/**
	 * Both are built from the same function id, so they share parameters and a file exported from
	 * one fits the other.
	 */
	private UtTest from, to;

	/** two tests of update(int) with their partitions, ten test cases for the first */
	@Before
	public void setUp() throws Exception {
		project = new TestProject(tmp.getRoot());
		from = project.buildTest(4294967298L);
		to = project.buildTest(4294967298L);
		File config = tmp.newFile();
		// The partition config is copied to a temporary file because PartitionManager takes it by
		// path.
		Files.write(config.toPath(), TestProject.resource("com/obmevan/ut/module/pmm/tdp/predefined-type-info.csv").getBytes());
		PartitionManager partitionManager = new PartitionManager(project.globalDbUrl, config.getPath());
		partitionManager.fillTDP(1);
		partitionManager.generateVDP(1, from.getPrimitiveTypes(), new ArrayList<UtConstant>());
		partitionManager.generateVDP(1, to.getPrimitiveTypes(), new ArrayList<UtConstant>());
		new TestcaseGenerator(project.dbUrl).combinationFlat(from.getIdTest(), from.getPrimitiveTypes(), 10);
	}

	@Test
	public void exportReadsBackIntoAnotherTest() throws Exception {
		// data() holds a line per case plus a line per data row, so this only checks that the
		// source test has cases to export.
		assertTrue(data(from).size() > 10);
		// Runs with 0 and then 1 as the last export argument, so both export layouts must read
		// back.
		for (int vertical = 0; vertical <= 1; vertical++) {
			// The target gets a case of its own before each import, so the equality below also
			// shows that none of the target's earlier cases survive the import.
			new TestcaseGenerator(project.dbUrl).combinationFlat(to.getIdTest(), to.getPrimitiveTypes(), 1);
			File dir = tmp.newFolder();
			new TestDataImportExport().exportData(project.top.getPath(), from.getIdTest(), dir.getPath(), vertical);
			new TestDataImportExport().importData(project.top.getPath(), to.getIdTest(),
					new String[] { new File(dir, from.getName() + ".csv").getPath() });
			assertEquals(data(from), data(to));
		}
	}

	@Test
	public void missingFileLeavesTheTestAsItWas() throws Exception {
		new TestcaseGenerator(project.dbUrl).combinationFlat(to.getIdTest(), to.getPrimitiveTypes(), 1);
		List<String> before = data(to);
		File dir = tmp.newFolder();
		new TestDataImportExport().exportData(project.top.getPath(), from.getIdTest(), dir.getPath(), 0);
		// One listed file exists and one does not; the unchanged listing shows that nothing is
		// applied, not even the existing file.
		new TestDataImportExport().importData(project.top.getPath(), to.getIdTest(),
				new String[] { new File(dir, from.getName() + ".csv").getPath(), new File(dir, "none.csv").getPath() });
		assertEquals(before, data(to));
	}

	/** the test's cases and data, a line each, without the test's id */
	private List<String> data(UtTest test) {
		List<String> lines = new ArrayList<String>();
		for (UtTestcase c : new UtTestCaseTable(project.dbUrl).getUtTestCases(test.getIdTest())) {
			// The case id is kept relative to its test id, so the same numbering in two tests
			// gives equal lines.
			lines.add(c.getTestcaseNo() + " " + (c.getIdTestCase() - test.getIdTest()) + " " + c.getDescription());
			for (UtTestdata d : new UtTestDataTable(project.dbUrl).getUtTestDataUseIdTestCase(c.getIdTestCase())) {
				lines.add(c.getTestcaseNo() + " " + d.getSymbol() + " " + d.getValueKind() + " " + d.getInValue() + " "
						+ d.getExpValue() + " " + d.isEvaluateResult() + " " + d.istEvaluateResult());
			}
		}
		// Sorted so the comparison does not depend on the order in which the tables return rows.
		Collections.sort(lines);
		return lines;
	}
}
