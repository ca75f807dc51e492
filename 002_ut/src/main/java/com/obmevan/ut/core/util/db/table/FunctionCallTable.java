/*
 * Finds the other functions a given function calls, by matching each call's callee signature hash
 * against the signature hashes in FunctionInfo.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

public class FunctionCallTable extends UtDBTable{

	public static final String TABLE_NAME = "FunctionCall";
	public static final String ID_FUNCTIONINFO = "idFunctionInfo";
	public static final String CALLEE_SIGNATURE_HASH = "calleSignatureHash";

	public FunctionCallTable(String jdbcUrl) {
		super(jdbcUrl);
	}

	public HashSet<Long> getRelatedIdFunctionInfo(long idFunctionInfo){
		// The id is concatenated into the SQL; DISTINCT and the != test make each callee id appear
		// once and leave out a function that calls itself.
		String query  = "select DISTINCT "+"fi."+ID_FUNCTIONINFO+" From "+
				"FunctionCall"+" fc, "+"FunctionInfo"+" fi Where fc." +
				ID_FUNCTIONINFO+"="+idFunctionInfo+" and fc."+ 
				"calleeSignatureHash"+"="+ "fi."+
				"signatureHash"+" and fi."+
				ID_FUNCTIONINFO+"!="+idFunctionInfo;

		// The set is returned even after a SQL error, empty or holding the ids read before the
		// failure.
		HashSet<Long> relatedIdFunctionInfo = new HashSet<Long>();
		DBUtil.DBResourceSet dbResourceSet=null;
		try {
			dbResourceSet=DBUtil.executeQuery(query, projectDBUrl);

			if(dbResourceSet.rs.getMetaData().getColumnCount()>0){
				ResultSet rs=dbResourceSet.rs;

				while(rs.next()){
					relatedIdFunctionInfo.add(rs.getLong(ID_FUNCTIONINFO));
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally {
			try{
				DBUtil.close(dbResourceSet);
			}catch(SQLException e){
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}

		return relatedIdFunctionInfo;
	}


}
