/*
 * Collects the global variables that a target function writes and reads, and optionally those of
 * its related functions, and converts them into UtVar models. Globals are sorted by qualified name
 * into three maps: written only, read only, and both. A name already in one map that is then met
 * in the other moves to the both map and stays there. The maps and the unusual flag are instance
 * state that accumulates across generate calls, and the flag is never reset once set.
 */
package com.obmevan.ut.module.umg;

import com.obmevan.cpa.accessor.CppProgramModelAccessor;
import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.cpa.accessor.program.ast.GlobalVariable;
import com.obmevan.ut.core.common.model.UtProperty;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.util.db.table.PropertiesTable;
import com.obmevan.ut.module.umg.converters.var.GlobalVarConverter;
import com.obmevan.ut.module.umg.util.RelatedFunctionManager;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 対象関数が使用するグローバル変数を生成する。
 *
 */
public class GlobalVarGenerator {
	/**
	 * Set in the constructor. It is true only when the property value is "1", ignoring case.
	 */
	private boolean useRelatedGlobalVar = false;
	private boolean isUnusual = false;
	private String projectDBUrl;
	private SymbolGenerator symbolGenerator;
	/**
	 * Keyed by qualified name, so a global that several functions touch is kept once.
	 */
	private HashMap<String, GlobalVariable> defGlobalsHashMap = new HashMap<String, GlobalVariable>();
	private HashMap<String, GlobalVariable> useGlobalHashMap = new HashMap<String, GlobalVariable>();
	private HashMap<String, GlobalVariable> useDefGlobalHashMap = new HashMap<String, GlobalVariable>();

	/**
	 * コンストラクタです。
	 * @param projectDBUrl
	 * @param symbolGenerator
	 */
	public GlobalVarGenerator(String projectDBUrl, SymbolGenerator symbolGenerator) {
		this.projectDBUrl = projectDBUrl;
		this.symbolGenerator = symbolGenerator;
		setUseRelatedGlobalVar();
	}

	/**
	 * 関連関数のグローバル変数を使用するかセットします。
	 */
	private void setUseRelatedGlobalVar() {
		PropertiesTable propertiesTable = new PropertiesTable(projectDBUrl);
		HashMap<String, UtProperty> propertyMap = propertiesTable.selectAllPropertyMap();
		// The property must be present in the table, because its value is dereferenced without a
		// null check.
		useRelatedGlobalVar = propertyMap.get("UT_GENERATE_RELATE_GLOBAL_VARIABLE").getStringValue().equalsIgnoreCase("1");
	}

	/**
	 * 対象関数が使用するグローバル変数を生成ます。
	 * 
	 * @param functionInfo 対象関数
	 * @return グローバル変数のリスト
	 */
	public List<UtVar> generate(FunctionInfo functionInfo) {
		List<UtVar> globalVarList = new ArrayList<UtVar>();
		// The target function is merged before any related function, so its own globals are
		// classified first.
		mergeGlobalVariable(functionInfo);

		if (useRelatedGlobalVar) {
			//関連関数のグローバル変数も使用する場合
			mergeRelatedFunctionGlobalVariable(functionInfo);
		}
		//UTモデルに変換
		globalVarList.addAll(convertGlobalVariable());
		return globalVarList;
	}
	
	/**
	 *Hash保持のグローバル変数をListに変形する。
	 * @return グローバル変数のリスト
	 */
	private List<UtVar> convertGlobalVariable() {
		// The result lists read-only globals first, then write-only globals, then those that are
		// both. Order within each group follows HashMap iteration and is not fixed.
		List<UtVar> globalVarList = new ArrayList<UtVar>();
		//use変数
		globalVarList.addAll(convertGlobalVar(useGlobalHashMap, false, true));
		//def変数
		globalVarList.addAll(convertGlobalVar(defGlobalsHashMap, true, false));
		//use def変数
		globalVarList.addAll(convertGlobalVar(useDefGlobalHashMap, true, true));
		return globalVarList;
	}
	
