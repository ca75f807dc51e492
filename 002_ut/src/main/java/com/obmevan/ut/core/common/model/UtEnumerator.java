package com.obmevan.ut.core.common.model;

import java.io.Serializable;

/**
 * One enumerator of an enum-typed UtVar: its name and integer value.
 */
public class UtEnumerator implements Serializable {
	private static final long serialVersionUID = 1L;

	private long value;
	private String name;

	public UtEnumerator(long value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * The enumerator as it stands in partitions and test data: NAME(value).
	 */
	public String getFullName() {
		return name + "(" + value + ")";
	}
}
