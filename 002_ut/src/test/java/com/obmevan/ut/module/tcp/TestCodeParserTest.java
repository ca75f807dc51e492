/*
 * Generates a driver file for update(int) from the sample model and parses it back with
 * TestCodeParser. The parser must recover the test name and, for each primitive variable, the same
 * symbol, type code, value kind and in/out flag.
 */
package com.obmevan.ut.module.tcp;

import static org.junit.Assert.assertEquals;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.TestDriverGenerator;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestCodeParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** update(int): a parameter, globals read and written, fields of a global struct written */
	@Test
	public void driverParsesIntoItsTestNameAndVars() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		UtTest test = project.buildTest(4294967298L);
		File driver = new File(project.top, test.getName() + ".c");
		new TestDriverGenerator(test, driver.getPath()).generate();

		// The parser takes the directory and the file name as separate arguments.
		TestCodeParser parser = new TestCodeParser(project.top.getPath(), driver.getName());
		assertEquals(test.getName(), parser.getTestName());
		assertEquals(vars(test.getPrimitiveTypes()), vars(parser.getUtVarList()));
	}

	/**
	 * One sorted string per variable, so the comparison ignores order.
	 */
	private static Set<String> vars(Iterable<UtVar> utVars) {
		Set<String> vars = new TreeSet<String>();
		for (UtVar v : utVars) {
			vars.add(v.getSymbol() + ", " + v.getTypeCode() + ", " + v.getValueKind() + ", " + v.getInoutFlag());
		}
		return vars;
	}
}
