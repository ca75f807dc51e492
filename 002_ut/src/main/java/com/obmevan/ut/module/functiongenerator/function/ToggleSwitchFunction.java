package com.obmevan.ut.module.functiongenerator.function;

/**
 * ユニットテストでトグルスイッチの値を生成する。
 *
 * 初期値と変更値間をサイクル毎に変更した値を返す。
 */
public class ToggleSwitchFunction extends AbstractFunction {

    /** スイッチ値1 */
    private double level1 = 0.0;

    /** スイッチ値2 */
    private double level2 = 0.0;

    /**
     * サンプル周期を取得する。
     *
     * @return サンプル周期
     */
    @Override
    public int getSamplePeriod() {
        // Period 0, so the base class passes the raw index without scaling it by the sample
        // interval.
        return 0;
    }

    /**
     * スイッチ値1を取得する。
     *
     * @return スイッチ値1
     */
    public String getLevel1() {
        return Double.toString(level1);
    }

    /**
     * スイッチ値1を設定する。
     *
     * @param ilevel1 スイッチ値1
     */
    public void setLevel1(final String ilevel1) {
        level1 = Double.parseDouble(ilevel1);
    }

    /**
     * スイッチ値1を設定する。
     *
     * @param ilevel1 スイッチ値1
     */
    public void setLevel1(final double ilevel1) {
        level1 = ilevel1;
    }

    /**
     * スイッチ値2を取得する。
     *
     * @return スイッチ値2
     */
    public String getLevel2() {
        return Double.toString(level2);
    }

    /**
     * スイッチ値2を設定する。
     *
     * @param ilevel2 スイッチ値2
     */
    public void setLevel2(final String ilevel2) {
        level2 = Double.parseDouble(ilevel2);
    }
    /**
     * スイッチ値2を設定する。
     *
     * @param ilevel2 スイッチ値2
     */
    public void setLevel2(final double ilevel2) {
        level2 = ilevel2;
    }

    @Override
    protected double calculateData(final int index) {
        // Even indexes give level1 and odd ones give level2. A negative odd index has remainder -1
        // and also gives level2. The base class adds the default value and clamps the result.
        if (index % 2 == 0) {
            return level1;
        }
        return level2;
    }

    @Override
    public void initFunction() {
    }
}// end of class
