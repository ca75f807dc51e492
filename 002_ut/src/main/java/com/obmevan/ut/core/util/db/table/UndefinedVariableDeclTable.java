/*
 * Finds the translation unit that uses an undefined variable: the qualified identifier is quoted
 * into a SELECT on UndefinedVariableDecl, run against the inherited projectDBUrl, and the first
 * row's idTranslationUnit is returned.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;

import java.sql.SQLException;

public class UndefinedVariableDeclTable extends UtDBTable{
	
	/**
	 * UndefinedVariableDeclTable 생성자
	 */
	public UndefinedVariableDeclTable(String projectDBUrl) {
		super(projectDBUrl);
	}
	
	/**
	 * 1. qualifiedIdentifier 값을 받아서 해당하는 translationUnitId 리턴 (없으면 0)
	 */
	public long getTranslationUnitIdUse(String qualifiedIdentifier) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT idTranslationUnit FROM UndefinedVariableDecl ");
		query.append("WHERE qualifiedIdentifier = ");
		query.append(QueryUtil.singleQuotationMark(qualifiedIdentifier));
		
		DBUtil.DBResourceSet set = null;
		try {
			set = DBUtil.executeQuery(query.toString(), projectDBUrl);
			// Only the first matching row counts; no row and a SQLException both give 0, so
			// callers cannot tell them apart.
			if(set.rs.next()) {
				return set.rs.getLong("idTranslationUnit");
			} else {
				return 0l;
			}
		} catch(SQLException e) {
			e.printStackTrace();
			return 0l;
		} finally {
			try {
				// Runs on every exit path, even when executeQuery threw and set is still null.
				DBUtil.close(set);
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
