/*
 * Exercises the coverage, probe and program-model table classes on a sample database that
 * TestProject builds fresh in a temporary folder for each test. Rows are added or altered with raw
 * SQL through TestProject.sql and then read back through the table classes, so each assertion ties
 * a table method to known row contents. The program model has translation units 1 and 2, which
 * several lookups and counts are keyed on.
 */
package com.obmevan.ut.core.util.db.table;

import static org.junit.Assert.*;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.MCDCProbeInfo;
import com.obmevan.ut.core.common.model.UtCoveredFunction;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Coverage and probe records, and the program-model lookups, on the sample program model. */
public class CoverageAndModelTablesTest {
	/**
	 * Signature hash of classify in the sample model, stored in the covered-function row below.
	 */
	private static final String CLASSIFY = "3800246858401454613";
	/**
	 * Id of the first coverage row, the only one that also gets a covered-function row.
	 */
	private static final long COVERAGE = (1L << 32) + 1;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String url;

	@Before
	public void setUp() throws Exception {
		url = new TestProject(tmp.getRoot()).dbUrl;
	}

	@Test
	public void coverageRowsReadAndDeletePerTest() throws Exception {
		// The two coverage ids differ only in their upper 32 bits, so the delete below can be seen
		// to remove just one of them.
		for (long id : new long[] { COVERAGE, (2L << 32) + 1 }) {
			// Of the values after the id, the 4 comes back as tStatement and the 1 as nDecision.
			TestProject.sql(url, "INSERT INTO UtCoverage VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, 3, 4, 1, 2, 0, 2, 0, 0);
		}
		TestProject.sql(url, "INSERT INTO UtCoveredFunction (idCoverage, idTranslationUnit, idSourceFile, signatureHash,"
				+ " bodyHash, qualifiedName, nStatement, tStatement) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				COVERAGE, 1, 1, CLASSIFY, "5494032430834608055", "classify", 3, 4);
		UtCoverageTable coverage = new UtCoverageTable(url);
		assertEquals(2, coverage.getUtCoverageCount());
		assertEquals(4, coverage.getUtCoverage(COVERAGE).gettStatement());
		assertEquals(1, coverage.getUtCoverage(COVERAGE).getnDecision());

		UtCoveredFunctionTable functions = new UtCoveredFunctionTable(url);
		UtCoveredFunction classify = functions.getUtCoverdFunction(COVERAGE).get(0);
		// The inserted row holds neither a function id nor a path, so both are resolved from the
		// program model.
		assertEquals(4294967299L, classify.getIdFunctionInfo());
		assertEquals("../stubs/analyzer/sample.c", classify.getPath());
		assertEquals(3, classify.getnStatement());
		// The other arguments match the inserted unit, hash and body hash; a null fourth argument
		// keeps the row, while "1" filters it out.
		assertEquals(1, functions.getUtCoverdFunction(COVERAGE, 1L, CLASSIFY, null, "5494032430834608055").size());
		assertEquals(0, functions.getUtCoverdFunction(COVERAGE, 1L, CLASSIFY, "1", "5494032430834608055").size());

		// Passing 1L << 32 removes the COVERAGE row and keeps (2L << 32) + 1, and a row that is
		// gone reads back as an object with id 0 rather than null.
		coverage.deleteUtCoverage(1L << 32);
		assertEquals(0, coverage.getUtCoverage(COVERAGE).getIdCoverage());
		assertEquals(1, coverage.getUtCoverageCount());
		// The form with no argument empties the table.
		coverage.deleteUtCoverage();
		assertEquals(0, coverage.getUtCoverageCount());
	}

	@Test
	public void probesAreCountedPerTranslationUnit() throws Exception {
		// Gives function 8589934593 a primary template; after this the by-template count adds key
		// 2, while the plain count has only key 1.
		TestProject.sql(url, "UPDATE FunctionInfo SET idPrimaryTemplate = ? WHERE idFunctionInfo = ?", 99, 8589934593L);
		HashMap<Long, Integer> edges = new HashMap<>();
		CoverageProbeInfoTable probes = new CoverageProbeInfoTable(url);
		// Counts go into the caller's map, keyed by translation unit, so one map collects both
		// passes.
		probes.getEdgeProbeCount(edges);
		assertEquals(Collections.singletonMap(1L, 6), edges);
		probes.getEdgeProbeCountByTemplate(edges);
		assertEquals(Integer.valueOf(1), edges.get(2L));

		MCDCProbeInfoTable mcdc = new MCDCProbeInfoTable(url);
		// The function ids are passed as comma-separated text, leading space included, and the
		// result groups decisions by function id.
		List<MCDCProbeInfo> decisions = mcdc.getMCDCProbeInfoMap(" 4294967299, 8589934593").get(4294967299L);
		assertEquals(2, decisions.size());
		assertEquals("A", decisions.get(1).getKeyString());
		// Text that is not just a list of ids gives an empty map rather than extra rows.
		assertTrue(mcdc.getMCDCProbeInfoMap("4294967299 or 1=1").isEmpty());
		HashMap<Long, Integer> cases = new HashMap<>();
		mcdc.getMCDCProbeCount(cases);
		mcdc.getMCDCProbeCountByTemplate(cases);
		// After both MC/DC passes the map holds only unit 1 with 4 cases.
		assertEquals(Collections.singletonMap(1L, 4), cases);

		assertEquals("v < -7", new ConditionTable(url).getConditionModel().get("9_1").get(0).getExpressionString());
		assertTrue(new TruthTableCaseTable(url).getTruthTestCaseMap().get(1).getDecision());
		Set<Integer> lines = new ExecutedSourceTable(url).getExecutedLines(1, "1,2");
		assertEquals(44, lines.size());
		assertFalse(lines.contains(13));
	}

	@Test
	public void programModelLookups() throws Exception {
		assertEquals(2, new FunctionMapTable(url).getIdTranslationUnit("791695291874144278"));
		// A hash that maps to no function gives 0 instead of an error.
		assertEquals(0, new FunctionMapTable(url).getIdTranslationUnit("1"));
		assertEquals(new HashSet<>(Arrays.asList(4294967297L)),
				new FunctionCallTable(url).getRelatedIdFunctionInfo(4294967298L));

		ConversionUnitTable conversion = new ConversionUnitTable(url);
		// One call for tool chain 7 adds two rows, as the count shows.
		conversion.insertConversionUnit(7);
		assertEquals(2, TestProject.sql(url, "SELECT count(*) FROM ConversionUnit WHERE idToolchain = ?", 7));
		conversion.deleteAll();
		assertEquals(0, TestProject.sql(url, "SELECT count(*) FROM ConversionUnit"));

		FunctionInfoTable functions = new FunctionInfoTable(url);
		// A null list returns the ids of all 13 functions; named signatures return their ids in
		// order, with 0 for a name that matches nothing.
		assertEquals(13, functions.getIdFunctionInfoUse((List<String>) null).size());
		assertEquals(Arrays.asList(4294967297L, 0L), functions.getIdFunctionInfoUse(Arrays.asList("add(int, int)", "add")));
		// Setting this flag on the types of scope 4 removes two functions from the result: the
		// empty-list call returns 11 ids, not 13.
		TestProject.sql(url, "UPDATE TypeInfo SET flag = ? WHERE assocScope = ?", "0101", 4);
		assertEquals(11, functions.getIdFunctionInfoUse(Collections.<String>emptyList()).size());

		TranslationUnitTable units = new TranslationUnitTable(url);
		assertEquals(1, units.getIdCompiler());
		assertEquals(Arrays.asList(1L, 2L), units.getIdTranslationUnits());
		assertEquals("../stubs/analyzer/sample.cpp", units.getSourceFilePathUse(2));
		assertEquals(3, units.getTestLanguageKind(2));
		// With unit 2, the .cpp one, marked excluded, the project no longer counts as C++.
		assertTrue(units.checkIsCppProject());
		TestProject.sql(url, "UPDATE TranslationUnit SET isExcluded = ? WHERE idTranslationUnit = ?", 1, 2);
		assertFalse(units.checkIsCppProject());
	}
}
