/*
 * Collects generated driver code in five separate buffers: declarations, pointer memory
 * assignment, input, function call and output. Builders can then emit each section on its own.
 * Every set method appends instead of replacing and marks the set as having code. append merges
 * another set section by section, and clear empties all five.
 */
package com.obmevan.ut.module.tdg.codeset;

import com.obmevan.ut.module.tdg.util.DriverStrings;

public class CodeSet implements DriverStrings{	
	private StringBuffer	declarationCode;
	private StringBuffer	pointerMemoryAssignCode;
	private StringBuffer	varInputCode;
	private StringBuffer	varOutputCode;
	private StringBuffer	functionCallCode;	
	private boolean			hasCode;
	
	public CodeSet() {
		declarationCode			= new StringBuffer();
		pointerMemoryAssignCode	= new StringBuffer();
		varInputCode			= new StringBuffer();
		varOutputCode			= new StringBuffer();
		functionCallCode		= new StringBuffer();
		
		hasCode					= false;
	}
	
	public boolean hasCode() {
		return hasCode;
	}
	
	/**
	 * Getters return the live buffer, so appending to it changes this set without touching
	 * hasCode.
	 */
	public StringBuffer getDeclarationCode() {
		return declarationCode;
	}
	
	public void setDeclarationCode(StringBuffer code) {		
		declarationCode.append(code);
		hasCode = true;
	}
	
	public StringBuffer getPointerMemoryAssignCode() {
		return pointerMemoryAssignCode;
	}
	
	public void setPointerMemoryAssignCode(StringBuffer code) {
		pointerMemoryAssignCode.append(code);
		hasCode = true;
	}
	
	public StringBuffer getVarInputCode() {
		return varInputCode;
	}
	
	public void setVarInputCode(StringBuffer code) {
		varInputCode.append(code);
		hasCode = true;
	}
			
	public StringBuffer getVarOutputCode() {
		return varOutputCode;
	}
	
	public void setVarOutputCode(StringBuffer code) {
		varOutputCode.append(code);
		hasCode = true;
	}
	
	public StringBuffer getFunctionCallCode() {
		return functionCallCode;
	}
	
	public void setFunctionCallCode(StringBuffer code) {
		functionCallCode.append(code);
		hasCode = true;
	}

	public void append(CodeSet codeSet) {
		declarationCode.append(codeSet.getDeclarationCode());
		pointerMemoryAssignCode.append(codeSet.getPointerMemoryAssignCode());
		varInputCode.append(codeSet.getVarInputCode());
		functionCallCode.append(codeSet.getFunctionCallCode());
		varOutputCode.append(codeSet.getVarOutputCode());
		
		// hasCode becomes true even when the appended set was empty.
		hasCode = true;
	}
	
	public void clear() {
		declarationCode.setLength(0);
		pointerMemoryAssignCode.setLength(0);
		varInputCode.setLength(0);
		varOutputCode.setLength(0);
		functionCallCode.setLength(0);
		hasCode = false;
	}
	
	@Override
	public String toString() {
		StringBuffer	code = new StringBuffer();
		// toString joins four sections in driver order and leaves out the output buffer.
		code.append(this.declarationCode);
		code.append(this.pointerMemoryAssignCode);
		code.append(this.varInputCode);
		code.append(this.functionCallCode);
		return code.toString();
	}
}
