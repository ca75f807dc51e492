/*
 * Builds UT models for sample functions and checks what each type filler produces, comparing them
 * through UtTestGeneratorTest.vars. The union test first adds its own type, fields, global and
 * uses to the project DB.
 */
package com.obmevan.ut.module.umg.typefiller;

import static com.obmevan.ut.module.umg.UtTestGeneratorTest.vars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtVar;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The type fillers the sample's C functions and C++ method reach. */
public class TypeFillerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The first test target function of the model, whose parameters carry filler details that
	 * vars() does not list.
	 */
	private static UtFunction target(UtTest test) {
		return test.getTestCodeStructure().getTestTargetFunctionList().get(0);
	}

	/** Pointer (element at p_mem[0]), char array as a string, enum with its enumerators, float. */
	@Test
	public void pointerArrayEnumFloat() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		// The pointer itself is not an input; its element p_mem[0] is.
		assertEquals(Arrays.asList("p Pointer null None", "p_mem[0] Integer Integer In", "returnVar Integer Integer Out"),
				vars(project.buildTest(4294967300L)));
		UtTest length = project.buildTest(4294967301L);
		assertEquals(Arrays.asList("name Array String In", "returnVar Integer Integer Out"), vars(length));
		// The char array parameter is filled as a string of size 1024.
		assertEquals(1024, target(length).getUtFunctionParameterReturn().getParameters().get(0).getStringSize());
		UtTest isRed = project.buildTest(4294967302L);
		UtVar c = target(isRed).getUtFunctionParameterReturn().getParameters().get(0);
		assertEquals("c Enum Integer In", vars(isRed).get(0));
		// The enumerators and their values become the partitions.
		assertEquals(Arrays.asList("RED(0)", "GREEN(5)", "BLUE(6)"), c.getEditPartitions().getPartitionsToList());
		assertEquals(Arrays.asList("x Float Float In", "returnVar Float Float Out"), vars(project.buildTest(4294967303L)));
	}

	/** Only the first used field of a union is converted, so a later one cannot mark the union unusual. */
	@Test
	public void unionKeepsItsFirstUsedField() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		// Adds a union U to translation unit 1, with fields i and p and a global u of that type.
		TestProject.sql(project.dbUrl, "INSERT INTO TypeInfo (idTypeInfo, idTranslationUnit, name, qualifiedName, kind, code, topLevelQualifierRemovedCode, "
				+ "normalizeTypeName, flag, modifier, leftEndPoint, rightEndPoint) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				15, 1, "U", "U", 10, "union U %s", "union U %s", "union U", "0110", "0000000000", 21, 22);
		String field = "INSERT INTO Field (idField, name, qualifiedName, type, parent, modifier, idSourceFile, line) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		TestProject.sql(project.dbUrl, field, 5, "i", "U::i", 2, 15, "0010000000", 3, 20);
		TestProject.sql(project.dbUrl, field, 6, "p", "U::p", 1, 15, "0010000000", 3, 21);
		TestProject.sql(project.dbUrl, "INSERT INTO GlobalVariable (idGlobalVariable, type, idTranslationUnit, idSourceFile, name, qualifiedName, flag, line) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 6, 15, 1, 1, "u", "u", "0", 8);
		TestProject.sql(project.dbUrl, "INSERT INTO GlobalVariableMap (targetGlobalVariable, qualifiedName) VALUES (?, ?)", 6, "u");
		String use = "INSERT INTO UseRelation (idFunctionInfo, idGlobalVariable, idField, line) VALUES (?, ?, ?, ?)";
		TestProject.sql(project.dbUrl, use, 4294967297L, 6, null, 10);
		TestProject.sql(project.dbUrl, use, 4294967297L, null, 5, 10);
		TestProject.sql(project.dbUrl, use, 4294967297L, null, 6, 11);
		UtTest add = project.buildTest(4294967297L);
		// Indexes 3 and 4: add's a, b and returnVar come first, then the global u and only its
		// field i.
		assertEquals(Arrays.asList("u Union null None", "u.i Integer Integer In"), vars(add).subList(3, 5));
		// p is not converted, so it cannot mark the function unusual.
		assertFalse(target(add).isUnusual());
	}
}
