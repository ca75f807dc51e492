/*
 * Exercises the stub, undefined-declaration, user-code and CFG node tables on a sample database
 * built fresh for each test in a temporary folder. Stubs are built in memory by a helper, stored
 * through UtStubTable and read back through load methods split by stub kind. User code rows are
 * keyed by signature hash, translation unit and node order, and are then joined onto CFG nodes.
 * Raw SQL through TestProject.sql sets up rows that the table classes are not used to write here,
 * such as an orphan stub.
 */
package com.obmevan.ut.core.util.db.table;

import static org.junit.Assert.*;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.CFGNode;
import com.obmevan.ut.core.common.model.UtFile;
import com.obmevan.ut.core.common.model.UtInsertCode;
import com.obmevan.ut.core.common.model.UtStub;
import com.obmevan.ut.core.common.model.UtStub.StubKind;
import com.obmevan.ut.module.tfg.model.UtUserCodeInsert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Stub records and user code at CFG nodes, on the sample program model. */
public class StubAndUserCodeTablesTest {
	/**
	 * Signature hashes of three functions in the sample model, used as keys in stub and user-code
	 * rows.
	 */
	private static final String ADD = "6446492815126054153";
	private static final String CLASSIFY = "3800246858401454613";
	private static final String SENSOR_READ = "7668194168123508080";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String url;

	@Before
	public void setUp() throws Exception {
		url = new TestProject(tmp.getRoot()).dbUrl;
	}

	/**
	 * Builds an active stub in unit 1 that belongs to no test, id -1; its file name is the stub
	 * name plus _stub.c, which is the key the map loaders use.
	 */
	private static UtStub stub(String name, StubKind kind, String hash) {
		UtStub stub = new UtStub();
		stub.setStubName(name);
		stub.setStubKind(kind);
		stub.setActive(true);
		stub.setFileName(name + "_stub.c");
		stub.setSignatureHash(hash);
		stub.setIdTest(-1);
		stub.setKind(UtFile.KIND_STUB_FILE);
		stub.setIdTranslationUnit(1);
		return stub;
	}

	@Test
	public void stubsLoadInsertUpdateDelete() throws Exception {
		UtStubTable table = new UtStubTable(url);
		table.insert(stub("add", StubKind.STUB_KIND_USERDEFINE, ADD));
		table.insert(stub("sensor_read", StubKind.STUB_KIND_FUNCTION, SENSOR_READ));
		// The variable stub gets no signature hash.
		table.insert(stub("sensor_gain", StubKind.STUB_KIND_VARIABLE, null));

		// Each load method returns the stubs of one kind only: user-defined, function or variable.
		List<UtStub> user = table.loadUserDefinedFunction();
		assertEquals(1, user.size());
		assertEquals(ADD, user.get(0).getSignatureHash());
		List<UtStub> undefined = table.loadUndefinedFunction();
		assertEquals("sensor_read_stub.c", undefined.get(0).getFileName());
		assertEquals(1, undefined.get(0).getIdTranslationUnit());
		List<UtStub> variables = table.loadUndefinedVariable();
		// The stub set no definition code; the loaded one carries the model's declaration with a
		// zero initializer.
		assertEquals("int sensor_gain = 0;", variables.get(0).getDefinitionCode());
		// Duplicates are checked per translation unit, so the same hash in unit 2 is not a
		// duplicate.
		assertTrue(table.isDuplicateUserStub(1, ADD));
		assertFalse(table.isDuplicateUserStub(2, ADD));
		// The function map holds the user-defined and function stubs, two of the three.
		assertEquals(2, table.loadAllFunctionStubMap().size());
		UtStub gain = table.loadAllVariableStubMap().get("sensor_gain_stub.c");
		assertEquals(UtFile.KIND_STUB_FILE, gain.getKind());

		gain.setStubName("gain");
		gain.setDescription("renamed");
		// update writes the new description back, and the file-name key stays the same.
		table.update(gain);
		assertEquals("renamed", table.loadAllVariableStubMap().get("sensor_gain_stub.c").getDescription());
		table.delete(gain);
		assertEquals(2, table.loadAllStub().size());

		// a stub row with no UtFile row still loads
		TestProject.sql(url, "INSERT INTO UtStub (stubName, idTest, kind, isActive, fileName) VALUES (?, -1, 1, 1, ?)",
				"orphan", "orphan_stub.c");
		assertEquals("orphan", table.loadAllVariableStubMap().get("orphan_stub.c").getStubName());
	}

