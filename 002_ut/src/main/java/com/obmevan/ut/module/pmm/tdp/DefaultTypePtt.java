/*
 * Describes one predefined type from its name, bound strings and a kind keyword, turning the
 * keyword into a value kind and building a default partition string from the bounds.
 */
package com.obmevan.ut.module.pmm.tdp;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.ValueKind;

public class DefaultTypePtt {
	public String typeName_;
	public String min_;
	public String max_;
	public String csType_;
	public String pttString_;
	public ValueKind valueKind_;
	public DefaultTypePtt(String typeName, String isSigned, String min, String max, String csType) {
		this.typeName_ = typeName;
		this.min_ = min;
		this.max_ = max;
		this.csType_ = csType;
		// Matching is case-sensitive, so a keyword such as "Signed" falls through to Unknown and
		// is only reported on standard output.
		if (isSigned.equals("signed")) {
			this.valueKind_ = ValueKind.Integer;
		} else if (isSigned.equals("unsigned")) {
			this.valueKind_ = ValueKind.Uinteger;
		} else if (isSigned.equals("float")) {
			this.valueKind_ = ValueKind.Float;
		} else if (isSigned.equals("string")) {
			this.valueKind_ = ValueKind.String;
		} else {
			this.valueKind_ = ValueKind.Unknown;
			System.out.println("unknown value kind string(" + isSigned + ") in predefined type info");
		}
		// Example: signed with min "-128" and max "127" gives "-128~-1,0,1~127", unsigned with "0"
		// and "255" gives "0,1~255", and a max of "1" gives plain "min,max"; String and Unknown
		// kinds leave pttString_ null.
		if (this.valueKind_ == ValueKind.Integer) {
			if (max.equals("1")) {
				this.pttString_ = this.min_ + "," + this.max_;
			} else {
				this.pttString_ = this.min_ + "~-1,0,1~" + this.max_;
			}
		} else if (this.valueKind_ == ValueKind.Uinteger) {
			if (max.equals("1")) {
				this.pttString_ = this.min_ + "," + this.max_;
			} else {
				this.pttString_ = this.min_ + ",1~" + this.max_;
			}
		} else if (this.valueKind_ == ValueKind.Float) {
			this.pttString_ = this.min_ + ",0," + this.max_;
		}
	}
}
