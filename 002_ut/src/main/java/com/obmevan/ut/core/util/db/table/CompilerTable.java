/*
 * Looks up, by compiler id, the toolchain id stored in the Compiler table, querying the project
 * database URL held by the parent table class.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CompilerTable extends UtDBTable{

	public static final String TABLE_NAME="Compiler";
	
	public static final String COL_ID_COMPILER="idCompiler";
	public static final String COL_ID_TOOLCHAIN="idToolChain";
	public static final String COL_COMPILER_PATH="compilerPath";
	public static final String COL_INCLUDE="include";
	public static final String COL_LANGUAGE="language";
	public static final String COL_CON_FILE="confFile";
	
	public CompilerTable(String globalDBUrl) {
		super(globalDBUrl);
		
	}
	
	/**
	 * Appends the id straight into the SELECT text and reads only the first matching row; -1 is
	 * returned when no row matches or a SQL error is caught and logged.
	 */
	public int getIdToolChain(int idCompiler){
		StringBuffer query=new StringBuffer();
		query.append("SELECT ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_ID_COMPILER);
		query.append(" = ");
		query.append(idCompiler);
		
		int idToolChain=-1;
		DBUtil.DBResourceSet dbResourceSet=null;
		try {
			dbResourceSet=DBUtil.executeQuery(query.toString(),projectDBUrl);
			
			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0){
				ResultSet rs=dbResourceSet.rs;
				if(rs.next()){
					idToolChain=rs.getInt(COL_ID_TOOLCHAIN);
					
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally {
			try{
				// Closing sits in finally so the result set is released whether the read succeeded
				// or threw; a failure here is only logged, and the value read so far is still
				// returned.
				DBUtil.close(dbResourceSet);
			}catch(SQLException e){
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return idToolChain;
	}
	
	
}
