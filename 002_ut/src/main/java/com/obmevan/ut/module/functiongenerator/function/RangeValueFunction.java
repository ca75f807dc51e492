/*
 * Produces a stepped ramp whose value depends on how many times calculateData has run, not on the
 * index. getSamplePeriod is 0 and the index is ignored. initFunction sets the start value from the
 * type's min or max, so it must run after commonPropertis is set and before the first sample. Each
 * value is then repeated for hold calls before resultValue moves by stepSize toward the type
 * limit. Bounds are checked on the value plus the default value, which generateData adds again
 * before clamping.
 */
package com.obmevan.ut.module.functiongenerator.function;

import java.math.BigDecimal;

/**
 * ユニットテストで初期値から最大値まで刻み幅で上昇、または最小値から初期値まで刻み幅で下降する範囲値を生成する。
 *
 * 初期値, 刻み幅(正の値｜複数サイクル数の繰り返し実行回数), Rising, Falling, Alternate の情報を持ち、<br/>
 * サイクル毎に増減して値を返す。
 */
public class RangeValueFunction extends AbstractFunction {
    /** 刻み幅、繰り返し実行回数 */
    private double stepSize = 0.0;
    /**
     * Number of consecutive calls that return each value; initFunction turns 0 into 1.
     */
    private double hold = 0.0;
    private Direction direction = Direction.Rising;
    /**
     * Calls since the last step, reset to 0 when a step is taken.
     */
    private int holdCount = 0;
    /**
     * Running value before the default value is added. In Alternate mode it can pass the type
     * limit by one step, and the clamp in generateData hides that.
     */
    private double resultValue = 0.0;
    /**
     * Only read in Alternate mode.
     */
    private boolean alternateFlag_isRising = true;

    /**
     * 刻み幅の方向
     */
    public enum Direction {

        /** 0.上昇 */
        Rising,

        /** 1.下降 */
        Falling,

        /** 2.上昇下降 繰り返し */
        Alternate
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

        // With hold 3, a call returns the current value while holdCount is 0, 1 or 2 and steps on
        // the fourth call, so each value lasts three calls.
        ++holdCount;
        if(holdCount < hold) {
            return resultValue;
        }

        holdCount = 0;
        switch (direction) {
            case Rising :
                // Rising stops one step short if the next step would reach the limit: with min 0,
                // max 10, default 0 and step 3, the values are 0, 3, 6, 9, 9 and so on.
                if (!isOverMaxValue()) {
                    resultValue += stepSize;
                }
                break;
            case Falling :
                if (!isOverMinValue()) {
                    resultValue -= stepSize;
                }
                break;
            case Alternate :
                // The direction flips but the step is still applied. With min 0, max 10 and step
                // 3, the values are 0, 3, 6, 9, 12 (clamped to 10), 9, 6, 3, 0, 3 and so on.
                if (alternateFlag_isRising) {
                    if (isOverMaxValue()) {
                        alternateFlag_isRising = false;
                    }
                    resultValue += stepSize;
                }else {
                    if (isOverMinValue()) {
                        alternateFlag_isRising = true;
                    }
                    resultValue -= stepSize;
                }
                break;
            default :
                break;
        }
        return resultValue;
    }

    /**
     * 返す値が型の最大値を超えないかチェック
     *
     * @return true：最大値を超える, false：最大値を超えない
     */
    private boolean isOverMaxValue() {
        // BigDecimal takes the exact binary value of the double, so the comparison matches the
        // double sums. A NaN or infinite sum throws NumberFormatException here.
        BigDecimal nextValue = new BigDecimal(resultValue+stepSize + commonPropertis.getDefaultValue());
        BigDecimal maxValue = new BigDecimal(commonPropertis.getTypeMax());
        if (nextValue.compareTo(maxValue) >= 0) {
            return true;
        }
        return false;
    }
    /**
     * 返す値が型の最小値を下回らないかチェック
     *
     * @return true：最小値を下回る, false：最小値を下回らない
     */
    private boolean isOverMinValue() {
        BigDecimal nextValue = new BigDecimal(resultValue-stepSize + commonPropertis.getDefaultValue());
        BigDecimal minValue = new BigDecimal(commonPropertis.getTypeMin());
        if (nextValue.compareTo(minValue) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * ステップサイズを取得する。
     *
     * @return ステップサイズ
     */
    public String getStepSize() {
        return Double.toString(stepSize);
    }

    /**
     * ステップサイズを設定する。
     *
     * @param isteptSize ステップサイズ
     */
    public void setStepSize(final String isteptSize) {
        stepSize = Double.parseDouble(isteptSize);
    }
    /**
     * ステップサイズを設定する。
     *
     * @param isteptSize ステップサイズ
     */
    public void setStepSize(final double isteptSize) {
        stepSize = isteptSize;
    }

    /**
     * 繰り返し実行回数を取得する。
     *
     * @return 繰り返し実行回数
     */
    public String getHold() {
        return Double.toString(hold);
    }

    /**
     * 繰り返し実行回数を設定する。
     *
     * @param iexeCount 繰り返し実行回数
     */
    public void setHold(final String iexeCount) {
        hold = Double.parseDouble(iexeCount);
    }
    /**
     * 繰り返し実行回数を設定する。
     *
     * @param iexeCount 繰り返し実行回数
     */
    public void setHold(final double iexeCount) {
        hold = iexeCount;
    }

    /**
     * DirectionValueを取得する。
     *
     * @return DirectionValue
     */
    public Direction getDirection() {
        return direction;
    }

    /**
     * DirectionValueを設定する。
     *
     * @param idirectionValue DirectionValue
     */
    public void setDirection(final Direction idirectionValue) {
        direction = idirectionValue;
    }

    @Override
    public void initFunction() {
        // A null direction makes this switch throw NullPointerException.
        switch (direction) {
            case Rising :
            case Alternate :
                // The start value excludes the default value. generateData adds it later, so the
                // first output is typeMin plus the default, clamped.
                resultValue = commonPropertis.getTypeMin();
                break;
            case Falling :
                resultValue = commonPropertis.getTypeMax();
                break;
            default :
                break;
        }
        // Resetting the flag makes Alternate start by rising again whenever the function is
        // initialized.
        alternateFlag_isRising = true;

        // デフォルト値が設定されていない場合に1の値を設定する。
        if(hold == 0) {
            hold = 1;
        }

        // 最初の呼び出しで0になるよう-1から開始する
        holdCount = -1;
    }
} // end of class
