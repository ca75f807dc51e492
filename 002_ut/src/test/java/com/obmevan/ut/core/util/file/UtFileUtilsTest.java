/*
 * Checks that UtFileUtils.migrationUnmanagedCode rewrites a plain driver into the managed form.
 * That form adds an include of the target's header and a stub connect call before the test body,
 * wraps the body in START and END TEST markers, and puts a disconnect block before the closing
 * brace. Running it again on its own output returns the same text.
 */
package com.obmevan.ut.core.util.file;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtFileUtilsTest {

	@Test
	public void migrationAddsStubCodeAndTestMarkersOnce() {
		// the form DriverCodeBuilder writes for test f_1
		String driver = "/* f_1.c */\n#ifndef __f_1__\n#define __f_1__\n\nvoid CS_TEST f_1()\n{\n"
				+ "\t/*Do not modify CS_TEST_PARAMETER()*/\n\tCS_TEST_PARAMETER(f_1);\n\n\tint r = f(1);\n}\n\n#endif\n";
		// The second argument is the function name, which picks the header and the names of the
		// stub configuration calls.
		String migrated = UtFileUtils.migrationUnmanagedCode(driver, "f");
		assertEquals("/* f_1.c */\n#ifndef __f_1__\n#define __f_1__\n\n#include \"f.h\"\n\n\nvoid CS_TEST f_1()\n{\n"
				+ "\t/*Do not remove connect_stub_configuration()*/\n"
				+ "\tint cs_stub_connect_result = connect_f_stub_configuration();\n\t{/*<START TEST>*/\n"
				+ "\t/*Do not modify CS_TEST_PARAMETER()*/\n\tCS_TEST_PARAMETER(f_1);\n\n\tint r = f(1);\n\n"
				+ "\t/*<END TEST>*/}\n\t/*<CS_DISCONNECT_CODE_START>*/\n\t/*Do not remove disConnect_stub_configuration()*/\n"
				+ "\tdisConnect_f_stub_configuration();\n\t/*<CS_DISCONNECT_CODE_END>*/\n}\n\n#endif\n", migrated);
		assertEquals(migrated, UtFileUtils.migrationUnmanagedCode(migrated, "f"));
	}
}
