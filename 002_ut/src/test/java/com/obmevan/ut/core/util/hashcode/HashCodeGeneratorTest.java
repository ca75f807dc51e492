/*
 * Checks that HashCodeGenerator.generate, given a file path, gives the same hash for sources that
 * differ only in spaces and tabs, and a different one once a token changes.
 */
package com.obmevan.ut.core.util.hashcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HashCodeGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void hashIgnoresSpacesOnly() throws Exception {
		String a = write("a.c", "int f(int a) {\n\treturn a;\n}\n");
		String spaced = write("b.c", "int  f(int a){\n    return a ;\n}\n");
		String changed = write("c.c", "int f(int a) {\n\treturn a + 1;\n}\n");
		assertEquals(HashCodeGenerator.generate(a), HashCodeGenerator.generate(spaced));
		assertNotEquals(HashCodeGenerator.generate(a), HashCodeGenerator.generate(changed));
	}

	/**
	 * Writes the text as UTF-8 to a new file in the temporary folder and returns its path, the
	 * form generate takes.
	 */
	private String write(String name, String text) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}
}
