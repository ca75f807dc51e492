package com.obmevan.ut.module.functiongenerator.function;

/**
 * ユニットテストで最小値から最大値の範囲でランダムな値を生成する。
 *
 * 最小値と最大値を指定して、その範囲内で乱数を生成する。
 */
public class RandomFunction extends AbstractFunction {

    /** Range値 */
    private double min;
    private double max;

    /**
     * 最小値を取得する。
     *
     * @return 最小値
     */
    public String getMin() {
        return Double.toString(min);
    }

    /**
     * 最小値を設定する。
     *
     * @param imin 最小値
     */
    public void setMin(final String imin) {
        min = Double.parseDouble(imin);
    }

    /**
     * 最小値を設定する。
     *
     * @param imin 最小値
     */
    public void setMin(final double imin) {
        this.min = imin;
    }

    /**
     * 最大値を取得する。
     *
     * @return 最大値
     */
    public String getMax() {
        return Double.toString(max);
    }

    /**
     * 最大値を設定する。
     *
     * @param imax 最大値
     */
    public void setMax(final String imax) {
        max = Double.parseDouble(imax);
    }

    /**
     * 最大値を設定する。
     *
     * @param imax 最大値
     */
    public void setMax(final double imax) {
        max = imax;
    }

    /**
     * サンプル周期を取得する。
     *
     * @return サンプル周期
     */
    @Override
    public int getSamplePeriod() {
        return 0;
    }

    @Override
    protected double calculateData(final int iindex) {
        // Math.random is in [0, 1), so the result lies in [min, max) when min < max. Each call
        // gives a new value whatever the index is.
        return (Math.random() * (max - min)) + min;
    }

    @Override
    public void initFunction() {
    }

    /**
     * ファンクションからデータの計算を行う。
     *
     * @param iindex インデックス
     *
     * @return データ
     */
    @Override
    public double generateData(int iindex) {
        // Unlike the base class, the default value is not added here; only the clamp to the type
        // range applies. The period is always 0, so the index is never wrapped.
        if (getSamplePeriod() != 0) {
            iindex *= commonPropertis.getSampleInterval();
            iindex %= getSamplePeriod();
        }
        return rangeCheck(calculateData(iindex));
    }
} // end of class
