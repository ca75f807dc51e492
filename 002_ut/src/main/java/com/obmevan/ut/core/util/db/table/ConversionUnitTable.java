/*
 * Fills and clears the ConversionUnit table, which pairs translation unit ids with a toolchain id.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.sql.SQLException;

public class ConversionUnitTable extends UtDBTable{
	/**
	 * Instance initializers run after super(jdbcUrl) returns, so projectDBUrl here holds whatever
	 * value the parent constructor left in it.
	 */
	private Logger logger=UtLogger.getLogger(this.getClass(), projectDBUrl);
	public static String TABLE_NAME="ConversionUnit";
	
	public static String COL_ID_TRANSLATIONUNIT="idTranslationUnit";
	public static String COL_ID_TOOLCHAIN="idToolchain";
	
	public ConversionUnitTable(String jdbcUrl){
		super(jdbcUrl);
	}
	
	public void insertConversionUnit(long idToolChain){	
		// Copies every TranslationUnit id into ConversionUnit, pairing each with the given
		// toolchain id as a constant column; rows already there are kept, and deleteAll clears
		// them.
		String insertSQL = "insert into ConversionUnit (idTranslationUnit, idToolchain) select " + 
		    "idTranslationUnit, "+idToolChain+" From TranslationUnit";
		try {
			DBUtil.executeUpdate(insertSQL, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + insertSQL.toString(), e);
		}
	}
	
	public void deleteAll(){
		String deleteSQL = "DELETE FROM " + TABLE_NAME;
		
		try {
			DBUtil.executeUpdate(deleteSQL, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.toString(), e);
		}
	}
}
