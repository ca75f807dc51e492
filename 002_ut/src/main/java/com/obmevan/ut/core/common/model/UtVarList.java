/*
 * Keeps a named list of UtVar and applies per-var operations across it: collecting primitive
 * leaves, clearing unusual flags and listing symbols in list order. The getter sorts the list by
 * short name in place on each call.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UtVarリストクラス。
 */
public class UtVarList implements Serializable {

	public static final String GLOBAL_VARIABLE = "Global variable";
	public static final String UNMANAGED_VARIABLE = "Unmanaged Variable";

	private static final long serialVersionUID = 648192562972328651L;

	private List<UtVar> utVarList = new ArrayList<UtVar>();
	private String ListName;

	public UtVarList(String listName) {
		ListName = listName;
	}

	public List<UtVar> getUtVarList() {
		// Sorting mutates the stored list, which after setUtVarList is the caller's own list, so
		// the order the other methods see depends on whether this getter has run.
		Collections.sort(utVarList);
		return utVarList;
	}

	public void setUtVarList(List<UtVar> utVarList) {
		this.utVarList = utVarList;
	}

	public String getListName() {
		return ListName;
	}

	public void setListName(String listName) {
		ListName = listName;
	}

	public void addUtVar(UtVar utVar) {
		utVarList.add(utVar);
	}

	public void addAllUtVar(List<UtVar> utVarList) {
		this.utVarList.addAll(utVarList);
	}

	public List<UtVar> getPrimitiveTypes() {
		List<UtVar> primitiveTypes = new ArrayList<UtVar>();
		for (UtVar utVar : utVarList) {
			primitiveTypes.addAll(utVar.getPrimitiveTypes());
		}

		return primitiveTypes;
	}

	/**
	 * ユーザコード未定義のために実行不適切だった変数をすべて戻す。
	 */
	public void changeUsualUtVarList() {
		for (UtVar utVar : utVarList) {
			utVar.changeUsualVar();
		}
	}

	public List<String> getUtVarSymbolList() {
		List<String> symbolList = new ArrayList<String>();
		for (UtVar utVar : utVarList) {
			symbolList.add(utVar.getSymbol());
		}
		return symbolList;
	}

}
