/*
 * Maps a function signature hash to the translation unit id taken from the high 32 bits of
 * idFunctionInfo in FunctionMap.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FunctionMapTable extends UtDBTable{
	
	private final String TABLE_NAME = "FunctionMap";
	private final String ID_FUNCTION_INFO = "idFunctionInfo";
	
	public FunctionMapTable(String jdbcUrl) {
		super(jdbcUrl);
	}
	
	public long getIdTranslationUnit(final String signatureHash){
		if (signatureHash == null) {
			return 0;
		}
		String hashLiteral;
		try {
			// Parsing through BigDecimal lets only a number reach the SQL text, and toPlainString
			// writes it without an exponent, e.g. " 1.2E3 " becomes "1200"; a non-numeric hash
			// returns 0.
			hashLiteral = new BigDecimal(signatureHash.trim()).toPlainString();
		} catch (NumberFormatException e) {
			logger.error(sqlErrorPrefix + "\nsignatureHash - " + signatureHash, e);
			return 0;
		}
		String sql = "SELECT DISTINCT "+ID_FUNCTION_INFO+">>32 as tuID FROM "+TABLE_NAME+" WHERE signatureHash="+hashLiteral;

		long idFunctionInfo = 0;

		DBUtil.DBResourceSet dbResourceSet=null;
		try {
			dbResourceSet=DBUtil.executeQuery(sql, projectDBUrl);
			ResultSet rs=dbResourceSet.rs;
			
			if (rs == null) {
				return 0;
			}
			// With several distinct units the loop keeps the last one read; no rows or a SQL error
			// leave 0.
			while(rs.next()){
				idFunctionInfo = rs.getLong("tuID");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sql, e);
			System.err.println(sqlErrorPrefix + "\nquery - " + sql);
		}finally {
			try{
				DBUtil.close(dbResourceSet);
			}catch(SQLException e){
				e.printStackTrace();
				System.err.println(sqlErrorPrefix + "\nquery - " + sql);
				logger.error(sqlErrorPrefix + "\nquery - " + sql, e);
			}
		}
		return idFunctionInfo;
	}
	
}
