/*
 * Plain mutable holder for an int value and a String value, plus three public string constants
 * that name columns.
 */
package com.obmevan.ut.core.common.model;

public class UtProperty {

	/**
	 * Defaults to 0 until set, and stringValue defaults to null.
	 */
	private int				intergerValue;
	private String			stringValue;
	
	public static final String COL_NAME = "name";
	public static final String COL_INTEGER_VALUE = "integerValue";
	public static final String COL_STRING_VALUE = "stringValue";

	public int getIntergerValue() {
		return intergerValue;
	}

	public void setIntergerValue(int intergerValue) {
		this.intergerValue = intergerValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}
}
