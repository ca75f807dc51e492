/*
 * Counts coverage probes per translation unit, where a unit id is the high 32 bits of
 * idFunctionInfo. Both methods write into a map the caller supplies instead of returning one: the
 * first counts functions whose idPrimaryTemplate is -1, the second adds the counts for the others
 * on top. Calling getEdgeProbeCount before getEdgeProbeCountByTemplate therefore leaves combined
 * totals in the map.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class CoverageProbeInfoTable extends UtDBTable{
	public static final String TABLE_NAME="CoverageProbeInfo";
	
	public static final String COL_ID_CFG_EDGE="idCFGEdge";
	public static final String COL_ID_FUNCTION_INFO="idFunctionInfo";
	public static final String COL_PROBE_INDEX="probeIndex";
	
	public CoverageProbeInfoTable(String projectDBUrl){
		super(projectDBUrl);
	}
	
	// idTranslationUnit - probe count
	public void getEdgeProbeCount(HashMap<Long, Integer> edgeProbeCountTable){	

		// idFunctionInfo>>32 drops the low 32 bits, so id 0x0000000500000003 counts toward unit 5;
		// rows are grouped and ordered by that unit.
		String query =
		"SELECT idFunctionInfo>>32 tu, count(*)"+
		"   FROM CoverageProbeInfo"+
		"  WHERE idFunctionInfo"+
		"        IN (SELECT idFunctionInfo FROM FunctionInfo WHERE idPrimaryTemplate = -1)"+
		"  GROUP BY tu"+
		"  ORDER BY tu";

		DBUtil.DBResourceSet dbResourceSet=null;
		try {
			dbResourceSet=DBUtil.executeQuery(query.toString(), projectDBUrl);

			// A result without columns is skipped and the map stays unchanged; a SQL error is
			// logged and keeps the entries already put.
			if(dbResourceSet.rs.getMetaData().getColumnCount()>0){
				ResultSet rs=dbResourceSet.rs;

				while(rs.next()){
					// put replaces any count the map already held for that unit.
					edgeProbeCountTable.put(rs.getLong(1), rs.getInt(2));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
	}

	public void getEdgeProbeCountByTemplate(HashMap<Long, Integer> edgeProbeCountTable){	

		String query =
	" SELECT idFunctionInfo>>32 tu, count(*)"+
    "   FROM CoverageProbeInfo"+
    "  WHERE idFunctionInfo"+
    "        IN (SELECT idFunctionInfo FROM FunctionInfo WHERE idPrimaryTemplate != -1"+
    " GROUP BY idPrimaryTemplate)"+
    "  GROUP BY tu"+
    " ORDER BY tu";

		DBUtil.DBResourceSet dbResourceSet=null;
		try {
			dbResourceSet=DBUtil.executeQuery(query.toString(), projectDBUrl);

			if(dbResourceSet.rs.getMetaData().getColumnCount()>0){
				ResultSet rs=dbResourceSet.rs;

				while(rs.next()){
					long idTU = rs.getLong(1);
					int count = rs.getInt(2);
					
					// Adds to an existing entry instead of replacing it, e.g. 7 from
					// getEdgeProbeCount plus 3 here leaves 10.
					if(edgeProbeCountTable.containsKey(idTU)){
						edgeProbeCountTable.put(idTU, edgeProbeCountTable.get(idTU) + count);
						continue;
					}
					edgeProbeCountTable.put(idTU, count);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
	}

	
	
}
