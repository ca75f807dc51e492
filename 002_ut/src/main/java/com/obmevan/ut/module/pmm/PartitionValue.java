/*
 * Holds a single partition value tagged with its value kind, and the kind records which of the
 * four value fields is set. Each typed constructor sets one field and the matching kind, and
 * toString prints the field that the kind selects.
 */
package com.obmevan.ut.module.pmm;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;

import java.math.BigDecimal;
import java.math.BigInteger;

public class PartitionValue {
    /**
     * partition value kind
     */
    private int valueKind;

    /**
     * partition value
     */
    private BigInteger ivalue;
    private BigInteger uivalue;
    private BigDecimal fvalue;
    private String svalue;

    /**
     * Leaves every value null and valueKind at 0.
     */
    public PartitionValue() {}
    /**
     * @param ivalue int, uint 형 value, signed 는 정보로 value kind 를 구분
     * @param isSigned 사인드 여부
     */
    public PartitionValue(BigInteger ivalue, boolean isSigned) {
        if (isSigned) {
            valueKind = UtVarAttribute.ValueKind.Integer.ordinal();
            this.ivalue = ivalue;
        } else {
            valueKind = UtVarAttribute.ValueKind.Uinteger.ordinal();
            this.uivalue = ivalue;
        }
    }

    public PartitionValue(BigDecimal fvalue) {
        valueKind = UtVarAttribute.ValueKind.Float.ordinal();
        this.fvalue = fvalue;
    }

    public PartitionValue(String svalue) {
        valueKind = UtVarAttribute.ValueKind.String.ordinal();
        this.svalue = svalue;
    }

    public int getValueKind() {
        return valueKind;
    }

    public BigInteger getIvalue() {
        return ivalue;
    }

    public BigInteger getUivalue() {
        return uivalue;
    }

    public BigDecimal getFvalue() {
        return fvalue;
    }

    public String getSvalue() {
        return svalue;
    }

    @Override
    public String toString() {
        // The String kind, and any kind not matched here, returns svalue, which is null unless the
        // String constructor was used.
        if (valueKind == UtVarAttribute.ValueKind.Integer.ordinal()) {
            return String.valueOf(ivalue);
        } else if (valueKind == UtVarAttribute.ValueKind.Uinteger.ordinal()) {
            return String.valueOf(uivalue);
        } else if (valueKind == UtVarAttribute.ValueKind.Float.ordinal()) {
            return String.valueOf(fvalue);
        }

        return svalue;
    }
}
