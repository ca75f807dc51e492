/*
 * Records where a parsed function definition sits in the source: its declarator text plus start
 * and end line, column and character index. Only code in this package can set the values, because
 * the setters are package-private; fields never set stay 0 or null.
 */
package com.obmevan.ut.core.parser.internal;

/**
 * <p> Represents a FunctionDefinition </p>
 * 
 *
 */
public class FunctionDefinition {
	
	/**
	 * Columns are 1-based because the builder adds 1 to the token's position, while the indexes
	 * are 0-based and the end index is inclusive.
	 */
	private int sline_;
	private int scol_;
	private int sindex_;
	private int eline_;
	private int ecol_;
	private int eindex_;
	
	private String name_;
	
	public FunctionDefinition() {
		
	}
	
	public int getStartline() {
		return this.sline_;
	}
	
	public int getStartCol() {
		return this.scol_;
	}

	public int getStartIndex() {
		return this.sindex_;
	}
	
	public int getEndline() {
		return this.eline_;
	}
	
	public int getEndCol() {
		return this.ecol_;
	}

	public int getEndIndex() {
		return this.eindex_;
	}
	
	public String getName() {
		return this.name_;
	}
	
	void setStartIndex(int index) {
		this.sindex_ = index;
	}
	
	void setEndIndex(int index) {
		this.eindex_ = index;
	}

	void setStartPosition(int line, int col) {
		this.sline_ = line;
		this.scol_  = col;
	}
	
	void setEndPosition(int line, int col) {
		this.eline_ = line;
		this.ecol_  = col;
	}
	
	void setFunctionName(String name) {
		this.name_ = name;
	}
	
	/**
	 * Formats as name[(startIndex)line:col]-[(endIndex)line:col], for example
	 * f()[(0)1:1]-[(20)3:1].
	 */
	public String toString() {
		StringBuilder  builder = new StringBuilder();
		builder.append(getName());
		builder.append("[");
		builder.append("(" + getStartIndex() + ")");
		builder.append(getStartline() + ":" +  getStartCol());
		builder.append("]");
		builder.append("-");
		builder.append("[");
		builder.append("(" + getEndIndex() + ")");
		builder.append(getEndline() + ":" + getEndCol());
		builder.append("]");
		return builder.toString();
	}
}
