package com.obmevan.accessor.model.metric;

/**
 * 拡張アクセサを通じてMetricSelectionを生成する際、必要なメトリクスの抽出を行う。
 * その際の基準を定義することを意図したインタフェースである。
 *
 */
public interface IMetricSelector {
    
    /**
     * 選択判定に使用するメトリクスの名称を取得する。
     * @return 選択判定に使用されるメトリクス名称
     */
    public String getTargetMetricAbbreviationName();
    
    /**
     * 指定されたメトリクスを選択するかを判定する。
     * @param metric 判定対象のメトリクス
     * @return 選択する場合は{@code true}
     */
    public boolean select(IMetric metric);

}
