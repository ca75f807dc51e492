/*
 * Maps one UseRelation row linking a function to a global variable it uses at a given line.
 * ORMLite auto-refreshes both ends when the row is read.
 */
package com.obmevan.cpa.accessor.program;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Used relation between program entities
 */
@DatabaseTable(tableName = "UseRelation")
public class OrmCppUseRelation {

	/**
	 * function that has use relation
	 */
	@DatabaseField(foreign = true, columnName = "idFunctionInfo", foreignAutoRefresh=true)
	private OrmCppFunctionProgramEntity function;

	/**
	 * variable that used
	 */
	@DatabaseField(foreign = true, columnName = "idGlobalVariable", foreignAutoRefresh=true)
	private OrmCppVariableProgramEntity variable;

	/**
	 * used position
	 */
	@DatabaseField(columnName = "line")
	private int line;

	
	public OrmCppVariableProgramEntity getVariable() {
		return variable;
	}
	
	public OrmCppFunctionProgramEntity getFunction() {
		return function;
	}
	
	public synchronized String toString() {
		return "@ " + line + " line" + " [uses   ] "
				+ (
						variable != null ? 
								variable.getEntityIdentity().getSimpleName()
								:
								" null "
					);
	}
}
