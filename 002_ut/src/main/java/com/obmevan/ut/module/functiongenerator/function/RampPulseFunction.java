/*
 * Builds a trapezoidal pulse from integer sample counts. The output is level1 for preDelay
 * samples, then a linear ramp to level2 over riseTime, then level2 for holdTime, then a linear
 * ramp back over fallTime, then level1 until the period ends. getSamplePeriod sums the five spans,
 * so the inherited generateData wraps each index into one pulse. The setters parse integer text.
 */
package com.obmevan.ut.module.functiongenerator.function;

/**
 * ユニットテストで波形データ（Level1、Level2、PreDelay時間、post Delay時間、立ち上がり時間、立下り時間、Hold時間）を生成する。
 *
 */
public class RampPulseFunction extends AbstractFunction {
    /** 開始からLevel1指定値で推移する時間 */
    private int preDelay = 0;
    /** Level2に向かって立ち上がる時間 */
    private int riseTime = 0;
    /** Level2値で推移する時間 */
    private int holdTime = 0;
    /** Level1に向かって立ち下がる時間 */
    private int fallTime = 0;

    /** 遷移後Level1指定値で推移する時間 */
    private int postDelay = 0;

    /** PreDelay時間・post　Delay時間の値 */
    private int level1 = 0;
    /** Hold時間の値 */
    private int level2 = 0;

    public RampPulseFunction() {
    }


    /**
     * Integer.parseInt rejects decimals and blank text with NumberFormatException, as do the other
     * setters.
     */
    public void setPreDelay(final String ipreDelay) {
        preDelay = Integer.parseInt(ipreDelay);
    }

    /**
     * riseTimeを設定する。
     *
     * @param iriseTime riseTime
     */
    public void setRiseTime(final String iriseTime) {
        riseTime = Integer.parseInt(iriseTime);
    }

    /**
     * holdTimeを設定する。
     *
     * @param iholdTime holdTime
     */
    public void setHoldTime(final String iholdTime) {
        holdTime = Integer.parseInt(iholdTime);
    }

    /**
     * fallTimeを設定する。
     *
     * @param ifallTime fallTime
     */
    public void setFallTime(final String ifallTime) {
        fallTime = Integer.parseInt(ifallTime);
    }

    /**
     * post　Delay時間を設定する。
     *
     * @param ipostDelay post　Delay時間
     */
    public void setPostDelay(final String ipostDelay) {
        postDelay = Integer.parseInt(ipostDelay);
    }

    /**
     * level1 の値を設定する。
     *
     * @param ilevel1 level1 の値
     */
    public void setLevel1(final String ilevel1) {
        level1 = Integer.parseInt(ilevel1);
    }

    /**
     * level2を設定する。
     *
     * @param ilevel2 level2
     */
    public void setLevel2(final String ilevel2) {
        level2 = Integer.parseInt(ilevel2);
    }

    /**
     * サンプル周期を取得する。
     *
     * @return サンプル周期
     */
    @Override
    public int getSamplePeriod() {
        // A total of 0 turns off wrapping in generateData. Every non-negative index then reaches
        // the final branch and yields level1.
        return preDelay + riseTime + holdTime + fallTime + postDelay;
    }

    /**
     * preDelayを取得する。
     *
     * @return preDelay
     */
    public String getPreDelay() {
        return Integer.toString(preDelay);
    }

    /**
     * riseTimeを取得する。
     *
     * @return riseTime
     */
    public String getRiseTime() {
        return Integer.toString(riseTime);
    }

    /**
     * holdTimeを取得する。
     *
     * @return holdTime
     */
    public String getHoldTime() {
        return Integer.toString(holdTime);
    }

    /**
     * fallTimeを取得する。
     *
     * @return fallTime
     */
    public String getFallTime() {
        return Integer.toString(fallTime);
    }

    /**
     * post　Delayを取得する。
     *
     * @return post Delay
     */
    public String getPostDelay() {
        return Integer.toString(postDelay);
    }
    /**
     * init levelを取得する。
     *
     * @return init level
     */
    public String getLevel1() {
        return Integer.toString(level1);
    }

    /**
     * peak levelを取得する。
     *
     * @return peak level
     */
    public String getLevel2() {
        return Integer.toString(level2);
    }

    @Override
    protected double calculateData(final int iindex) {
        // The index is one-based so that each ramp sample lands on the end value of its step. With
        // level1 0, level2 10, preDelay 0 and riseTime 5, samples 0 to 4 give 2, 4, 6, 8, 10.
        int index = iindex + 1;
        double result = 0;
        // preDelay期間
        if(iindex < preDelay) {
            result = level1;

        // Riseタイム期間
        }else if(preDelay <= iindex && iindex < (preDelay+riseTime)) {
            double level = 0;
            // A zero span has an empty index range and so never reaches this branch; the guard
            // keeps the slope at 0 in that case.
            if(riseTime != 0) {
                level = ((double)level2-level1)/riseTime;
            }
            result = level * (index-preDelay) + level1;

        // holdタイム期間
        }else if((preDelay+riseTime) <= iindex && iindex < (preDelay+riseTime+holdTime)){
            result = level2;

        // fallタイム期間
        }else if((preDelay+riseTime+holdTime) <= iindex && iindex < (preDelay+riseTime+holdTime+fallTime)){
            double level = 0;
            if(fallTime != 0) {
                level = ((double)level1-level2)/fallTime;
            }
            // The offset counts back from the end of the fall. With level1 0, level2 10 and
            // fallTime 5, the offsets run from -4 to 0 and the slope is -2, giving 8, 6, 4, 2, 0.
            // The last fall sample therefore equals level1.
            result = level * (index-(preDelay+riseTime+holdTime+fallTime)) + level1;
        // postDelay期間
        }else{
            // Covers the postDelay span and, when the period is 0, every non-negative index.
            result = level1;
        }

        return result;
    }


    /**
     * Holds no running state, so there is nothing to reset.
     */
    @Override
    public void initFunction() {
    }

}
