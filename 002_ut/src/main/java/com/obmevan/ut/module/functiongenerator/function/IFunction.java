package com.obmevan.ut.module.functiongenerator.function;

import com.obmevan.ut.module.functiongenerator.properties.CommonPropertis;

/**
 * 生成された波形値を取得するインターフェイス。
 */
public interface IFunction {

    /**
     * 型クラスの取得を行う。
     * 
     * @return 型クラス
     */
    CommonPropertis getCommonPropertis();

    /**
     * 型クラスを設定する。
     * 
     * @param commonPropertis 型クラス
     */
    void setCommonPropertis(CommonPropertis commonPropertis);

    /**
     * 波形値を生成する。
     * 
     * @param index インデックス
     * 
     * @return 波形値
     */
    double generateData(final int index);

    /**
     * function初期化
     */
    void initFunction();

    /**
     * サンプル周期を取得する。
     * 
     * @return サンプル周期
     */
    int getSamplePeriod();

}
