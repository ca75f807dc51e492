package com.obmevan.ut.module.functiongenerator.function;

/**
 * ユニットテストで単一の値(初期値)を生成する。
 */
public class SingleValueFunction extends AbstractFunction {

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
        // generateData adds the default value, so every index gives that single value.
        return 0.0;
    }

    @Override
    public void initFunction() {
    }
} // end of class
