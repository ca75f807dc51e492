/*
 * Provides string-building helpers that variable code generators use to assemble C-like
 * statements: a leading tab, a semicolon terminator with an optional trailing comment, scans of
 * child array indices, a count of format placeholders, and removal of const and volatile
 * qualifiers from type text.
 */
package com.obmevan.ut.module.tdg.codeset.generator.var;

import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.tdg.util.DriverStrings;

import java.util.List;
import java.util.StringTokenizer;

public class VarCodeGeneratorUtil implements DriverStrings{

	protected StringBuffer initializeCode() {
		return new StringBuffer("\t");
	}

	protected StringBuffer finalizeCode() {
		StringBuffer code = new StringBuffer();
		code.append(";");
		code.append("\n");
		return code;
	}

	protected StringBuffer finalizeCode(String comment) {
		StringBuffer code = new StringBuffer();
		code.append("; ");
		code.append(comment);
		code.append("\n");
		return code;
	}
	
	/**
	 * Returns one past the largest array index in the list, or -1 for an empty list; for indices
	 * 0, 3 and 1 the result is 4.
	 */
	protected int getMaxSelectedIndex(List<UtVar> utVarChildList) {
		int maxSize = -1;
		for (UtVar utvar : utVarChildList) {
			int index = utvar.getArrayIndex()+1;
			 maxSize = index > maxSize ? index : maxSize;
		}
		return maxSize;
	}
	
	/**
	 * Applies getMaxSelectedIndex to each element's children and keeps the largest value, so the
	 * result is -1 when the list or every child list is empty.
	 */
	protected int getMaxSelectedChildIndex(List<UtVar> utVarChildList) {
		int maxSize = -1;
		for (UtVar utvar : utVarChildList) {
			int index = getMaxSelectedIndex(utvar.getChildUtVars());
			maxSize = index > maxSize ? index : maxSize;
		}
		return maxSize;
	}

	/**
	 * Counts every '%' character, so "%s[%d]" yields 2.
	 */
	protected int countFormatString(String format) {
		int count = 0;
		for (int i = 0; i < format.length(); i++) {
			if (format.charAt(i) == '%') {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Splits on whitespace; "char *const p" becomes "char *p " with a trailing space, because each
	 * kept token is followed by one.
	 */
	protected String removeConstKeyword(String typeCode) {
		StringBuffer newTypeCode = new StringBuffer();
		
		StringTokenizer st = new StringTokenizer(typeCode);
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equals("*const") || token.equals("*volatile")) {
				newTypeCode.append("*");
			} else if (token.equals("const") || token.equals("volatile")) {
				newTypeCode.append("");
			} else {
				newTypeCode.append(token + " ");
			}
		}
		return newTypeCode.toString();
	}

}
