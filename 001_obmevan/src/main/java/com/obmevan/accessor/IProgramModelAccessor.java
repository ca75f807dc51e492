package com.obmevan.accessor;

import com.obmevan.accessor.model.metric.IMetricGroup;
import com.obmevan.accessor.model.metric.IMetricSelector;
import com.obmevan.accessor.model.metric.MetricGroupTarget;
import com.obmevan.accessor.model.metric.MetricInfo;
import com.obmevan.accessor.model.program.IScopeEntity;
import com.obmevan.accessor.model.project.IProjectEntity;
import com.obmevan.accessor.model.relation.IRelationData;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * プログラム要素全体の木構造へアクセスするためのインタフェース。<br />
 *
 */
public interface IProgramModelAccessor {
    
    /**
     * プロジェクト全体を表すメトリクスグループを取得する。
     * @return プロジェクト単位メトリクスグループ
     */
    public IMetricGroup getMetricGroup();
    
    /**
     * 任意位置のメトリクスグループを取得する。
     *
     * @param group 対象を表す列挙子
     * @return 設定された範囲に合うメトリクスグループ
     */
    public List<? extends IMetricGroup> findTargetMetricGroups(MetricGroupTarget group);
    
    /**
     * 外部から取得メトリクスの選択を行う。
     * @param selector　選択制御インタフェースの実装
     * @return 選択結果
     */
    public IMetricSelection select(IMetricSelector selector);
    
    /**
     * 実装されているメトリクスを列挙し、MetricGroupTargetを与える。
     * @return メトリクスを列挙する列挙子
     */
    public List<MetricGroupTarget> getMetricGroupTargets();
    
    /**
     * 指定した列挙子に該当するメトリクスグループの
     * メトリクス情報（メトリクス値に対する説明文やメトリクスの補助情報等）を返す。
     * ここで返されるメトリクス情報とは、{@code IMetric}に保持される{@code MetricInfo}のことである。
     * @param target 対象を表す列挙子
     * @return メトリクス情報
     */
    public Set<? extends MetricInfo> getMetricInformationFor(MetricGroupTarget target);
    
    /**
     * 関連グラフの生成に必要なデータへアクセスするためのインタフェースを取得する
     */
    public IRelationData getRelationData();
    
    /**
     * 実行ディレクトリパスを取得する
     * @return 実行ディレクトリパス
     */
    public String getWorkingDirectory();
    
    /**
     * プロジェクトエンティティを取得する。
     * @return プロジェクトエンティティ
     */
    public IProjectEntity getProjectEntity();
    
    /**
     * 本インタフェースが持つ解析対象のスコーププロバイダを取得する
     * @return スコーププロバイダ
     */
    public List<? extends IScopeEntity> getScopes();
    
    /**
     * 指定されたファイルパスが解析対象となれるかを判定する
     * @param file 判定対象となるファイル
     * @return 解析対象となれる可否
     */
    public boolean canAnalyze(File file);
    
    /**
     * 解析について新たな実行環境を作成する
     */
    public void initialize();
    
    /**
     * 解析に関する全てのリソースを破棄する
     */
    public void release();
    
    /**
     * 拡張用IAccessorを追記する
     * @param extensionKey 拡張ポイント名
     * @param accessor 追記するアクセサ
     */
    public void putExtendedAccessor(String extensionKey, IExtendedAccessor accessor);
    
    /**
     * 拡張用IAccessorを取得する
     * @param extensionKey 拡張ポイント名
     * @return 対応するアクセサ
     */
    public IExtendedAccessor getExtendedAccessor(String extensionKey);
    
    /**
     * 解析データを破棄する
     * @return 成功可否
     */
    public boolean clearAnalysisData();
}
