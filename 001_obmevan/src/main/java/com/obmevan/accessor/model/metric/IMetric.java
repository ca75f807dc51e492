package com.obmevan.accessor.model.metric;

/**
 * メトリクスの数値を保持するためのインタフェース<br>
 */
public interface IMetric {
    
    /**
     * メトリクス数値を文字列で取得する
     * @return メトリクス数値
     */
    public String getMetricValue();
    
    /**
     * このインスタンスが保持するメトリクスについての情報を提供する単位メトリクス補助情報を取得する
     * @return 単位メトリクス補助情報
     */
    public MetricInfo getMetricInfomation();
    
    /**
     * このインスタンスが持つフォーマットを取得する。
     * @return フォーマット
     */
    public String getFormat();
    
    /**
     * メトリクスのエイリアス表示を取得する。
     * @return メトリクスのエイリアス表示
     */
    public String getMetricRepresentation();
}
