/*
 * Wraps a GlobalVariable table row as a program entity. loadGlobalVariables fetches the row by id
 * and returns a GlobalVariable, or null when there is no row or on error. The variable's type is
 * resolved lazily through ASTFactory and cached.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppProgramEntity;
import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class GlobalVariable extends CppProgramEntity {
	
	private long typeId_ = 0;
	private Type type_ = null;
	private String flag_ = "";
	
	private static final Logger logger_ = Logger.getLogger(GlobalVariable.class);
	
	/**
	 * Expects the ResultSet to sit on a row with the columns of getLoadBasicGlobalVariableQuery.
	 * The line column becomes the start line and the end line is 0. On a SQLException only the
	 * error is logged.
	 */
	public GlobalVariable(ResultSet rs, String dbUrl) {
		
		try {
			initialize(rs.getLong("idGlobalVariable"), 
			           rs.getLong("idTranslationUnit"), 
			           rs.getLong("idSourceFile"), 
			           rs.getString("name"), 
			           rs.getString("qualifiedName"), 
			           (int)rs.getLong("line"), 
			           0, 
			           2,
			           dbUrl);
			typeId_ = rs.getLong("type");
			flag_ = rs.getString("flag");
		} catch (SQLException e){
			logger_.error("[ERROR] failed to construct Global Variable: " + e);
		}
	}
	

	public Type getType() {
		if (type_ == null) {
			type_ = ASTFactory.createType(typeId_, dbUrl_);
		}
		return type_;
	}
	
	public String getName() {
		return getEntityIdentity().getSimpleName();
	}
	
	public String getQualifiedName() {
		return getEntityIdentity().getQualifiedName();
	}

	private static String getLoadBasicGlobalVariableQuery(long idGlobalVariable){
		return "SELECT idGlobalVariable, type, idTranslationUnit, idSourceFile, name, qualifiedName, flag, line FROM GlobalVariable WHERE idGlobalVariable=" + idGlobalVariable + " GROUP BY qualifiedName";
	}
	
	public static GlobalVariable loadGlobalVariables(long idGlobalVariable, String dbUrl){
		DBResourceSet dbResourceSet = null;
		
		try {
			
			String basicGlobalVariableQueryString = getLoadBasicGlobalVariableQuery(idGlobalVariable);
			dbResourceSet = DBUtil.executeQuery(basicGlobalVariableQueryString, dbUrl);
			// Moves to the first row before construction, and the result is not closed until
			// finally runs. That way the constructor reads from an open, positioned ResultSet.
			if (!dbResourceSet.rs.next() ){
				return null;
			} 
			return new GlobalVariable(dbResourceSet.rs, dbUrl);
		} catch (SQLException e){
			logger_.error("[ERROR] failed to load basic GlobalVariable: " + e);
			return null;
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}
	}

	/**
	 * The type is printed only after getType has cached it; toString never triggers the lookup
	 * itself.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("----------------Global Variable----------------");
		sb.append("\n");
		sb.append("idGkibalVariable: "); sb.append(getEntityIdentity().getId());
		sb.append("\n");
		sb.append("typeId: "); sb.append(typeId_);
		sb.append("\n");
		if (type_ != null){
			sb.append("type: "); sb.append(type_.toString());
			sb.append("\n");
		}
		sb.append("flag: "); sb.append(flag_);
		sb.append("\n");

		return sb.toString();
	}
}
