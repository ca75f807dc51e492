/*
 * A named integer constant whose value is stored in the INT slot of Constant.
 */
package com.obmevan.cpa.accessor.program.ast;

public class Enumerator extends Constant{

	private String name_;

	public Enumerator(String name, long value) {
		super(INT);

		setValue(value);
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public long getValue() {
		return getIntValue();
	}
}
