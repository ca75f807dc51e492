/*
 * Base for tables that run count queries against the project database and collect the rows into
 * two shared maps. executeQuery reads (function id, count) rows and adds each count into
 * probeCountMap. executeQuery2 reads (function id, count, group) rows into probeCountMap2 under
 * the group key. getProbeInfoMapSortFunctionProbeInfoIndex then rebuilds probeCountMap2 in the
 * order of lists loaded through FunctionProbeInfoTable, so a subclass must run its executeQuery2
 * queries before calling it.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ProbeInfoTable extends UtDBTable {
	
	/**
	 * Function id to summed count; entries accumulate across every executeQuery call on this
	 * instance.
	 */
	protected TreeMap<Long, Integer> probeCountMap;
	/**
	 * Group key to (function id to count); a later row for the same group and function replaces
	 * the earlier count.
	 */
	protected TreeMap<Long, TreeMap<Long, Integer>> probeCountMap2;
	protected String query;
	
	public ProbeInfoTable(String projectDBUrl){
		super(projectDBUrl);
		probeCountMap = new TreeMap<Long, Integer>();
		probeCountMap2 = new TreeMap<Long, TreeMap<Long, Integer>>();
	}
	
	protected void executeQuery(String queryBuilder) {
		
		DBUtil.DBResourceSet resourceSet = null;
		ResultSet rs;
		
		try {
			
			resourceSet = DBUtil.executeQuery(queryBuilder.toString(), projectDBUrl);
			// Columns are read by position, so queries must return the id first and the count
			// second; a result with no columns adds nothing.
			if (resourceSet.rs.getMetaData().getColumnCount() > 0) {
				rs = resourceSet.rs;
				while (rs.next()) {
					long functionId = rs.getLong(1);
					int probeInfoCount = rs.getInt(2);
					putProbeCount(functionId, probeInfoCount);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\n" + "query - " + queryBuilder.toString(), e);
			// Rethrown unchecked so callers see the failure; rows read before the error remain in
			// the map.
			throw new IllegalStateException("Probe count query failed", e);
		} finally {
			try {
				// Runs whether or not the query failed; a close failure is only logged, so it
				// cannot replace the original exception.
				DBUtil.close(resourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\n" + "query - " + queryBuilder.toString(), e);
			}
		}
	}
	
	private void putProbeCount(long functionId, int probeInfoCount) {
		 // Sums instead of replacing: counts 4 then 3 for id 10 leave 7 under id 10.
		 if(probeCountMap.containsKey(functionId)){
			 int tempProbeInfoCount = probeCountMap.get(functionId);
			 probeCountMap.put(functionId, tempProbeInfoCount + probeInfoCount);
		 }else{
			 probeCountMap.put(functionId,probeInfoCount);
		 }
	}
	
	protected void executeQuery2(String queryBuilder) {
		
		DBUtil.DBResourceSet resourceSet = null;
		ResultSet rs;
		
		try {
			
			resourceSet = DBUtil.executeQuery(queryBuilder.toString(), projectDBUrl);
			if (resourceSet.rs.getMetaData().getColumnCount() > 0) {
				rs = resourceSet.rs;
				while (rs.next()) {
					long functionId = rs.getLong(1);
					int probeInfoCount = rs.getInt(2);
					// The third column is the group key; the subclass queries supply the id's high
					// 32 bits here.
					long group = rs.getLong(3);
					putProbeCount(functionId, probeInfoCount, group);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\n" + "query - " + queryBuilder.toString(), e);
			throw new IllegalStateException("Grouped probe count query failed", e);
		} finally {
			try {
				DBUtil.close(resourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\n" + "query - " + queryBuilder.toString(), e);
			}
		}
	}
	
	private void putProbeCount(long functionId, int probeInfoCount, long group) {
		 // Creates the inner map on first sight of a group; put then overwrites any earlier count
		 // for the same function id.
		 if(!probeCountMap2.containsKey(group))
			probeCountMap2.put(group, new TreeMap<Long, Integer>());
		 probeCountMap2.get(group).put(functionId, probeInfoCount);
	}
	
	
	//<group, <idFunctionInfo, count>>, inner entries ordered by the function probe info list
	protected TreeMap<Long, LinkedHashMap<Long, Integer>> getProbeInfoMapSortFunctionProbeInfoIndex(){
		
		TreeMap<Long, LinkedHashMap<Long, Integer>> result = new TreeMap<Long, LinkedHashMap<Long, Integer>>();
		FunctionProbeInfoTable functionProbeInfoTable = new FunctionProbeInfoTable(projectDBUrl);
		// Each list sets the order in which inner entries are copied, and it is looked up by the
		// same key that names the group in probeCountMap2.
		Map<Long, List<Long>> functionProbeInfoMap = functionProbeInfoTable.getFunctionProbeInfoMap();
		
		for(long idFunctionInfo : probeCountMap2.keySet()){
			
			List<Long> idFunctionProbeInfoList = functionProbeInfoMap.get(idFunctionInfo);
			
			
			TreeMap<Long, Integer> tempProbeCountMap = probeCountMap2.get(idFunctionInfo);
			
			// Walks the list rather than the counts, so output follows list order. Ids in the list
			// without a count are skipped, and counted ids missing from the list are dropped. With
			// list [5,2,9] and counts {2:1, 5:4}, the result is 5:4 then 2:1.
			for(long idFunctionProbeInfo : idFunctionProbeInfoList){
				
				// A group gets an entry only when its list has at least one element, so an empty
				// list leaves the group out of the result even if it had counts.
				if(!result.containsKey(idFunctionInfo))
					result.put(idFunctionInfo, new LinkedHashMap<Long, Integer>());
				
				if(!tempProbeCountMap.containsKey(idFunctionProbeInfo))
					continue;
				
				result.get(idFunctionInfo).put(idFunctionProbeInfo, tempProbeCountMap.get(idFunctionProbeInfo));
				
			}
		}
		
		return result;
	}
	
}
