package com.obmevan.ut.core.common.model;

/**
 * 条件式文字列モデル
 *
 */
public class Condition {
    /**
     * MCDCProbeInfo finds condition lists under the key "<idCFGNode>_<decisionNo>", so these two
     * fields together select a decision.
     */
    private long idCFGNode;
    private String expressionString;
    /**
     * Both numbers are plain ints and default to 0 when never set.
     */
    private int conditionNo;
    private int decisionNo;

    /**
     * @return decisionNo を戻します。
     */
    public int getDecisionNo() {
        return decisionNo;
    }

    /**
     * @param decisionNo
     *          decisionNo を設定
     */
    public void setDecisionNo(final int decisionNo) {
        this.decisionNo = decisionNo;
    }

    /**
     * @param long idCFGNode
     */
    public void setIdCFGNode(final long idCFGNode) {
        this.idCFGNode = idCFGNode;
    }

    /**
     * @return long idCFGNode
     */
    public long getIdCFGNode() {
        return idCFGNode;
    }

    /**
     * @param String expressionString
     */
    public void setExpressionString(final String expressionString) {
        this.expressionString = expressionString;
    }

    /**
     * @return String expressionString
     */
    public String getExpressionString() {
        return expressionString;
    }

    /**
     * @param int conditionNo
     */
    public void setConditionNo(final int conditionNo) {
        this.conditionNo = conditionNo;
    }

    /**
     * @return int conditionNo
     */
    public int getConditionNo() {
        return conditionNo;
    }
}
