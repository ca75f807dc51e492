/*
 * Holds one constant value tagged by kind, with separate slots for integer, floating and string
 * values. Only the slot matching the kind is filled, either from a result row or through setValue;
 * the other slots keep their defaults of 0, 0.0 and "".
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Constant {

	public static final int NONE = -1;
	public static final int INT = 0;
	public static final int FLOAT = 1;
	public static final int STRING = 2;

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("kind: " + kind_);
		sb.append("\n");
		sb.append("intValue: " + intValue_);
		sb.append("\n");
		sb.append("floatValue: " + floatValue_);
		sb.append("\n");
		sb.append("stringValue: " + stringValue_);
		sb.append("\n");
		return sb.toString();
	}

	private int kind_;
	private long intValue_;
	private double floatValue_;	
	private String stringValue_;

	public Constant(ResultSet rs) {
		// Defaults stay in every slot the kind does not select, and if reading the kind fails,
		// kind_ stays NONE.
		kind_ = NONE;
		intValue_ = 0;
		floatValue_ = 0.0;
		stringValue_ = "";

		try {
			int kind = rs.getInt("kind");
			kind_ = kind;
			// Example: kind 1 reads only floatingValue, leaving intValue 0 and stringValue empty;
			// a kind outside 0 to 2 is stored, but no value is read.
			switch(kind) {
			case INT:
				setValue(rs.getLong("integerValue"));
				break;
			case FLOAT:
				setValue(rs.getDouble("floatingValue"));
				break;
			case STRING:
				setValue(rs.getString("stringValue"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by subclasses such as Enumerator, which set the kind here and supply the value
	 * afterwards through setValue.
	 */
	public Constant(int kind) {
		kind_ = kind;

		intValue_ = 0;
		floatValue_ = 0.0;
		stringValue_ = "";
	}

	public void setValue(long value) 
	{ intValue_ = value; }
	public void setValue(double value)
	{ floatValue_ = value; }
	public void setValue(String value) 
	{ stringValue_ = value; }

	public int getKind() { return kind_; }
	public long getIntValue() { return intValue_; }
	public double getFloatValue() { return floatValue_; }
	public String getStringValue() { return stringValue_; }
}
