/*
 * Shared fragments that driver generators paste into emitted test-driver source: indentation, line
 * breaks, the member access operators for pointers and values, the assignment token with its
 * spaces, and tab-indented header comments that open the declaration, memory, input and output
 * blocks.
 */
package com.obmevan.ut.module.tdg.util;

/**
 * TestDriver generate common code strings
 *
 */
public interface DriverStrings {
	public static final String TAB = "\t";
	public static final String NEW_LINE = "\n";
	public static final String PRAGMA_CSTEST ="CS_TEST";
	public static final String ACCESS_OPERATOR_FOR_POINTER = "->";
	public static final String ACCESS_OPERATOR ="." ;
	public static final String ASSIGN = " = " ;
	public static final String MODIFY_WARNNING = "\t/*Do not modify CS_TEST_PARAMETER()*/";
	/*Declaration and Memory Assign */
	public static final String DECLARATION_ARG_RETURN = "\t/*Declaration (parameter/return/target object) variables*/\n";
	public static final String MEMORY_ASSIGN = "\t/*Memory assign*/\n";
	/*Test data */
	public static final String INPUT = "\t/*Input*/\n";
	public static final String OUTPUT = "\t/*Output*/\n";
}