	@Test
	public void undefinedDeclarationsAreFound() throws Exception {
		UndefinedFunctionDeclTable functions = new UndefinedFunctionDeclTable(url);
		// The hash is found when unit 1 is anywhere in the list; with only unit 2, an empty string
		// comes back.
		assertEquals(SENSOR_READ, functions.getUndefinedFunctionSignatureHash(Arrays.asList(2L, 1L), "sensor_read(int)"));
		assertEquals("", functions.getUndefinedFunctionSignatureHash(Arrays.asList(2L), "sensor_read(int)"));
		assertEquals(1, functions.getTranslationUnitIdUse(SENSOR_READ));
		// The second argument filters by source path, so the .cpp path gives 0.
		assertEquals(1, functions.getTranslationUnitIdUse(SENSOR_READ, "/sample.c"));
		assertEquals(0, functions.getTranslationUnitIdUse(SENSOR_READ, "/sample.cpp"));
		assertEquals("sensor_read", functions.getStubQualifiedName(SENSOR_READ));
		// Both the stub body and the signature with parameters come from the declaration in unit
		// 1.
		assertEquals("int sensor_read(int ch) { return 0; }", functions.getStubDefinitionBody(1, SENSOR_READ));
		assertEquals("int sensor_read(int ch)", functions.getSignatureWithParam(1, SENSOR_READ));
		// The update has no WHERE clause, so every row gets the new select code.
		TestProject.sql(url, "UPDATE UndefinedFunctionDecl SET stubSelectCode = ?", "0");
		assertEquals("0", functions.getStubSelectCode(SENSOR_READ));
		// a hash in hex, as in the table's own example, is found as well
		TestProject.sql(url, "UPDATE UndefinedFunctionDecl SET signatureHash = ? WHERE signatureHash = ?", "3E97E10B0E55C65C", SENSOR_READ);
		assertEquals(1, functions.getTranslationUnitIdUse("3E97E10B0E55C65C"));
		assertEquals("0", functions.getStubSelectCode("3E97E10B0E55C65C"));

		UndefinedVariableDeclTable variables = new UndefinedVariableDeclTable(url);
		assertEquals(1, variables.getTranslationUnitIdUse("sensor_gain"));
		// A name with no undefined declaration gives 0.
		assertEquals(0, variables.getTranslationUnitIdUse("counter"));
	}

	/**
	 * Builds a user-code row in unit 1 at the given node order.
	 */
	private static UtInsertCode code(String hash, int order, String userCode, boolean active) {
		UtInsertCode code = new UtInsertCode();
		code.setSignatureHash(hash);
		code.setIdTranslationUnit(1);
		code.setNodeOrder(order);
		code.setUserCode(userCode);
		code.setActive(active);
		return code;
	}

	@Test
	public void userCodeLandsOnItsCfgNode() throws Exception {
		UtInsertCodeTable table = new UtInsertCodeTable(url);
		UtInsertCode inactive = code(CLASSIFY, 2, "y = 0;", false);
		// Three rows over two functions, two for classify and one for add, so getFunctionList has
		// one entry per function.
		table.insert(Arrays.asList(code(CLASSIFY, 1, "x++;", true), inactive, code(ADD, 0, "z;", true)));
		assertEquals(3, table.getListAll().size());
		// getMap keys a function's rows by node order.
		assertEquals("y = 0;", table.getMap(1L, CLASSIFY).get(2).getUserCode());
		assertEquals(2, table.getFunctionList().size());

		CFGNodeTable cfg = new CFGNodeTable(url);
		List<CFGNode> nodes = cfg.getAllListUse(4294967299L);
		assertEquals(4, nodes.size());
		assertEquals(7, nodes.get(1).getIdCFGNode());
		assertEquals(7, cfg.getAllMapUse(4294967299L).get(1).getIdCFGNode());
		// Given a single classify row, the list form returns all four nodes of its function, not
		// only that row's node.
		assertEquals(4, cfg.getAllListUse(table.getList(1L, CLASSIFY).subList(0, 1)).size());
		// Nodes of one source file, grouped by function id; add has three.
		assertEquals(3, cfg.getNodeList("../stubs/analyzer/sample.c", false).get(4294967297L).size());

		// Keys join signature hash, unit and node order; order 1 maps to node 7, as in the lists
		// above.
		HashMap<String, UtUserCodeInsert> cfgNodes = cfg.getUserInsertCodeNode();
		assertEquals(6, cfgNodes.get(CLASSIFY + "_1_6").getIdCFGNode());
		// Fills in user code only from active rows, so order 2, stored inactive, keeps a null.
		new UtUserCodeInsertNode(url).getActiveUserCode(cfgNodes);
		assertEquals(7, cfgNodes.get(CLASSIFY + "_1_1").getIdCFGNode());
		assertEquals("x++;", cfgNodes.get(CLASSIFY + "_1_1").getUserCode());
		assertNull(cfgNodes.get(CLASSIFY + "_1_2").getUserCode());

		inactive.setActive(true);
		table.update(Arrays.asList(inactive));
		assertTrue(table.getMap(1L, CLASSIFY).get(2).isActive());
		// The null entry is passed along without an error, and one classify row is left
		// afterwards.
		table.delete(Arrays.asList(inactive, null));
		assertEquals(1, table.getList(1L, CLASSIFY).size());
		// Deleting by function removes the remaining rows and leaves the table empty.
		table.deleteForFunction(new ArrayList<>(table.getFunctionList()));
		assertTrue(table.getListAll().isEmpty());
	}
}
