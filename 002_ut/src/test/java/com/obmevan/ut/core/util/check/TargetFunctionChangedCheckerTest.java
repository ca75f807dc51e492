/*
 * Checks that TargetFunctionChangedChecker tracks the signature of a test's target function, by
 * rewriting that signature in FunctionInfo with raw SQL between checks. As the asserts show,
 * isChanged reports true only when the stored state differs from what the previous call saw, so a
 * repeated call with no edit gives false. The function's change flag instead follows whether the
 * signature now differs from the one the test was built with.
 */
package com.obmevan.ut.core.util.check;

import static org.junit.Assert.*;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A test whose target function's signature left its translation unit is flagged. */
public class TargetFunctionChangedCheckerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void flagsFollowTheSignatureInTheUnit() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		UtTest utTest = project.buildTest(4294967297L);
		UtFunction add = utTest.getTestCodeStructure().getTestTargetFunctionList().get(0);
		TargetFunctionChangedChecker checker = new TargetFunctionChangedChecker(project.dbUrl);

		assertFalse(checker.isChanged(utTest));
		assertFalse(add.isFunctionChange());

		setSignature(project, "add(long, int)");
		assertTrue(checker.isChanged(utTest));
		assertTrue(add.isFunctionChange());
		// No edit since the previous call, so the checker reports false this time.
		assertFalse(checker.isChanged(utTest));

		// Restoring the first signature counts as a change for the checker, but it clears the
		// function's change flag.
		setSignature(project, "add(int, int)");
		assertTrue(checker.isChanged(utTest));
		assertFalse(add.isFunctionChange());
	}

	private static void setSignature(TestProject project, String signature) throws Exception {
		// Row 4294967297 is the function the test was built for, so this edit hits its target
		// function.
		TestProject.sql(project.dbUrl, "UPDATE FunctionInfo SET signature = ? WHERE idFunctionInfo = 4294967297",
				signature);
	}
}
