package com.obmevan.ut.module.functiongenerator.function;

/**
 * ユニットテストでサイン波を生成する。
 *
 * 振幅,周期,位相,補整値の情報を持ち、<br/>
 * サイクル毎にサイン波の波形値を生成する.<br/>
 * 周期に達した際は0から再度周期数をカウントする。<br/>
 */
public class SineFunction extends AbstractFunction {

    /** 振幅、最大値と最小値のレベル差 */
    private double amplitude;

    /** 周期、波形の繰り返しサイクル数 */
    private int period;

    /** 位相、波の進み度合い */
    private double phase;

    /** 補整値、サイン波の上下の移動  */
    private double offset;

    @Override
    protected double calculateData(final int index) {
        // phase is in radians and is subtracted, so a positive phase delays the wave. With period
        // 8, index 2 and phase 0, this gives sin(π/2) = 1, so the result is offset + amplitude.
        // The base class wraps index into [0, period) and adds the default value on top of offset.
        return offset + amplitude * Math.sin(2.0 * Math.PI / period * index - phase);
    }

    /**
     * 振幅を取得する。
     *
     * @return 振幅
     */
    public String getAmplitude() {
        return Double.toString(amplitude);
    }

    /**
     * 振幅を設定する。
     *
     * @param iamplitude 振幅
     */
    public void setAmplitude(final float iamplitude) {
        amplitude = iamplitude;
    }

    /**
     * 振幅を設定する。
     *
     * @param iamplitude 振幅
     */
    public void setAmplitude(final String iamplitude) {
        amplitude = Double.parseDouble(iamplitude);
    }

    /**
     * 周期を取得する。
     *
     * @return 周期
     */
    public String getPeriod() {
        return Integer.toString(period);
    }

    /**
     * 周期を設定する。
     *
     * @param iperiod 周期
     */
    public void setPeriod(final int iperiod) {
        period = iperiod;
    }

    /**
     * 周期を設定する。
     *
     * @param iperiod 周期
     */
    public void setPeriod(final String iperiod) {
        period = Integer.parseInt(iperiod);
    }

    /**
     * 位相を取得する。
     *
     * @return 位相
     */
    public String getPhase() {
        return Double.toString(phase);
    }

    /**
     * 位相を設定する。
     *
     * @param iphase 位相
     */
    public void setPhase(final double iphase) {
        phase = iphase;
    }

    /**
     * 位相を設定する。
     *
     * @param iphase 位相
     */
    public void setPhase(final String iphase) {
        phase = Double.parseDouble(iphase);
    }

    /**
     * 補正値を取得する。
     *
     * @return 補正値
     */
    public String getOffset() {
        return Double.toString(offset);
    }

    /**
     * 補正値を設定する。
     *
     * @param ioffset 補正値
     */
    public void setOffset(final double ioffset) {
        offset = ioffset;
    }

    /**
     * 補正値を設定する。
     *
     * @param ioffset 補正値
     */
    public void setOffset(final String ioffset) {
        offset = Double.parseDouble(ioffset);
    }

    /**
     * サンプル周期を取得する。
     *
     * @return サンプル周期
     */
    @Override
    public int getSamplePeriod() {
        // The period doubles as the sample period, so index is wrapped to it; 0 turns the wrapping
        // off.
        return period;
    }

    @Override
    public void initFunction() {
    }

} // end of class
