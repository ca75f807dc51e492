/*
 * Builds the CS_ macro calls that a generated driver uses to read input values and report output
 * values. Numeric macros take their prefix from the variable's value kind, so an integer input
 * becomes CS_INT_INPUT(type,"sym"), while the string macros use fixed names.
 */
package com.obmevan.ut.module.tdg.util;

import com.obmevan.ut.core.common.model.UtVar;

public class MacroGenerator {

	public static StringBuffer getInMacro(UtVar utVar) {
		StringBuffer macro = initMacro(utVar);
		macro.append("_INPUT(");
		macro.append(utVar.getOnlyTypeName());
		macro.append(",\"" + utVar.getSymbol() + "\")");
		return macro;
	}

	public static StringBuffer getInStringMacro(String varSymbol, int size) {
		StringBuffer macro = new StringBuffer();
		macro.append("CS_STR_INPUT(char["+size+"]," );
		macro.append("\""+ varSymbol + "\")");
		return macro;
	}
	
	public static StringBuffer getInStringCopyMacro(String varFullName, String varSymbol, int size) {
		StringBuffer macro = new StringBuffer();
		// Size is lowered by one for the copy length and raised back for the buffer type, so size
		// 10 gives CS_STRNCPY(name,CS_STR_INPUT(char[10],"sym"),9), which leaves one buffer slot
		// unused by the copy.
		--size;
		macro.append("CS_STRNCPY("+varFullName+"," + getInStringMacro(varSymbol, size + 1) + "," + size + ")");
		return macro;
	}

	public static StringBuffer getOutMacro(UtVar utVar) {
		StringBuffer macro = initMacro(utVar);
		macro.append("_OUTPUT(");
		macro.append(utVar.getFullName());
		macro.append(", \"" + utVar.getSymbol() + "\")");
		return macro;
	}

	private static StringBuffer initMacro(UtVar utVar) {
		StringBuffer macro = new StringBuffer();
		macro.append("CS_");
		switch (utVar.getValueKind2()) {
		case Integer:
			macro.append("INT");
			break;
		case Uinteger:
			macro.append("UINT");
			break;
		case Float:
			macro.append("FLT");
			break;
		// Any other value kind adds nothing, so the caller's suffix follows CS_ directly.
		default:
			break;
		}
		return macro;
	}

	public static StringBuffer getOutStringMacro(String varFullName, String varSymbol) {
		StringBuffer macro = new StringBuffer();
		macro.append("CS_STR_OUTPUT(" + varFullName + ", \"" + varSymbol + "\")");
		return macro;
	}

}