	private List<UtVar> convertGlobalVar(HashMap<String, GlobalVariable> globalVarMap, boolean isDef, boolean isUse) {
		List<UtVar> globalVarList = new ArrayList<UtVar>();
		Set<String> keySet = globalVarMap.keySet();
		for(String key : keySet) {
			//UT変数に変換
			UtVar globalVar = new GlobalVarConverter(symbolGenerator).convert(globalVarMap.get(key), isDef, isUse);
			if(globalVar.isUnusual()) isUnusual = true;
			globalVarList.add(globalVar);
		}
		return globalVarList;
	}
	/**
	 * 対象関数と関連の関数から関連グローバル変数を取得し、参照・変更リストに追加します。
	 * @param functionInfo 対象関数
	 */
	private void mergeRelatedFunctionGlobalVariable(FunctionInfo functionInfo) {

		CppProgramModelAccessor accessor = new CppProgramModelAccessor(projectDBUrl);

		for (Long relatedIdFunctionInfo : getRelatedIdFunctionInfo(functionInfo.getId())) {
			FunctionInfo relatedFunctionInfo = accessor.getFunctionInfo(relatedIdFunctionInfo.longValue());
			// Adds the related function's used field ids to the static map in UtTestGenerator
			// before its globals are merged.
			UtTestGenerator.getUseFieldIds(relatedFunctionInfo);
			mergeGlobalVariable(relatedFunctionInfo);
		}
	}
	
	/**
	 * 対象関数のグローバル変数を参照・変更リストに追加します。
	 * @param functionInfo 対象関数
	 */
	private void mergeGlobalVariable(FunctionInfo functionInfo) {
		//defグローバル変数の整理
		for (GlobalVariable global : functionInfo.getDefGlobals()) {
			if(global == null) {
				System.out.println("global is null");
				System.out.println("idFunctionInfo : " + functionInfo.getId());
				continue;
			}
			//マージ数を制限
			if(useDefGlobalHashMap.size() >= UtTestGenerator.MAX_OUTPUT) {
				break;
			}
			//useグローバルを考慮したhashmap整理
			checkAndArranegGlobalHashMap(defGlobalsHashMap, useGlobalHashMap, global);
		}
		//useグローバル変数の整理
		for (GlobalVariable global : functionInfo.getUseGlobals()) {
			// Null entries are skipped after a console message, the same way as in the loop above.
			if(global == null) {
				System.out.println("global is null");
				System.out.println("idFunctionInfo : " + functionInfo.getId());
				continue;
			}
			//defグローバルを考慮したhashmap整理
			checkAndArranegGlobalHashMap(useGlobalHashMap, defGlobalsHashMap, global);
		}
	}
	
	/**
	 * ２つのグローバル変数HashMapを比較して、globalVariableを適切位置に格納する
	 * @param globalHashMap 格納予定のマップ
	 * @param ckeckGlobalHashMap ぶつかる可能性のあるマップ
	 * @param globalVariable 格納予定のglobal
	 */
	private void checkAndArranegGlobalHashMap(HashMap<String, GlobalVariable> globalHashMap, HashMap<String, GlobalVariable> ckeckGlobalHashMap, GlobalVariable globalVariable) {
		// A name already in the both map is ignored. For example, global g first seen as written
		// goes into the written-only map; when it is later seen as read, it is removed from that
		// map and put into the both map.
		if(useDefGlobalHashMap.containsKey(globalVariable.getQualifiedName())) return;
		if(ckeckGlobalHashMap.containsKey(globalVariable.getQualifiedName())) {
			ckeckGlobalHashMap.remove(globalVariable.getQualifiedName());
			useDefGlobalHashMap.put(globalVariable.getQualifiedName(), globalVariable);
		} else {
			globalHashMap.put(globalVariable.getQualifiedName(), globalVariable);
		}
	}
	
	/**
	 * 特定の関数に関連する関数IDを取得します。
	 * 
	 * @param idFunctionInfo idFunctionInfo 対象関数のID
	 * @return 関数IDのリスト
	 */
	private HashSet<Long> getRelatedIdFunctionInfo(long idFunctionInfo) {
		// A new manager is created on every call.
		return (new RelatedFunctionManager(projectDBUrl)).getRelatedIdFunctionInfoList(idFunctionInfo);
	}

	/**
	 * @return 変数が不自然な場合はtrue、それ以外はfalse
	 */
	public boolean isUnusual() {
		return isUnusual;
	}
	
}
