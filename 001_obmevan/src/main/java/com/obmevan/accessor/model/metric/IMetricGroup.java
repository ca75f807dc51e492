package com.obmevan.accessor.model.metric;

import com.obmevan.accessor.IEntityIdentity;

import java.util.List;
import java.util.Set;

/**
 * メトリクスグループを表現するインターフェース。<br>
 *
 */
public interface IMetricGroup {

    /**
     * このメトリクスグループに付与されたメトリクス情報を取得する。
     * メトリクス情報とは、各部位に定義されているメトリクス値が何を表すのかなどといったものである。
     * @return メトリクス情報
     */
    public Set<? extends MetricInfo> getMetricInfomations();

    /**
     * このメトリクスグループが持つメトリクスの一覧を取得する。
     * @return メトリクスの集合
     */
    public List<? extends IMetric> getMetrics();

    /**
     * このメトリクスグループの子となるすべての要素を取得する。
     * 各エンティティの直属の子である。
     * @return 期待される直属の子
     */
    public List<? extends IMetricGroup> getChildren();

    /**
     * このメトリクスグループがどんなデータを表すのかを取得する。
     * 取得される値は{@code MetricGroupTarget}の取りうるどれかの値を返すことが期待される。
     * {@code GROUP_TARGET_NULL}を返すことはこのタイプが解析対象外である可能性を表す。
     * @return グループが意味する対象
     */
    public MetricGroupTarget getGroupTarget();

    /**
     * 親が存在する場合、そのメトリクスグループを取得する
     * @return 親のメトリクスグループ
     */
    public IMetricGroup getParent();

    /**
     * このメトリクスグループに付与されたエンティティの位置情報。<br>
     * @return エンティティの位置情報
     */
    public IEntityIdentity getEntityIdentity();

    /**
     * 指定した要素以下のサブツリーを検索し、その要素を保つインスタンスを取得する。
     * 要素の判断基準は実装に任される。
     * @param entityIdentity 検索するエンティティの識別子
     * @return 指定したエンティティを表す要素
     */
    public IMetricGroup search(IEntityIdentity entityIdentity);

    /**
     * 指定したメトリクス名称を持つ要素を取得する。
     * @param metricName 探すメトリクスの略名称
     * @return 該当するメトリクス
     */
    public IMetric getMetric(String metricName);

    /**
     * MetricGroupTargetを指定し、このメトリクスグループのサブツリーを探索する。
     * @param target 検索キーワード
     * @return 条件を満たすメトリクスグループの一覧
     */
    public List<? extends IMetricGroup> findMetricGroups(MetricGroupTarget target);
}
