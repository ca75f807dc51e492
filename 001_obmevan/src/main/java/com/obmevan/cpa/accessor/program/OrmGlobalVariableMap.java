/*
 * Maps one GlobalVariableMap row naming a target variable by its unmangled name; a variable counts
 * as mapped when such a row points to it.
 */
package com.obmevan.cpa.accessor.program;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GlobalVariableMap")
public class OrmGlobalVariableMap {
	
	/**
	 * target global variable
	 */
	@DatabaseField(foreign = true, columnName = "targetGlobalVariable")
	private OrmCppVariableProgramEntity targetGlobalVariable;
	
	/**
	 * unmangled name of the mapped variable
	 */
	@DatabaseField(columnName = "qualifiedName")
	private String qualifiedName;
	

	/**
	 * The target is not auto-refreshed, so only its id is set as loaded.
	 */
	public OrmCppVariableProgramEntity getTargetVariable() {
		return targetGlobalVariable;
	}
	
	public String getQualifiedName() {
		return qualifiedName;
	}
	
}
