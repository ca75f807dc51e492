/*
 * Records which truth-table cases of one MCDC decision were covered, built from a probe string
 * such as 1(1,2,3). The number before the parenthesis becomes probeIndex, and each listed number
 * is looked up in the supplied map and passed to addTruthTableCase. Each added case updates a true
 * or false counter and appends T(...) or F(...) to a display string. getCoverageCaseList trims
 * that string and prefixes it with the condition list given through setConditionListString.
 */
package com.obmevan.ut.core.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 *
 * MCDC網羅条件組み合せクラス
 *
 *
 */
public class CoveredCombination {

    private int probeIndex;
    private List<TruthTableCase> truthTableCases = null;
    /**
     * Placeholder shown until the first case arrives; addTruthTableCase clears it to an empty
     * string on first use.
     */
    private String coveredCaseList = " not execute  ";
    private int coveredTrueCount = 0;
    private int coveredFalseCount = 0;
    private String conditionListString;
    private final String COMMA_SEPERATOR = ", ";

    /**
     * @param combinationString
     *          網羅した組み合わせ文字列
     *      （例 1(1,2,3...)）
     *
     * @param truthTableCaseMap
     *          番号に該当する真偽表
     */
    public CoveredCombination(final String combinationString, final HashMap<Integer, TruthTableCase> truthTableCaseMap) {
        parseCombinationString(combinationString, truthTableCaseMap);
    }

    /**
     * @return
     *      probeIndex
     */
    public int getProbeIndex() {
        return probeIndex;
    }

    /**
     * @param probeIndex
     *      probeIndex
     */
    public void setProbeIndex(final int probeIndex) {
        this.probeIndex = probeIndex;
    }

    /**
     * @return
     *      truthTableCases を戻します。
     */
    public List<TruthTableCase> getTruthTableCases() {
        return truthTableCases;
    }

    /**
     * @param truthTableCases
     *          truthTableCases を設定
     */
    public void setTruthTableCases(final List<TruthTableCase> truthTableCases) {
        this.truthTableCases = truthTableCases;
    }

    /**
     * @param truthTableCase
     *          truthTableCase を設定
     */
    public void addTruthTableCase(final TruthTableCase truthTableCase) {
        if (this.truthTableCases == null) {
            this.truthTableCases = new ArrayList<>();
            // The first case both creates the list and drops the not-execute placeholder, so the
            // placeholder never precedes real cases.
            coveredCaseList = "";
        }
        this.truthTableCases.add(truthTableCase);
        final String coveredDecisionString = truthTableCase.getConditionCombination();
        if (truthTableCase.getDecision()) {
            coveredCaseList = coveredCaseList + "T(";
            coveredTrueCount++;
        } else {
            coveredCaseList = coveredCaseList + "F(";
            coveredFalseCount++;
        }
        coveredCaseList = coveredCaseList + coveredDecisionString + ")" + COMMA_SEPERATOR;
    }

    /**
     * 条件式一覧と網羅したケース一覧の文字列を取得
     */
    public String getCoverageCaseList() {
        String coveredDecisionList = "";
        if (coveredCaseList.length() > COMMA_SEPERATOR.length()) {
            // Removes the trailing separator, so with two cases the text T(a), F(b), becomes T(a),
            // F(b). If no case was added, the 14-character placeholder also passes the length test
            // and loses its two trailing spaces.
            coveredDecisionList = coveredCaseList.substring(0, coveredCaseList.length() - COMMA_SEPERATOR.length());
        }
        // conditionListString is null until its setter runs, and string concatenation then prints
        // null in its place.
        return conditionListString + " :  " + coveredDecisionList;
    }

    /**
     * 網羅したDecisionの状態を取得
     * （0:真偽両方, 1:真のみ, 2:偽のみ, 3:未実行）
     */
    public int getCoveredDecision() {
        // Example: two true cases and no false ones skip this branch, fail the both-zero test and
        // return 1.
        if (coveredTrueCount > 0 && coveredFalseCount > 0) {
            return 0;
        } else {
            if (coveredFalseCount == 0 && coveredTrueCount == 0) {
                return 3;
            }
            if (coveredTrueCount > 0) {
                return 1;
            }
            return 2;
        }
    }

    /**
     * @param combinationString
     *          網羅した組み合わせ文字列
     */
    private void parseCombinationString(final String combinationString, final HashMap<Integer, TruthTableCase> truthTableCaseMap) {

        // 先頭から「(」までの文字列を取得
        final int index = combinationString.indexOf("(");
        // For 1(1,2,3) this parses 1. A string with no opening parenthesis gives index -1, and
        // substring throws.
        final int indexNum = Integer.parseInt(combinationString.substring(0, index));
        this.probeIndex = indexNum;

        String str = combinationString.substring(index);
        // 「(」「)」の除去
        str = str.replace("(", "");
        str = str.replace(")", "");

        final StringTokenizer stringTokenizer = new StringTokenizer(str, ",");
        while (stringTokenizer.hasMoreTokens()) {
            final int idTruthTableCase = Integer.parseInt(stringTokenizer.nextToken());
            // An id absent from the map yields null, and addTruthTableCase then throws when it
            // reads the case.
            addTruthTableCase(truthTableCaseMap.get(idTruthTableCase));
        }
    }

    public void setConditionListString(final String conditionListString) {
        this.conditionListString = conditionListString;

    }
}
