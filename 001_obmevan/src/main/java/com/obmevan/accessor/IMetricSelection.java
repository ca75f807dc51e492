package com.obmevan.accessor;

import com.obmevan.accessor.model.metric.IMetric;

import java.util.List;

/**
 * 解析対象プロジェクトから取得されたメトリクスの取捨選択の結果を保持するインタフェース。<br>
 * メトリクス拡張において選択を抽象化することを意図したインタフェースである。<br>
 */
public interface IMetricSelection {
    
    /**
     * メトリクス候補の総数を取得する。
     * このメソッドの返す値と、{@code getSelectedMetricCount()}の返す値は一致しない場合がある。
     * @return メトリクス候補の総数
     */
    public int getTotalCandidateMetricCount();
    
    /**
     * 選択されたメトリクスの総数を取得する。
     * このメソッドの返す値と、{@code getTotalCandidateMetricCount()}の返す値は一致しない場合がある。
     * @return 選択されたメトリクスの総数
     */
    public int getSelectedMetricCount();
    
    /**
     * メトリクス候補の集合を取得する。
     * このメソッドで取得される要素の総数は、{@code getTotalCandidateMetricCount()}と一致することが期待される。
     * @return メトリクス候補の集合
     */
    public List<IMetric> getTotalCandidateMetrics();
    
    /**
     * 選択されたメトリクスの集合を取得する。
     * このメソッドで取得される要素の総数は、{@code getSelectedMetricCount()}と一致することが期待される。
     * @return 選択済みのメトリクス集合
     */
    public List<IMetric> getSelectedMetrics();

    /**
     * 全メトリクス候補のうち選択されたものの割合を調べるメソッド。
     * 本メソッドは「選択済みのメトリクス数 / 全メトリクス候補数 ✕ 100」の計算結果を返すことを期待される。
     * @return 選択済みメトリクス割合
     */
    public float getPercentage();
}
