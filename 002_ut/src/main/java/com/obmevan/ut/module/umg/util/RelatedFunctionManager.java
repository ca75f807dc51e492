/*
 * Collects every function ID reachable from a starting function through the relations
 * FunctionCallTable returns, recursing depth-first into each new ID. Results accumulate in the
 * instance's set, which is never cleared, so reusing an instance returns the union with earlier
 * searches.
 */
package com.obmevan.ut.module.umg.util;

import com.obmevan.ut.core.util.db.table.FunctionCallTable;

import java.util.HashSet;

public class RelatedFunctionManager {
	private String projectDBUrl;
	private HashSet<Long> relatedIdFunctionInfoList = new HashSet<Long>();

	public RelatedFunctionManager(String projectDBUrl) {
		this.projectDBUrl = projectDBUrl;
	}

	public HashSet<Long> getRelatedIdFunctionInfoList(long mainIdFunctionInfo) {
		getRelatedIdFunctionInfoListDB(mainIdFunctionInfo);
		return relatedIdFunctionInfoList;
	}

	private HashSet<Long> getRelatedIdFunctionInfoListDB(long mainIdFunctionInfo) {
		FunctionCallTable functionCallTable = new FunctionCallTable(projectDBUrl);
		HashSet<Long> relatedIdFunctionInfoList = functionCallTable.getRelatedIdFunctionInfo(mainIdFunctionInfo);

		for (long idFunctionInfo : relatedIdFunctionInfoList) {
			// Skipping IDs already collected stops the recursion on call cycles.
			if (this.relatedIdFunctionInfoList.contains(idFunctionInfo)) {
				continue;
			}

			this.relatedIdFunctionInfoList.add(idFunctionInfo);
			this.relatedIdFunctionInfoList.addAll(getRelatedIdFunctionInfoList(idFunctionInfo));
		}

		return relatedIdFunctionInfoList;

	}

}
