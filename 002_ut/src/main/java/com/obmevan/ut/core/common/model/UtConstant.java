/*
 * Holds one constant value in one of three forms, an integer as BigInteger, a floating value as
 * BigDecimal or a string, together with a value kind. Both constructors translate the incoming
 * kind before storing it. The second also accepts a plain int and converts it to BigInteger.
 */
package com.obmevan.ut.core.common.model;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 定数のデータを保持するクラス
 *
 */
public class UtConstant {

    /** 値の種類 */
    private int valueKind;

    /** 符号無し数値 INTN 又は符号付き数値 INTN */
    private BigInteger intValue;
    /** 浮動小数点数 FLOAT */
    private BigDecimal floatValue;
    /** 列挙型 ENUM */
    private String stringValue;

    public UtConstant(final int valueKind, final BigInteger intValue, final BigDecimal fltValue, final String strValue) {
        this.valueKind = valueKind;
        // Kinds 0, 1 and 2 are stored as 1, 3 and 4, and any other kind is kept as given, so
        // inputs 1 and 3 both end up as 3 and input 4 stays 4.
        if (valueKind == 0) {
            this.valueKind = 1;
        } else if (valueKind == 1) {
            this.valueKind = 3;
        } else if (valueKind == 2) {
            this.valueKind = 4;
        }
        // All three values are stored as passed, with no check against valueKind for which one is
        // meaningful.
        this.intValue = intValue;
        this.floatValue = fltValue;
        this.stringValue = strValue;
    }

    public UtConstant(final int valueKind, final int intValue, final BigDecimal fltValue, final String strValue) {
        this.valueKind = valueKind;
        if (valueKind == 0) {
            this.valueKind = 1;
        } else if (valueKind == 1) {
            this.valueKind = 3;
        } else if (valueKind == 2) {
            this.valueKind = 4;
        }
        // Conversion through the decimal string is exact for every int; for example, -5 becomes
        // BigInteger -5.
        this.intValue = new BigInteger(String.valueOf(intValue));
        this.floatValue = fltValue;
        this.stringValue = strValue;
    }

    /**
     * @return valueKind
     */
    public int getValueKind() {
        return valueKind;
    }

    /**
     * @return intValue
     */
    public BigInteger getIntValue() {
        return intValue;
    }

    /**
     * @param intValue
     *          intValue を設定
     */
    public void setIntValue(final BigInteger intValue) {
        this.intValue = intValue;
    }

    /**
     * @return floatValue
     */
    public BigDecimal getFloatValue() {
        return floatValue;
    }

    /**
     * @param floatValue
     *          floatValue を設定
     */
    public void setFloatValue(final BigDecimal floatValue) {
        this.floatValue = floatValue;
    }

    /**
     * @return stringValue
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * @param stringValue
     *          stringValue を設定
     */
    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }

}
