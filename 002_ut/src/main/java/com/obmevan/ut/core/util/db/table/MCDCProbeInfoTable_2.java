/*
 * Counts truth-table case rows per function by joining probe rows to truth tables and their cases.
 * It does this once for functions whose idPrimaryTemplate is -1, and once for a single
 * representative function per other idPrimaryTemplate value. Both passes go through the base-class
 * row readers. getProbeCountMap adds counts per function id into the inherited probeCountMap.
 * getProbeCountMap2 files them under the id's high 32 bits in probeCountMap2, then has the base
 * class reorder each group. probeCountMap is never cleared, so each call to getProbeCountMap adds
 * its counts onto those already held.
 */
package com.obmevan.ut.core.util.db.table;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public class MCDCProbeInfoTable_2 extends ProbeInfoTable{
	
	public MCDCProbeInfoTable_2(String projectDBUrl){
		super(projectDBUrl);
	}
	
	public TreeMap<Long, Integer> getProbeCountMap(){
		
		// The two queries select disjoint function sets (idPrimaryTemplate equal to -1 versus
		// not), so within one call no id is summed twice and their order does not matter.
		getNonPrimaryTemplateMcdcProbeCountMap();
		getPrimaryTemplateMcdcProbeCountMap();
		
		return probeCountMap;
	
	}
	
	public TreeMap<Long, LinkedHashMap<Long, Integer>> getProbeCountMap2(){
		
		// Same two function sets as getProbeCountMap, but rows are stored per group, and a
		// repeated id overwrites rather than adds; the reorder step reads probeCountMap2 only
		// after both queries have filled it.
		getNonPrimaryTemplateMcdcProbeCountMap2();
		getPrimaryTemplateMcdcProbeCountMap2();

		return getProbeInfoMapSortFunctionProbeInfoIndex();
	
	}
	

	private void getNonPrimaryTemplateMcdcProbeCountMap(){
		
		// Each probe with a non-null index is joined by key string to its truth tables, and each
		// truth table to its cases, so COUNT(*) per function is its total case rows; a function
		// with no matching rows gets no entry. Row order has no effect because rows land in a
		// TreeMap.
		String query = " SELECT mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + " , COUNT(*) "
					 + "  FROM " + MCDCProbeInfoTable.TABLE_NAME + " mp, "
					+ MCDCProbeInfoTable.TABLE_TRUTH_TABLE + " tt, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE_CASE + " tc "
					
					+ " WHERE mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + "        IN (SELECT idFunctionInfo FROM FunctionInfo WHERE idPrimaryTemplate = -1 ) "
					+ "    AND mp.ProbeIndex not null "
					+ "    AND mp." + MCDCProbeInfoTable.COL_KEY_STRING + " = tt." + MCDCProbeInfoTable.COL_KEY_STRING + " "
					+ "    AND tt." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " = tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " "
					+ "    GROUP BY idFunctionInfo "
					+ "    ORDER BY " + MCDCProbeInfoTable.COL_PROBE_INDEX + " ";
		
		executeQuery(query);
	}

	private void getNonPrimaryTemplateMcdcProbeCountMap2(){
		
		// The third column tu is the function id shifted right 32 bits; id 12884901893 (3 shifted
		// left 32, plus 5) gives tu 3, which executeQuery2 uses as the group key. The join
		// equality keeps the truth table id non-null, so this COUNT matches COUNT(*).
		String query = " SELECT mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + " , COUNT(tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + "-2)"
					+ ", idFunctionInfo>>32 tu "
					 + "  FROM " + MCDCProbeInfoTable.TABLE_NAME + " mp, "
					+ MCDCProbeInfoTable.TABLE_TRUTH_TABLE + " tt, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE_CASE + " tc "
					
					+ " WHERE mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + "        IN (SELECT idFunctionInfo FROM FunctionInfo WHERE idPrimaryTemplate = -1 ) "
					+ "    AND mp.ProbeIndex not null "
					+ "    AND mp." + MCDCProbeInfoTable.COL_KEY_STRING + " = tt." + MCDCProbeInfoTable.COL_KEY_STRING + " "
					+ "    AND tt." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " = tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " "
					+ "    GROUP BY idFunctionInfo "
					+ "    ORDER BY tu , " + MCDCProbeInfoTable.COL_PROBE_INDEX;
		
		executeQuery2(query);
	}
	
	
	
	private void getPrimaryTemplateMcdcProbeCountMap(){
		
		// The subquery keeps one idFunctionInfo per idPrimaryTemplate value other than -1, picked
		// from rows pre-sorted by descending id. Functions sharing a template are therefore
		// counted once, through a single representative id.
		String query = " SELECT mp."+ MCDCProbeInfoTable.COL_ID_FUNCTION_INFO +", COUNT(*) "
					 + "  FROM " + MCDCProbeInfoTable.TABLE_NAME + " mp, "
					+ MCDCProbeInfoTable.TABLE_TRUTH_TABLE + " tt, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE_CASE + " tc "
					
					
					+ " WHERE mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + "        IN "
					+ "(SELECT idFunctionInfo FROM (SELECT * FROM FunctionInfo ORDER BY idFunctionInfo DESC) "
					+ "WHERE idPrimaryTemplate != -1 GROUP BY idPrimaryTemplate)"
					+ "     AND mp.ProbeIndex not null "
					+ "    AND mp." + MCDCProbeInfoTable.COL_KEY_STRING + " = tt." + MCDCProbeInfoTable.COL_KEY_STRING + " "
					+ "    AND tt." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " = tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " "
					+ "    GROUP BY idFunctionInfo "
					+ "    ORDER BY " + MCDCProbeInfoTable.COL_PROBE_INDEX + " ";
		
		executeQuery(query);
	}

	
	private void getPrimaryTemplateMcdcProbeCountMap2(){
		
		// Grouped counterpart of the representative-per-template query, adding the same tu column
		// for executeQuery2.
		String query = " SELECT mp."+ MCDCProbeInfoTable.COL_ID_FUNCTION_INFO +", COUNT(tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + "-2)"
						+ ", idFunctionInfo>>32 tu  "
					 + "  FROM " + MCDCProbeInfoTable.TABLE_NAME + " mp, "
					+ MCDCProbeInfoTable.TABLE_TRUTH_TABLE + " tt, " + MCDCProbeInfoTable.TABLE_TRUTH_TABLE_CASE + " tc "
					
					
					+ " WHERE mp." + MCDCProbeInfoTable.COL_ID_FUNCTION_INFO + "        IN "
					+ "(SELECT idFunctionInfo FROM (SELECT * FROM FunctionInfo ORDER BY idFunctionInfo DESC) "
					+ "WHERE idPrimaryTemplate != -1 GROUP BY idPrimaryTemplate)"
					+ "     AND mp.ProbeIndex not null "
					+ "    AND mp." + MCDCProbeInfoTable.COL_KEY_STRING + " = tt." + MCDCProbeInfoTable.COL_KEY_STRING + " "
					+ "    AND tt." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " = tc." + MCDCProbeInfoTable.COL_ID_TRUTH_TABLE + " "
					+ "    GROUP BY idFunctionInfo "
					+ "    ORDER BY tu , " + MCDCProbeInfoTable.COL_PROBE_INDEX;
		
		executeQuery2(query);
	}

}
