/*
 * Pairs a value kind with the raw input text and renders it for output. Integer values containing
 * '(' yield the text inside the parentheses, strings are quoted, and anything else is returned
 * unchanged.
 */
package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;

import java.util.StringTokenizer;

public class TestData {
	private UtVarAttribute.ValueKind valueKind;
	private String inValue;
	
	public TestData(UtVarAttribute.ValueKind valueKind, String inValue) {
		this.valueKind = valueKind;
		this.inValue = inValue;
	}
	
	public String getValue() {
		if((valueKind == UtVarAttribute.ValueKind.Integer) && (inValue.indexOf('(') != -1)) {
			StringTokenizer tok = new StringTokenizer(inValue, "(");
			tok.nextToken();
			// For "A(5)", the first token is "A". Switching the delimiter to ")" then yields "(5",
			// and substring(1) gives "5".
			return tok.nextToken(")").substring(1);
		} else if(valueKind == UtVarAttribute.ValueKind.String) {
			return "\"" + inValue + "\"";
		} else {
			return inValue;
		}
	}
}
