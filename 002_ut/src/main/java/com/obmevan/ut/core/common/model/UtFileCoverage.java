package com.obmevan.ut.core.common.model;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * 網羅したファイル情報(１つのファイルに対して、1つ所持する.)
 * 
 */
public class UtFileCoverage extends UtCoverage {

	/**
	 * ファイルパス
	 */
	private final String filePath;

	/**
	 * 1つのファイルに紐づく関数情報
	 */
	public Map<Long, UtCoveredFunction> functionCoverages = new HashMap<>();
	
	/**
	 * 未達関数情報（キーは関数ID）
	 */
	public Map<Long, UtUncoveredFunctionInfo> unCoveredfunction = new HashMap<>();
	
	/**
	 * 1つのファイルに対する処理のため filePathは必須.
	 *
	 * @param filePath
	 */
	public UtFileCoverage(String filePath){
		// The path is fixed at construction, and every count in this object belongs to that one
		// file.
		this.filePath = filePath;
	}

	/**
	 * 解析対象ファイルPath
	 *
	 * @return
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * ファイル名
	 */
	public String getFileName(){
		// Only the part after the last '/' or '\' is returned, so "src/a/b.c" gives "b.c". A null
		// path gives null.
		return FilenameUtils.getName(filePath);
	}

	/**
	 * 文カバレッジの網羅数を増加させる。
	 * @param add 追加する数
	 */
	public void addnStatement(int add) {
		// The add methods add to the inherited counters with no range check. A negative argument
		// lowers the count, and int overflow wraps around.
		setnStatement(getnStatement() + add );
	}

	/**
	 * 文カバレッジの総数を増加させる。
	 * @param add 追加する数
	 */
	public void addtStatement(int add) {
		settStatement(gettStatement() + add);
	}

	/**
	 * 判定カバレッジの網羅数を増加させる。
	 * @param add 追加する数
	 */
	public void addnDecision(int add) {
		setnDecision(getnDecision() + add);
	}

	/**
	 * 判定カバレッジの総数を増加させる。
	 * @param add 追加する数
	 */
	public void addtDecision(int add) {
		settDecision(gettDecision() + add);
	}

	/**
	 * 条件カバレッジの網羅数を増加させる。
	 * @param add 追加する数
	 */
	public void addnCondition(int add) {
		setnCondition(getnCondition() + add);
	}

	/**
	 * 条件カバレッジの総数を増加させる。
	 * @param add 追加する数
	 */
	public void addtCondition(int add) {
		settCondition(gettCondition() + add);
	}

	/**
	 * コールカバレッジの網羅数を増加させる。
	 * @param add 追加する数
	 */
	public void addnCall(int add) {
		setnCall(getnCall() + add);
	}

	/**
	 * コールカバレッジの総数を増加させる。
	 * @param add 追加する数
	 */
	public void addtCall(int add) {
		settCall(gettCall() + add);
	}

	/**
	 * @return functionCoverages
	 */
	public Map<Long, UtCoveredFunction> getFunctionCoverages() {
		// The live public map is returned, so changes made by callers go straight into this file's
		// data.
		return functionCoverages;
	}

	/**
	 * 追加処理
	 *
	 * @param idFunction 関数ID
	 * @param utFunc 網羅した関数情報
	 */
	public void putFunctionCoverage(Long idFunction, UtCoveredFunction utFunc){
		this.functionCoverages.put(idFunction, utFunc);
	}

	/**
	 * 取得処理
	 *
	 * @param idFunction
	 * @return
	 */
	public UtCoveredFunction getUtCoveredFunction(Long idFunction){
		return this.functionCoverages.get(idFunction);
	}

    /**
     * 未達情報リストを返す。
     * @return 未達情報リスト
     */
    public Map<Long, UtUncoveredFunctionInfo> getUncoveredFunction(){
        return this.unCoveredfunction;
    }

	/**
	 * 追加処理
	 * @param idFunction 関数ID
	 * @param utUncoveredFunc 未達関数情報
	 */
	public void putUncoveredFunction(Long idFunction, UtUncoveredFunctionInfo utUncoveredFunc){
		this.unCoveredfunction.put(idFunction, utUncoveredFunc);
	}

	/**
	 * 取得処理
	 *
	 * @param idFunction
	 * @return
	 */
	public UtUncoveredFunctionInfo getUncoveredFunction(Long idFunction){
		// Gives null when the id has no entry. Use isContainsUncoveredFunction to tell an absent
		// entry from a stored null.
		return this.unCoveredfunction.get(idFunction);
	}

	/**
	 * 未達関数情報が含まれるか否かを返す。
	 *
	 * @param idFunction
	 * @return
	 */
	public boolean isContainsUncoveredFunction(Long idFunction){
		return this.unCoveredfunction.containsKey(idFunction);
	}


	/**
	 * 削除処理
	 *
	 * @param noCoveredFunction
	 */
	public void removeUncoveredFunction(Long noCoveredFunction) {
		// Removing an id that is absent does nothing.
		this.unCoveredfunction.remove(noCoveredFunction);
	}
	
	/**
	 * このファイルに所属する未達情報の総数を数える。
	 * @return
	 */
	public int getCoveredAllChildrenSize(){
		// Only the lists held by functions in functionCoverages are summed. Entries in the
		// unCoveredfunction map are not counted. For example, two functions with 2 and 3 entries
		// give 5.
		int size = 0;
		for (UtCoveredFunction cf : functionCoverages.values()) {
			size += cf.getChildrenSize();
		}
		return size;
	}
	
}
