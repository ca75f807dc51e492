/*
 * Passes a project path and a file string, as KSC5601 bytes, to the native parseImpl and keeps the
 * returned array of key=value strings. getTestName and getUtVarList then scan that array. The
 * first entry starting with "testname" supplies the name, and every entry starting with "symbol"
 * becomes a user-defined UtVar. Both scans read parseResult, so the constructor's native call must
 * have succeeded first.
 */
package com.obmevan.ut.module.tcp;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TestCodeParser {
	
	static {
		System.loadLibrary("log4cxx");
		System.loadLibrary("utcp");
	}
			
	native String[] 		parseImpl(byte[] projectPathBuffer, byte[] fileBuffer);
	
	private String[] parseResult;
	public TestCodeParser(String projectPath, String file) {
		try {
			byte[] projectPathBuffer = projectPath.getBytes("KSC5601");
			byte[] fileBuffer 		 = file.getBytes("KSC5601");
			
			parseResult = parseImpl(projectPathBuffer, fileBuffer);
			
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
		
	/**
	 * Returns null when no entry starts with "testname".
	 */
	public String getTestName() {
		String testName = null;
		for (int i = 0 ; i < parseResult.length ; i++) {
			if (parseResult[i].startsWith("testname")) {
				testName = parseResult[i].replaceAll("testname=", "");
				break;
			}			
		}
		
		return testName;
	}
	public List<UtVar> getUtVarList()
	{		
		List<UtVar> utVarList = new ArrayList<UtVar>();
		
		for (int i = 0 ; i < parseResult.length ; i++) {
			if (parseResult[i].startsWith("symbol")) {
				utVarList.add(generateUtVar(parseResult[i]));
			}			
		}
		
		return utVarList;		
	}
	
	private UtVar generateUtVar(String symbolInfo)
	{
		UtVar	 utVar = new UtVar();
		// After the prefix comes a comma-separated list, for example "symbol=cnt,unsigned
		// int,1,1,0", which gives name cnt, type code "unsigned int %s", top-level code "unsigned
		// int %s", kind 1, with In set and Out not set.
		symbolInfo = symbolInfo.replaceAll("symbol=", "");		
		String[] symbolInfoArray = symbolInfo.split(",");					
		
		// Fields: name, type, value kind, in flag, out flag
		utVar.setShortName(symbolInfoArray[0]);
		utVar.setSymbol(symbolInfoArray[0]);
		utVar.setTypeCode(nomalizeTypeCode(symbolInfoArray[1]) + " %s");
		utVar.setTopLevelQualifierRemovedCode(symbolInfoArray[1] + " %s");		
		utVar.setQualifiedName(utVar.getTypeCode());
		utVar.setValueKind(Integer.valueOf(symbolInfoArray[2]));		 
		
		// Only a field equal to 1 sets the flag, and any other number leaves it unset.
		if (Integer.valueOf(symbolInfoArray[3]).equals(1))
		{
			utVar.mergeInoutFlag(UtVarAttribute.InOutFlag.In);
		}
		
		if (Integer.valueOf(symbolInfoArray[4]).equals(1))
		{
			utVar.mergeInoutFlag(UtVarAttribute.InOutFlag.Out);
		}		
		utVar.setUserDefineVar(true);
		
		return utVar;
	}
	
	private String nomalizeTypeCode(String typeCode)
	{
		// Collapses every run of whitespace to a single space.
		typeCode = typeCode.replaceAll("\\s{1,}", " ");		
		return typeCode; 
	}
}
