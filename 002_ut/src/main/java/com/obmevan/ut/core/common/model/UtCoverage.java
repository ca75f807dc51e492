package com.obmevan.ut.core.common.model;

import com.obmevan.ut.core.util.dataformat.DataFormatUtil;

/**
 * Covered (n) and valid (t) counts for statement, decision, condition and call coverage.
 */
public class UtCoverage {

    /**
     * The %s is the text from getPersentageString. For 3 covered of 4 valid, the ratio passed is
     * 75.0, giving "<text> (3/4)".
     */
    private static final String DISPLAY_FORMAT = "%s (%d/%d)";

    /** 有効数が0の場合に返す内容 */
    private static final String NO_BRANCH_MESSAGE = "N/A";

    private long idCoverage;
    private int nStatement;         // 網羅ステートメント数
    private int tStatement;         // 有効ステートメント数
    private int nDecision;          // 網羅Decision数
    private int tDecision;          // 有効Decision数
    private int nCondition;         // 網羅Condition数
    private int tCondition;         // 有効Condition数
    private int nCall;              // 網羅コール数
    private int tCall;              // 有効コール数

    /**
     * ステートメントカバレッジ問題表示用文字列の編集
     * @return ステートメントカバレッジ問題表示用文字列
     */
    public String getStatementCoverage() {
        // calcCoverage takes (valid, covered) while getPersentage takes (covered, valid). Both are
        // ints, so a swapped pair still compiles.
        return calcCoverage(tStatement, nStatement);
    }

    /**
     * ステートメントカバレッジ率を数値で取得
     * @return カバレッジ率
     */
    public double getStatementPercentage() {
        return getPersentage(nStatement, tStatement);
    }

    /**
     * Decisionカバレッジ問題表示用文字列の編集
     * @return Decisionカバレッジ問題表示用文字列
     */
    public String getDecisionCoverage() {
        return calcCoverage(tDecision, nDecision);
    }

    /**
     * Decisionカバレッジ率を数値で取得
     * @return カバレッジ率
     */
    public double getDecisionPercentage() {
        return getPersentage(nDecision, tDecision);
    }

    /**
     * Conditionカバレッジ問題表示用文字列の編集
     * @return Conditionカバレッジ問題表示用文字列
     */
    public String getConditionCoverage() {
        return calcCoverage(tCondition, nCondition);
    }

    /**
     * Conditionカバレッジ率を数値で取得
     * @return カバレッジ率
     */
    public double getConditionPercentage() {
        return getPersentage(nCondition, tCondition);
    }

    /**
     * コールカバレッジ問題表示用文字列の編集
     * @return コールカバレッジ問題表示用文字列
     */
    public String getCallCoverage() {
        return calcCoverage(tCall, nCall);
    }

    /**
     * コールカバレッジ率を数値で取得
     * @return カバレッジ率
     */
    public double getCallPercentage() {
        return getPersentage(nCall, tCall);
    }

    /**
     * カバレッジ問題表示用文字列の編集
     * @param tCount 有効数
     * @param nCount 網羅数
     * @return カバレッジ問題表示用文字列
     */
    public static String calcCoverage(final int tCount, final int nCount) {
        // Zero valid items give "N/A", so the -2 from getPersentage is never formatted here.
        if (tCount == 0) {
            return NO_BRANCH_MESSAGE;
        }
        // A new formatter is created on each call.
        final String persentage = new DataFormatUtil().getPersentageString(getPersentage(nCount, tCount));
        return String.format(DISPLAY_FORMAT, persentage, nCount, tCount);
    }

    /**
     * カバレッジ率を数値で取得
     * @param coveredCount 網羅数
     * @param totalCount 有効数
     * @return カバレッジ率
     */
    private static double getPersentage(final int coveredCount, final int totalCount) {
        if (totalCount == 0) {
            // -2 marks "no valid items" so it cannot be mistaken for 0% covered. A negative
            // percentage must be treated as not applicable.
            return -2;
        }
        // Casting before dividing avoids integer division. 1 of 3 gives 33.33..., not 0, and 3 of
        // 4 gives 75.0. There is no clamp, so covered above valid exceeds 100.
        return (double)coveredCount / (double)totalCount * 100;
    }

    /**
     * @return idCoverage
     */
    public long getIdCoverage() {
        return idCoverage;
    }

    /**
     * @param idCoverage
     *          idCoverage を設定
     */
    public void setIdCoverage(final long idCoverage) {
        this.idCoverage = idCoverage;
    }

    /**
     * @param nStatement
     *          nStatement を設定
     */
    public void setnStatement(final int nStatement) {
        this.nStatement = nStatement;
    }

    /**
     * @param tStatement
     *          tStatement を設定
     */
    public void settStatement(final int tStatement) {
        this.tStatement = tStatement;
    }

    /**
     * @param nDecision
     *          nDecision を設定
     */
    public void setnDecision(final int nDecision) {
        this.nDecision = nDecision;
    }

    /**
     * @param tDecision
     *          tDecision を設定
     */
    public void settDecision(final int tDecision) {
        this.tDecision = tDecision;
    }

    /**
     * @param nCondition
     *          nCondition を設定
     */
    public void setnCondition(final int nCondition) {
        this.nCondition = nCondition;
    }

    /**
     * @param tCondition
     *          tCondition を設定
     */
    public void settCondition(final int tCondition) {
        this.tCondition = tCondition;
    }

    /**
     * @param nCall
     *          nCall を設定
     */
    public void setnCall(final int nCall) {
        this.nCall = nCall;
    }

    /**
     * @param tCall
     *          tCall を設定
     */
    public void settCall(final int tCall) {
        this.tCall = tCall;
    }

    /**
     * @return nStatement
     */
    public int getnStatement() {
        return nStatement;
    }

    /**
     * @return tStatement
     */
    public int gettStatement() {
        return tStatement;
    }

    /**
     * @return nDecision
     */
    public int getnDecision() {
        return nDecision;
    }

    /**
     * @return tDecision
     */
    public int gettDecision() {
        return tDecision;
    }

    /**
     * @return nCondition
     */
    public int getnCondition() {
        return nCondition;
    }

    /**
     * @return tCondition
     */
    public int gettCondition() {
        return tCondition;
    }

    /**
     * @return nCall
     */
    public int getnCall() {
        return nCall;
    }

    /**
     * @return tCall
     */
    public int gettCall() {
        return tCall;
    }

}
