/*
 * Holds the MCDC probe data for one decision of a control-flow node: node and function ids,
 * decision number, probe index, key string and line span. Besides plain accessors,
 * getConditionListString uses idCFGNode and decisionNo to find this decision's conditions in a
 * shared map and joins their expression strings for display.
 */
package com.obmevan.ut.core.common.model;

import java.util.List;
import java.util.Map;

/**
 *
 * Probeから取得されたMCDCカバレッジモデル（各Decision）
 *
 *
 */
public class MCDCProbeInfo {
    private long idCFGNode; // idcfg
    private long idFunctionInfo;
    private int decisionNo; // decisionNo
    private int probeIndex; // probeIndex
    private String keyString; // keyString
    private int beginLine; // 開始行
    private int endLine; // 終了行

    /**
     * @return beginLine
     */
    public int getBeginLine() {
        return beginLine;
    }

    /**
     * @param int beginLine
     */
    public void setBeginLine(final int beginLine) {
        this.beginLine = beginLine;
    }

    /**
     * @return endLine
     */
    public int getEndLine() {
        return endLine;
    }

    /**
     * @param int endLine
     */
    public void setEndLine(final int endLine) {
        this.endLine = endLine;
    }

    /**
     * @return long
     */
    public long getIdCFGNode() {
        return idCFGNode;
    }

    /**
     * @param long idCFGNode
     */
    public void setIdCFGNode(final long idCFGNode) {
        this.idCFGNode = idCFGNode;
    }

    /**
     * @return long
     */
    public long getIdFunctionInfo() {
        return idFunctionInfo;
    }

    /**
     * @param idFunctionInfo
     *          idFunctionInfo を設定
     */
    public void setIdFunctionInfo(final long idFunctionInfo) {
        this.idFunctionInfo = idFunctionInfo;
    }

    /**
     * @return int
     */
    public int getDecisionNo() {
        return decisionNo;
    }

    /**
     * @param int
     *      decisionNo
     */
    public void setDecisionNo(final int decisionNo) {
        this.decisionNo = decisionNo;
    }

    /**
     * @return int
     */
    public int getProbeIndex() {
        return probeIndex;
    }

    /**
     * @param int
     *      probeIndex
     */
    public void setProbeIndex(final int probeIndex) {
        this.probeIndex = probeIndex;
    }

    /**
     * @return String
     */
    public String getKeyString() {
        return keyString;
    }

    /**
     * @param String
     *      keyString
     */
    public void setKeyString(final String keyString) {
        this.keyString = keyString;
    }

    /**
     * 条件式文字列の一覧を取得
     */
    public String getConditionListString(final Map<String, List<Condition>> conditionMap) {
        // The key is the node id, an underscore and the decision number, for example 12_1 for node
        // 12, decision 1. The map must use the same format, or get returns null and the loop
        // throws.
        final String key = idCFGNode + "_" + decisionNo;
        final List<Condition> conditionModelList = conditionMap.get(key);
        StringBuffer conditionListString = new StringBuffer();
        for (final Condition condition : conditionModelList) {
            conditionListString.append(condition.getExpressionString() + " , ");
        }
        // Deletes the characters from length-3 up to length-1, which removes the space and comma
        // of the final separator but keeps its last space: a , b , becomes a , b followed by one
        // space. An empty condition list makes the range start negative, and delete throws.
        conditionListString = conditionListString.delete(conditionListString.length() - 3, conditionListString.length() - 1);
        return conditionListString.toString();
    }

}
