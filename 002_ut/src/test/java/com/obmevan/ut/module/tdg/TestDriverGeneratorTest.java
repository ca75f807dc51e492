/*
 * Writes drivers with TestDriverGenerator for one C++ method and four C functions of the sample
 * model and checks the text of each. Every case row gives a function id and two fragments the code
 * must contain. The loop also checks the test function's header and the closing lines, and that
 * input and output macros appear exactly for the variables with a matching in/out flag.
 */
package com.obmevan.ut.module.tdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.InOutFlag;
import com.obmevan.ut.core.util.location.LocationUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestDriverGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The driver of the C++ method, then of the C functions (plain, struct and globals,
	 * pointer, char array): each input and output of the model, memory for the pointer, the call;
	 * the C drivers in C mode after the C++ one.
	 */
	@Test
	public void writesTheDriverOfEachFunctionInItsLanguage() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		// The C++ row comes first, then the C rows; each row is a function id, a setup or
		// declaration fragment, and the call fragment.
		String[][] cases = {
				{"8589934595", "sample::Counter object_Counter(start);", "returnVar = object_Counter.increment(step);"},
				{"4294967297", "int a  = 0;", "returnVar = add(a,b);"},
				{"4294967298", "total = CS_UINT_INPUT(unsigned int,\"total\");", "\tupdate(step);"},
				{"4294967300", "int p_mem[1]={0,};", "/*Memory assign*/\n\tp = p_mem;"},
				{"4294967301", "CS_STRNCPY(name,CS_STR_INPUT(char[16],\"name\"),15);", "returnVar = length(name);"}};
		for (String[] c : cases) {
			UtTest test = project.buildTest(Long.parseLong(c[0]));
			File file = new File(project.top, "unittest/" + test.getName() + ".c");
			file.getParentFile().mkdirs();
			// generate returns the written file's modification time.
			long time = new TestDriverGenerator(test, file.getPath()).generate();
			assertEquals(file.lastModified(), time);
			String code = new String(Files.readAllBytes(file.toPath()));
			assertTrue(code, code.contains("void CS_TEST " + test.getName() + "()\n{")
					&& code.contains(c[1]) && code.contains(c[2]) && code.endsWith("}\n\n#endif\n"));
			for (UtVar var : test.getPrimitiveTypesIncludeReturnVar()) {
				InOutFlag flag = var.getInoutFlag();
				// Input macros end in ,"symbol") with no space and output macros in , "symbol")
				// with one space; each must appear only for In or InOut, and for Out or InOut,
				// respectively.
				assertEquals(var.getSymbol(), flag == InOutFlag.In || flag == InOutFlag.InOut,
						code.contains(",\"" + var.getSymbol() + "\")"));
				assertEquals(var.getSymbol(), flag == InOutFlag.Out || flag == InOutFlag.InOut,
						code.contains(", \"" + var.getSymbol() + "\")"));
			}
		}
		// its log goes to <top>/.csdata
		assertEquals(new File(project.top, ".csdata").getPath() + File.separator,
				new LocationUtil().csdataPathFromDriverPath(new File(project.top, "unittest/t.c").getPath()));
	}
}
