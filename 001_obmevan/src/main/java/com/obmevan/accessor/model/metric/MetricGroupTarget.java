/*
 * Enumerates the kinds of metric group: project, package, class, method and file, the overview
 * pages, and the graph targets. Each constant carries a display name that Messages fetches from
 * the resource bundle when the enum is initialized. A key absent from the bundle gives a "!key!"
 * placeholder rather than an error. GROUP_TARGET_NULL marks a group with no valid target.
 */
package com.obmevan.accessor.model.metric;

public enum MetricGroupTarget {
    
    /**
     * プロジェクト全体を表す列挙子
     */
    GROUP_TARGET_PROJECT(Messages.getString("MetricGroupTarget.0")),
    
    /**
     * OverviewPageを表す列挙子
     */
    GROUP_TARGET_OVERVIEW(Messages.getString("MetricGroupTarget.1")),
    
    /**
     * パッケージを表す列挙子
     */
    GROUP_TARGET_PACKAGE(Messages.getString("MetricGroupTarget.2")),
    
    /**
     * クラス、インタフェース等の宣言子を表す列挙子
     */
    GROUP_TARGET_CLASS(Messages.getString("MetricGroupTarget.3")),
    
    /**
     * メソッドを表す列挙子
     */
    GROUP_TARGET_METHOD(Messages.getString("MetricGroupTarget.4")),
    
    /**
     * ファイルを表す列挙子
     */
    GROUP_TARGET_FILE(Messages.getString("MetricGroupTarget.5")),
    
    /**
     * OverviewPageの2枚目を表す列挙子
     */
    GROUP_TARGET_OVERVIEW_SIZE2(Messages.getString("MetricGroupTarget.6")),
    
    /**
     * OverviewPageの3枚目を表す列挙子
     */
    GROUP_TARGET_OVERVIEW_PROJECT_INFO(Messages.getString("MetricGroupTarget.7")),
    
    /**
     * OverviewPageの4枚目を表す列挙子
     */
    GROUP_TARGET_OVERVIEW_LOC(Messages.getString("MetricGroupTarget.8")),
    
    /**
     * 継承グラフDIT
     */
    GROUP_TARGET_OVERVIEW_DIT(Messages.getString("MetricGroupTarget.9")),
    
    /**
     * LCOM4グラフ
     */
    GROUP_TARGET_OVERVIEW_LCOM4(Messages.getString("MetricGroupTarget.10")),
    
    /**
    * サイクロマチック複雑度遷移・Top10サイクロマチック複雑度・外部クラスCa/Ce
    */
    GROUP_TARGET_OVERVIEW_CC(Messages.getString("MetricGroupTarget.11")),
    
    /**
     * 求心性結合度
     */
    GROUP_TARGET_OVERVIEW_Ca(Messages.getString("MetricGroupTarget.12")),
    
    /**
     * 遠心性結合度
     */
    GROUP_TARGET_OVERVIEW_Ce(Messages.getString("MetricGroupTarget.13")),
    
    /**
     * 有効値なし，エラートークン
     */
    GROUP_TARGET_NULL(Messages.getString("MetricGroupTarget.14"));
    
    /**
     * インスタンスの持つ文字列
     */
    private String name;
    
    /**
     * 初期化。
     * 新たに増設する場合は独自の文字列をここに追加することが期待される。
     * @param string 列挙子が持つ名前
     */
    private MetricGroupTarget(String string) {
        // The label is resolved only once, when the constant is created, so a later change to the
        // default locale does not change it.
        this.name = string;
    }
    
    /**
     * この列挙子が持つ名前を取得する
     * @return 列挙子が持つ名前
     */
    public String getName() {
        // Returns the localized label, not the constant identifier, which name() still gives; for
        // GROUP_TARGET_CLASS it is the bundle text for the key MetricGroupTarget.3.
        return this.name;
    }
}
