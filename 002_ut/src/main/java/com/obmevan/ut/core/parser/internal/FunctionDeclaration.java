/*
 * Holds a function's qualified and simple names as two independent strings; each stays null until
 * its setter is called, and setting again overwrites it.
 */
package com.obmevan.ut.core.parser.internal;

/**
 * <p> Represents a FunctionDeclaration </p>
 * 
 *
 */
public class FunctionDeclaration {
	
	private String qname_;
	private String sname_;
	
	public void setQualifiedName(String qname) {
		this.qname_ = qname;
	}
	
	public void setSimpleName(String sname) {
		this.sname_ = sname;
	}
	
	public String getQualifiedName() {
		return this.qname_;
	}
	
	public String getSimpleName() {
		return this.sname_;
	}

}
