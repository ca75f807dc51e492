/*
 * A function entry built by FunctionInfo from a result row; the static, inline and C-linkage
 * answers come from isFlag with indices 4, 6 and 5.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

public class Function extends FunctionInfo{

	private Namespace parent_;
	
	public Namespace getParent() {
		return null;
	}
	
	public boolean isStatic() {
		return isFlag(4);
	}
	public boolean isInline() {
		return isFlag(6);
	}
	public boolean isCLinkage() {
		return isFlag(5);
	}
	
	
	public Function(ResultSet rs, String dbUrl) {
		super(rs, dbUrl);

		parent_ = null;
	}
	
	public String toString() {
		String result = super.toString();
		if (parent_ != null) {
			result += "Parent: " + parent_.toString() + "\n";
		}
		
		return result;
	}
}
