/*
 * ORMLite maps each DefRelation row, which pairs a function with a global variable at a line. Both
 * foreign columns are auto-refreshed, so reading a row also loads the function and variable
 * objects.
 */
package com.obmevan.cpa.accessor.program;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DefRelation")
public class OrmCppDefRelation {

	@DatabaseField(foreign = true, columnName = "idFunctionInfo", foreignAutoRefresh = true)
	private OrmCppFunctionProgramEntity function;

	@DatabaseField(foreign = true, columnName = "idGlobalVariable", foreignAutoRefresh = true)
    private OrmCppVariableProgramEntity variable;

    @DatabaseField(columnName = "line")
    private int line;

    public OrmCppDefRelation() {}


	public OrmCppVariableProgramEntity getVariable() {
		return variable;
	}

	public OrmCppFunctionProgramEntity getFunction() {
		return function;
	}

	@Override
	public synchronized String toString() {
		// Requires variable to be set; the output looks like "@ 12 line [defines] count".
		StringBuilder sb = new StringBuilder()
		.append("@ ").append(line).append(" line [defines] ")
		.append(this.variable.getEntityIdentity().getSimpleName());

		return sb.toString();
	}

}
