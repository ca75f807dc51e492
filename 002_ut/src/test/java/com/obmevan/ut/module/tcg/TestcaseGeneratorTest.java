/*
 * Generates test cases for functions of the sample model and reads back the stored in values per
 * symbol. Each test gets its variable partitions from VdpManager, working on the type partitions
 * that fillTdp loads, so the values seen are partition values. The test then runs pairwise
 * generation through jenny and flat and random generation through TestcaseGenerator, and finally
 * copies, updates and deletes the rows.
 */
package com.obmevan.ut.module.tcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestdata;
import com.obmevan.ut.core.internal.messages.Messages;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;
import com.obmevan.ut.core.util.db.table.UtTestDataTable;
import com.obmevan.ut.module.pmm.PartitionManagerTest;
import com.obmevan.ut.module.pmm.vdp.VdpManager;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestcaseGeneratorTest {
	/**
	 * Directory given to the generators for the jenny tool.
	 */
	private static final String JENNY_DIR = "../stubs/jenny/";
	/**
	 * Values of the int partitions -2147483648~-1, 0 and 1~2147483647: each range's ends and the
	 * point 0.
	 */
	private static final Set<String> INT_BOUNDS = set("-2147483648", "-1", "0", "1", "2147483647");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestProject project;
	private String config;

	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	/**
	 * generateVdp runs before any generation so that each primitive variable has edit partitions.
	 */
	private UtTest build(long idFunctionInfo) throws Exception {
		UtTest utTest = project.buildTest(idFunctionInfo);
		new VdpManager(project.globalDbUrl, config).generateVdp(utTest.getPrimitiveTypes(), project.dbUrl, idFunctionInfo, 1);
		return utTest;
	}

	/** The in values of a symbol, one per test case, by test case id. */
	private List<UtTestdata> data(UtTest utTest, String symbol) {
		return new UtTestDataTable(project.dbUrl).getTestDataUseSymbol(utTest.getIdTest(), symbol);
	}

	/**
	 * Distinct in values of the symbol across all of the test's cases.
	 */
	private Set<String> values(UtTest utTest, String symbol) {
		Set<String> values = new HashSet<String>();
		for (UtTestdata utTestdata : data(utTest, symbol)) {
			values.add(utTestdata.getInValue());
		}
		return values;
	}

	@Test
	public void testCasesHoldValuesOfThePartitions() throws Exception {
		project = new TestProject(tmp.getRoot());
		config = PartitionManagerTest.fillTdp(project);
		UtTest add = build(4294967297L), length = build(4294967301L), isRed = build(4294967302L), half = build(4294967303L);
		UtTestCaseTable cases = new UtTestCaseTable(project.dbUrl);

		// pairwise through jenny; a test with fewer than two symbols of several values goes flat
		new FastTestcaseGenerator(project.dbUrl, JENNY_DIR, Arrays.asList(add, length, isRed)).generateTestcase(2, 200, 5);
		Set<String> pairs = new HashSet<String>();
		List<UtTestdata> a = data(add, "a"), b = data(add, "b");
		// Joins a and b per test case with a space; all 25 pairs of their five values must appear.
		for (int i = 0; i < a.size(); i++) {
			pairs.add(a.get(i).getInValue() + " " + b.get(i).getInValue());
		}
		assertEquals(25, pairs.size());
		assertEquals(set(" "), values(length, "name"));
		// The enum symbol takes each of its enumerators.
		assertEquals(set("RED(0)", "GREEN(5)", "BLUE(6)"), values(isRed, "c"));

		TestcaseGenerator generator = new TestcaseGenerator(project.dbUrl);
		// Flat generation on add makes 5 cases, with both a and b passing through all five values.
		generator.combinationFlat(add.getIdTest(), add.getPrimitiveTypes(), 100);
		assertEquals(5, cases.getUtTestCases(add.getIdTest()).size());
		assertEquals(INT_BOUNDS, values(add, "a"));
		assertEquals(INT_BOUNDS, values(add, "b"));
		// With 1 as the last argument, pairwise generation on add returns the EXCEED_SYSMBOL
		// message rather than cases.
		assertTrue(generator.combinationPairwise(add, 100, JENNY_DIR, 1).startsWith(Messages.getString("EXCEED_SYSMBOL")));

		// Narrows x to 0.5~1.5 before random generation, so each of the 7 drawn values must fall
		// inside it.
		half.getPrimitiveTypes().get(0).getEditPartitions().setPartitions("0.5~1.5");
		generator.combinationRandom(half.getIdTest(), half.getPrimitiveTypes(), 100, 7);
		assertEquals(7, data(half, "x").size());
		for (UtTestdata x : data(half, "x")) {
			BigDecimal value = new BigDecimal(x.getInValue());
			assertTrue(value.compareTo(new BigDecimal("0.5")) >= 0 && value.compareTo(new BigDecimal("1.5")) <= 0);
		}

		// copy, update, delete
		UtTest copy = new UtTest();
		// Test id 99 placed in the upper 32 bits; the update below addresses this id plus 1, and
		// its count of 1 shows that row was copied.
		copy.setIdTest(99L << 32);
		cases.copyTestCase(copy.getIdTest(), add.getIdTest());
		new UtTestDataTable(project.dbUrl).copyTestData(copy.getIdTest(), add.getIdTest());
		assertEquals(INT_BOUNDS, values(copy, "a"));
		assertEquals(1, new UtTestDataTable(project.dbUrl).updateUtTestData(copy.getIdTest() + 1, "a", "inValue", "7"));
		assertTrue(values(copy, "a").contains("7"));
		// Deleting the copy's test cases also removes their test data.
		cases.deleteTestCaseUseIdTest(copy.getIdTest());
		assertEquals(0, data(copy, "a").size());
	}
}
