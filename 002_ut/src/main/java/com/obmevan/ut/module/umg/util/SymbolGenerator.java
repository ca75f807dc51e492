/*
 * Hands out symbol names that stay unique by counting how often each raw full name was registered:
 * the first use keeps the name, and later ones get _1, _2 and so on. nameMap holds that count
 * minus one; the add and remove calls adjust it, and the UtVar overloads walk a variable and its
 * children depth-first.
 */
package com.obmevan.ut.module.umg.util;

import com.obmevan.ut.core.common.model.UtVar;

import java.io.Serializable;
import java.util.HashMap;

public class SymbolGenerator implements Serializable {
	private static final long serialVersionUID = 1L;
	private HashMap<String, Integer> nameMap = new HashMap<String, Integer>();

	public String generateUniqueName(String name) {
		Integer count = nameMap.get(name);
		String uniqueName = name;
		// The raw name is the counting key, and dots and brackets are replaced afterwards, e.g.
		// a.b[2] registered twice gives a_b_2, then a_b_2_1.
		if (count == null || count.equals(-1)) { // if name not contain,register
			nameMap.put(name, 0);
		} else {
			count++;
			nameMap.put(name, count);
			uniqueName = name + "_" + count;
		}

		// 変数名に使用できない記号を置換
		uniqueName = uniqueName.replace('.', '_');
		uniqueName = uniqueName.replace("[", "_");
		uniqueName = uniqueName.replace("]", "");

		return uniqueName;
	}

	/**
	 * FieldやVarにSymbol名を設定します
	 *
	 * @param utVar symbol名を生成するField, Var
	 */
	public void generateUniqueNames(UtVar utVar) {
		utVar.setSymbol(generateUniqueName(utVar.getFullName()));
		for (UtVar child : utVar.getChildUtVars()) {
			generateUniqueNames(child);
		}
	}

	/**
	 * SymbolGeneratorで生成された名前を取得します。
	 *
	 * @param name シンボル名を取得する変数名
	 * @return シンボル名
	 */
	public String getName(String name) {
		Integer count = nameMap.get(name);
		// Rebuilds the latest name from the count, without generateUniqueName's dot and bracket
		// replacement.
		if (count == null || count.equals(0)) {
			return name;
		} else {
			return name + "_" + count;
		}
	}

	public void addSymbol(String name) {
		Integer count = nameMap.get(name);
		if (count == null) {
			count = 0;
		} else {
			count++;
		}
		nameMap.put(name, count);
	}

	public void removeSymbol(String name) {
		Integer count = nameMap.get(name);
		if (count == null) {
			return;
		}
		// Example: after two registrations the count is 1; one removal leaves 0, and the next
		// drops the name entirely.
		count--;
		if (count < 0) {
			nameMap.remove(name);
		} else {
			nameMap.put(name, count);
		}
	}

	/**
	 * 蓄積しているフルネームのマップをクリアします。
	 */
	public void clearNameMap() {
		nameMap.clear();
	}

	/**
	 * フルネームからSymbolGeneratorでの数を一つ減らします。
	 *
	 * @param utVar フルネームのカウント数をへらす変数
	 */
	public void removeSymbol(UtVar utVar) {
		removeSymbol(utVar.getFullName());
		for (UtVar childUtVar : utVar.getChildUtVars()) {
			removeSymbol(childUtVar);
		}
	}

	/**
	 * SymbolGeneratorにSymbolが登録されているか否かを返します
	 *
	 * @param symbol フルネームの探索をするsymbol
	 * @return SymbolGeneratorにSymbolが存在するか否か
	 */
	public boolean isExistSymbol(String symbol) {
		return nameMap.containsKey(symbol);
	}
}
