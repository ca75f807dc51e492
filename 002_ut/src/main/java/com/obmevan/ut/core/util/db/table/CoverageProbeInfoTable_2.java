/*
 * Counts coverage probes per function record in two passes and hands each query to the inherited
 * executeQuery or executeQuery2. The first pass covers records whose idPrimaryTemplate is -1. The
 * second covers one representative record per primary template. getProbeCountMap runs the plain
 * pair and returns the inherited probeCountMap. getProbeCountMap2 runs the pair that also selects
 * idFunctionInfo>>32 as tu and orders by it, then returns
 * getProbeInfoMapSortFunctionProbeInfoIndex(). In both entry points the non-primary pass runs
 * before the primary pass.
 */
package com.obmevan.ut.core.util.db.table;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 *  CoverageProbeInfo表对应的处理类
 *
 */
public class CoverageProbeInfoTable_2 extends ProbeInfoTable
{	
	public CoverageProbeInfoTable_2(String projectDBUrl)
	{
		super(projectDBUrl);
	}
	
	/**
	 * 获取函数级别的probe count
	 * 
	 * @return
	 */
	public TreeMap<Long, Integer> getProbeCountMap()
	{
		// Both passes feed executeQuery in this order, and nothing here clears probeCountMap, so
		// repeated calls run both queries again against the same inherited field.
		getNonPrimaryTemplateStmtProbeCountMap();
		getPrimaryTemplateStmtProbeCountMap();
		
		return probeCountMap;
	}
	
	/**
	 * 获取函数级别的probe count
	 * 
	 * @return
	 */
	public TreeMap<Long, LinkedHashMap<Long, Integer>> getProbeCountMap2()
	{
		// These variants go through executeQuery2. The returned map comes from
		// getProbeInfoMapSortFunctionProbeInfoIndex rather than from either query directly.
		getNonPrimaryTemplateStmtProbeCountMap2();
		getPrimaryTemplateStmtProbeCountMap2();
		
		return getProbeInfoMapSortFunctionProbeInfoIndex();
	}	
	
	/**
	 * 获取非primary template function probe count
	 */
	private void getNonPrimaryTemplateStmtProbeCountMap()
	{
		StringBuilder query			= new StringBuilder();
		
		/**
		 * 按probeIndex 排序
		 */
		query.append("SELECT ");
		query.append(CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + ", count(*) ");
		query.append("  FROM ");
		query.append(CoverageProbeInfoTable.TABLE_NAME + " ");
		query.append(" WHERE " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append("       IN (SELECT idFunctionInfo");
		query.append(" FROM ");
		query.append("FunctionInfo");
		// Only function records with idPrimaryTemplate equal to -1 qualify, and each qualifying
		// idFunctionInfo yields one row with its probe count.
		query.append(" WHERE idPrimaryTemplate = -1) ");

		query.append(" GROUP BY " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append(" ORDER BY " + CoverageProbeInfoTable.COL_PROBE_INDEX);
		
		executeQuery(query.toString());
	}	
	
	
	/**
	 * 获取非primary template function probe count
	 */
	private void getNonPrimaryTemplateStmtProbeCountMap2()
	{
		StringBuilder query			= new StringBuilder();
		
		/**
		 * 按tu, probeIndex 排序
		 */
		query.append("SELECT ");
		query.append(CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + ", count(*), ");
		// Shifting right by 32 keeps the upper half of the 64-bit id. For example,
		// 0x0000000300000007 >> 32 gives 3, so rows sort by that value first and by probe index
		// second.
		query.append(CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + ">>32 tu ");
		query.append("  FROM ");
		query.append(CoverageProbeInfoTable.TABLE_NAME + " ");
		query.append(" WHERE " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append("       IN (SELECT idFunctionInfo");
		query.append(" FROM ");
		query.append("FunctionInfo");
		query.append(" WHERE idPrimaryTemplate = -1) ");

		query.append(" GROUP BY " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append(" ORDER BY tu");
		query.append(", " + CoverageProbeInfoTable.COL_PROBE_INDEX);
		
		executeQuery2(query.toString());
	}	
	
	/**
	 * 获取primary template statement probe count
	 */
	private void getPrimaryTemplateStmtProbeCountMap()
	{
		StringBuilder query			= new StringBuilder();
		
		/**
		 * 按probeIndex 排序
		 */
		query.append("SELECT "+CoverageProbeInfoTable.COL_ID_FUNCTION_INFO+", count(*) ");
		query.append("  FROM "+CoverageProbeInfoTable.TABLE_NAME + " ");
		query.append(" WHERE " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append("       IN (SELECT idFunctionInfo");
		query.append(" FROM (SELECT * FROM FunctionInfo");
		query.append(" ORDER BY idFunctionInfo DESC)");
		query.append(" WHERE idPrimaryTemplate");
		query.append(" != -1");
		// Grouping by idPrimaryTemplate keeps one idFunctionInfo per template, so a template
		// shared by several records is counted once. The database engine picks which record
		// survives; the descending inner ordering only fixes the order in which rows reach the
		// grouping.
		query.append(" GROUP BY idPrimaryTemplate) ");
		query.append(" GROUP BY " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append(" ORDER BY " + CoverageProbeInfoTable.COL_PROBE_INDEX);
		
		executeQuery(query.toString());
	}
	
	/**
	 * 获取primary template statement probe count
	 */
	private void getPrimaryTemplateStmtProbeCountMap2()
	{
		StringBuilder query			= new StringBuilder();
		
		/**
		 * 按tu, probeIndex 排序
		 */
		query.append("SELECT "+CoverageProbeInfoTable.COL_ID_FUNCTION_INFO);
		query.append(", count(*)");
		query.append(", " +CoverageProbeInfoTable.COL_ID_FUNCTION_INFO+">>32 tu  "); 
		query.append("  FROM "+CoverageProbeInfoTable.TABLE_NAME + " ");
		query.append(" WHERE " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append("       IN (SELECT idFunctionInfo");
		query.append(" FROM (SELECT * FROM FunctionInfo");
		query.append(" ORDER BY idFunctionInfo DESC)");
		query.append(" WHERE idPrimaryTemplate");
		query.append(" != -1");
		// Uses the same per-template representative choice as getPrimaryTemplateStmtProbeCountMap,
		// with the tu column added for ordering.
		query.append(" GROUP BY idPrimaryTemplate) ");
		query.append(" GROUP BY " + CoverageProbeInfoTable.COL_ID_FUNCTION_INFO + " ");
		query.append(" ORDER BY tu");
		query.append(", " +CoverageProbeInfoTable.COL_PROBE_INDEX);
		
		executeQuery2(query.toString());
	}
}
