package com.obmevan.ut.module.umg.typefiller;

import static com.obmevan.ut.module.umg.UtTestGeneratorTest.vars;
import static org.junit.Assert.assertEquals;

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

	private static UtFunction target(UtTest test) {
		return test.getTestCodeStructure().getTestTargetFunctionList().get(0);
	}

	/** Pointer (element at p_mem[0]), char array as a string, enum with its enumerators, float. */
	@Test
	public void pointerArrayEnumFloat() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		assertEquals(Arrays.asList("p Pointer null None", "p_mem[0] Integer Integer In", "returnVar Integer Integer Out"),
				vars(project.buildTest(4294967300L)));
		UtTest length = project.buildTest(4294967301L);
		assertEquals(Arrays.asList("name Array String In", "returnVar Integer Integer Out"), vars(length));
		assertEquals(1024, target(length).getUtFunctionParameterReturn().getParameters().get(0).getStringSize());
		UtTest isRed = project.buildTest(4294967302L);
		UtVar c = target(isRed).getUtFunctionParameterReturn().getParameters().get(0);
		assertEquals("c Enum Integer In", vars(isRed).get(0));
		assertEquals(Arrays.asList("RED(0)", "GREEN(5)", "BLUE(6)"), c.getEditPartitions().getPartitionsToList());
		assertEquals(Arrays.asList("x Float Float In", "returnVar Float Float Out"), vars(project.buildTest(4294967303L)));
	}

	/** The object of a method is built by its declared constructor. */
	@Test
	public void classObject() throws Exception {
		UtVar object = target(new TestProject(tmp.getRoot()).buildTest(8589934595L)).getParent();
		assertEquals("sample::Counter::Counter(int)", object.getConstructorFunction().getSignature());
		assertEquals("start", object.getConstructorFunction().getUtFunctionParameterReturn().getParameters().get(0).getSymbol());
	}
}
