/*
 * Holds a shared constant: the default decimal place count, 2.
 */
package com.obmevan.util;

public class Const {

	public static final int DEFAULT_DECIMAL_PLACE = 2;
}
