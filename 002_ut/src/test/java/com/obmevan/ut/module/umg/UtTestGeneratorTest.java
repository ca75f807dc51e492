/*
 * Builds UT models from the sample program model and checks them as flat variable listings,
 * through storing, listing and restoring, through operator naming, and through the depth and
 * output limits read from ut.ini. vars() is public so that other tests can compare models the same
 * way.
 */
package com.obmevan.ut.module.umg;

import static org.junit.Assert.assertEquals;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.util.db.table.UtTestTable;
import com.obmevan.ut.module.umg.util.NameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtTestGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Every variable of a model, depth first: symbol, type kind, value kind, in/out flag. */
	public static List<String> vars(UtTest test) {
		// Function parameters come first, then the return variable, then the owning class object,
		// and the globals come last.
		List<String> vars = new ArrayList<String>();
		for (UtFunction function : test.getTestCodeStructure().getTestTargetFunctionList()) {
			for (UtVar parameter : function.getUtFunctionParameterReturn().getParameters()) {
				add(vars, parameter);
			}
			add(vars, function.getUtFunctionParameterReturn().getReturnVar());
			add(vars, function.getParent());
		}
		for (UtVar global : test.getTestCodeStructure().getGlobalVarList()) {
			add(vars, global);
		}
		return vars;
	}

	private static void add(List<String> vars, UtVar var) {
		// A null return variable or parent adds nothing, as update's listing shows with no
		// returnVar.
		if (var != null) {
			vars.add(var.getSymbol() + " " + var.getTypeKind() + " " + var.getValueKind() + " " + var.getInoutFlag());
			// Children are added before the next sibling, so a struct's fields follow it directly:
			// origin, then origin.x and origin.y.
			for (UtVar child : var.getChildUtVars()) {
				add(vars, child);
			}
		}
	}

	/** The plain function, the one with globals and a struct, the C++ method; named, stored, listed, restored. */
	@Test
	public void buildStoreListRestore() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		UtTest add = project.buildTest(4294967297L);
		UtTest update = project.buildTest(4294967298L);
		UtTest increment = project.buildTest(8589934595L);
		// A second test of the same function, listed below as add_test1.
		UtTest add1 = project.buildTest(4294967297L);

		assertEquals(Arrays.asList("a Integer Integer In", "b Integer Integer In", "returnVar Integer Integer Out"), vars(add));
		// The global total appears twice: first as a Typeref line, then as its underlying integer
		// type under the same symbol.
		assertEquals(Arrays.asList("step Integer Integer In", "counter Integer Integer InOut", "origin Struct null None",
				"origin.x Integer Integer Out", "origin.y Integer Integer Out", "total Typeref null None",
				"total Integer Uinteger In"), vars(update));
		assertEquals(Arrays.asList("step Integer Integer In", "returnVar Integer Integer Out", "object_Counter Class null None",
				"object_Counter.value Integer Integer None"), vars(increment));

		UtTestTable utTestTable = new UtTestTable(project.dbUrl);
		utTestTable.update(update);
		List<String> listed = new ArrayList<String>();
		for (UtTest test : utTestTable.getUtTestListFromDB(0)) {
			listed.add(test.getIdTest() + " " + test.getName() + " " + test.getFileName() + " " + test.getIdTranslationUnit() + " " + test.getFlag());
			UtTest restored = new UtModelSerialization(project.top.getPath()).restore(test.getName());
			// The upper 32 bits of an id count tests in the order they were built. For example,
			// 4294967296 >> 32 is 1, which gives index 0 and add, and 17179869184 >> 32 is 4,
			// which gives add1.
			UtTest stored = Arrays.asList(add, update, increment, add1).get((int) (test.getIdTest() >> 32) - 1);
			assertEquals(vars(stored), vars(restored));
			assertEquals(stored.getViewName(), restored.getViewName());
		}
		// The ids are 1 << 32, 2 << 32, 3 << 32 and 4 << 32, and each file name is the test name
		// plus ".c".
		assertEquals(Arrays.asList("4294967296 add_test0 add_test0.c 1 0000000000", "8589934592 update_test0 update_test0.c 1 0000000000",
				"12884901888 sample_Counter_increment_test0 sample_Counter_increment_test0.c 2 0000000000",
				"17179869184 add_test1 add_test1.c 1 0000000000"), listed);
		assertEquals(3, increment.getLanguageKind());
		assertEquals("sample::Counter::Counter(int)", increment.getTestCodeStructure().getTestTargetFunctionList().get(0)
				.getParent().getConstructorFunction().getSignature());
		// An operator in a qualified name is turned into a word that can be used as an identifier.
		assertEquals("Vec_BitwiseRightShiftAssignment", new NameGenerator().changeName("Vec::operator>>="));
	}

	/** A global class object that the method both uses and defines keeps its used field InOut. */
	@Test
	public void usedAndDefinedClassObject() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		TestProject.sql(project.dbUrl, "INSERT INTO GlobalVariable (idGlobalVariable, type, idTranslationUnit, idSourceFile, name, qualifiedName, flag, line) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 6, 12, 2, 2, "shared", "shared", "0", 30);
		TestProject.sql(project.dbUrl, "INSERT INTO GlobalVariableMap (targetGlobalVariable, qualifiedName) VALUES (?, ?)", 6, "shared");
		TestProject.sql(project.dbUrl, "INSERT INTO UseRelation (idFunctionInfo, idGlobalVariable, line) VALUES (?, ?, ?)", 8589934595L, 6, 26);
		TestProject.sql(project.dbUrl, "INSERT INTO DefRelation (idFunctionInfo, idGlobalVariable, line) VALUES (?, ?, ?)", 8589934595L, 6, 26);
		// Index 5: increment's own four lines come first, then shared at index 4 and shared.value
		// at index 5.
		assertEquals("shared.value Integer Integer InOut", vars(project.buildTest(8589934595L)).get(5));
	}

	/** ut.ini sets the depth and output limits; a project without it gets 5 and 100. */
	@Test
	public void iniLimits() throws Exception {
		TestProject withIni = new TestProject(tmp.newFolder());
		FileWriter ini = new FileWriter(new File(withIni.top, ".csdata/ut.ini"));
		ini.write("DEF_MAX_DEPTH=2\nDEF_MAX_OUTPUT=7\n");
		ini.close();
		// The constructor reads ut.ini and sets the static limits.
		new UtTestGenerator(withIni.dbUrl, 4294967297L);
		assertEquals(Arrays.asList(2, 7), Arrays.asList(UtTestGenerator.MAX_DEPTH, UtTestGenerator.MAX_OUTPUT));
		// A second project without the file sets the defaults again, so limits from an earlier
		// project do not carry over.
		new UtTestGenerator(new TestProject(tmp.newFolder()).dbUrl, 4294967297L);
		assertEquals(Arrays.asList(5, 100), Arrays.asList(UtTestGenerator.MAX_DEPTH, UtTestGenerator.MAX_OUTPUT));
	}
}
