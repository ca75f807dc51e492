/*
 * Passes two strings, encoded as KSC5601 bytes, to the native converterImpl from the utcp library
 * and keeps its boolean answer for getResult.
 */
package com.obmevan.ut.module.tcp;

import java.io.UnsupportedEncodingException;

public class TestCodeConverter {
	
	static {
		System.loadLibrary("log4cxx");
		System.loadLibrary("utcp");		
	}
			
	native boolean 		converterImpl(byte[] infileBuffer, byte[] outfileBuffer);
	
	private boolean		convertResult;
	
	public TestCodeConverter(String infile, String outfile) {
		try {
			byte[] infileBuffer  = infile.getBytes("KSC5601");
			byte[] outfileBuffer = outfile.getBytes("KSC5601");
			
			convertResult = converterImpl(infileBuffer, outfileBuffer);
			
		} catch (UnsupportedEncodingException e)
		{
			// If the charset is unavailable, converterImpl is never called and getResult returns
			// false, the field's default.
			e.printStackTrace();
		}
	}

	public boolean getResult() {
		return convertResult;
	}
}
