/*
 * Builds the tab-indented block of C code that disconnects a target function's stub, wrapped in
 * start and end tags so later passes can detect it by plain text search.
 */
package com.obmevan.ut.core.util.file;

public class TestCodeSnip {
	/**
	 * UtFileUtils looks for this exact text, and for it preceded by a tab, both to skip
	 * reinsertion and to place the END TEST marker.
	 */
	public final static String DISCONNECT_CODE_START_TAG = "/*<CS_DISCONNECT_CODE_START>*/";
	public final static String DISCONNECT_CODE_END_TAG = "/*<CS_DISCONNECT_CODE_END>*/";
	public final static String DISCONNECT_CODE_COMMENT = "/*Do not remove disConnect_stub_configuration()*/";
	public final static String DISCONNECT_STUB_FUNCION_CODE = "disConnect_%s_stub_configuration();";
	
	/**
	 * For "foo" this gives four tab-prefixed lines: the start tag, the comment,
	 * "disConnect_foo_stub_configuration();" and the end tag, with no trailing newline, so the
	 * caller adds it.
	 */
	public static String DisconnetStubFunctionCode(String targetFunctionName) {
		StringBuffer disconnectBuffer = new StringBuffer();
		
		String templateCode = DISCONNECT_STUB_FUNCION_CODE;
		String disConnectStubCode = String.format(templateCode, targetFunctionName);
		
		disconnectBuffer.append("\t").append(DISCONNECT_CODE_START_TAG).append("\n");
		disconnectBuffer.append("\t").append(DISCONNECT_CODE_COMMENT).append("\n");
		disconnectBuffer.append("\t").append(disConnectStubCode).append("\n");
		disconnectBuffer.append("\t").append(DISCONNECT_CODE_END_TAG);
		
		return disconnectBuffer.toString();
	}
}
