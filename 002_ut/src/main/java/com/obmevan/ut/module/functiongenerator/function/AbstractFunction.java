/*
 * Base for waveform generators. generateData maps a caller index onto the subclass's sample
 * period, asks the subclass for a raw value, adds the configured default value and clamps the sum
 * to the type's min and max. commonPropertis must be set before generateData or rangeCheck runs.
 */
package com.obmevan.ut.module.functiongenerator.function;

import com.obmevan.ut.module.functiongenerator.properties.CommonPropertis;

/**
 * 生成された波形値クラスの抽象クラス。
 */
public abstract class AbstractFunction implements IFunction {

    /** 型情報クラス */
    protected CommonPropertis commonPropertis;

    /**
     * 期待されるインデックス値に対応す波形値を計算する。
     * 
     * @param iindex インデックス
     * 
     * @return 波形値
     */
    protected abstract double calculateData(final int iindex);

    /**
     * 型クラスを取得する。
     * 
     * @return 型クラス
     */
    public CommonPropertis getCommonPropertis() {
        return commonPropertis;
    }

    /**
     * 型クラスを設定する。
     * 
     * @param commonPropertis 型クラス
     */
    public void setCommonPropertis(final CommonPropertis commonPropertis) {
        this.commonPropertis = commonPropertis;
    }

    /**
     * 期待されるインデックス値に対応す波形値を計算する。
     * 
     * @param iindex インデックス値
     * 
     * @return 波形値
     */
    public double generateData(int iindex) {
        // A period of 0 leaves the index untouched. Otherwise, with interval 2, period 5 and index
        // 4, the index becomes 8 % 5 = 3.
        if (getSamplePeriod() != 0) {
            iindex *= commonPropertis.getSampleInterval();
            iindex %= getSamplePeriod();
        }

        return rangeCheck(calculateData(iindex) + commonPropertis.getDefaultValue());
    }

    /**
     * 計算された値に対して範囲のチェックを行い、範囲外の場合は範囲内の値に変更する。
     * 
     * @param ivalue 波形値
     * 
     * @return 範囲内の波形値
     */
    protected double rangeCheck(final double ivalue) {
        // Min is tested first, so if min exceeds max, a value below min returns min.
        if (commonPropertis.getTypeMin() > ivalue) {
            return commonPropertis.getTypeMin();
        }
        if (commonPropertis.getTypeMax() < ivalue) {
            return commonPropertis.getTypeMax();
        }
        return ivalue;
    }
} // end of class
