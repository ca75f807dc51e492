/*
 * Defines a public class with no fields, methods or declared constructor.
 */
package com.obmevan.ut.core.parser.internal;

public class Function {
	
}
