/*
 * Reads and writes the TypeDomainPartition table of the project database at projectDBUrl, where
 * each row holds a type's default partitions, its edited partitions, a detail kind and an optional
 * csType, scoped by tool chain id. Each method builds SQL by string concatenation, runs it through
 * DBUtil, and on SQLException only prints and logs, so callers see an unchanged table or an empty
 * or default result. updateTDP writes only editPartitions, and reset copies partitions back over
 * it. get, getExportInfo, getCsTypeCode and getUtVarInfo read the rows back into model objects,
 * typedef text or a UtVar.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.TypeDomainPartitions;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class TypeDomainPartitionTable extends UtDBTable {

	/**
	 * Table and column names shared by every query below; the getters read result columns by these
	 * same names, except getCsTypeCode, which reads by position.
	 */
	public static final String TABLE_NAME = "TypeDomainPartition";
	public static final String COL_TYPE_NAME = "typeName";
	public static final String COL_PARTITIONS = "partitions";
	public static final String COL_EDIT_PARTITIONS = "editPartitions";
	public static final String COL_ID_TOOLCHAIN = "idToolChain";
	public static final String COL_DETAILTYPE_KIND = "detailTypeKind";
	public static final String COL_CS_TYPE = "csType";

	public TypeDomainPartitionTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	/**
	 * Wraps a value in double quotes and doubles any embedded double quote, so a"b becomes "a""b";
	 * a null value goes through String.valueOf and is written as the quoted text "null", not SQL
	 * NULL.
	 */
	private static String quote(String value) {
		return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Discards every edit for one tool chain by copying each row's partitions column into
	 * editPartitions; updateTDP writes only editPartitions, so this restores the values it
	 * replaced.
	 */
	public void reset(long idToolChain){
		StringBuffer query = new StringBuffer();

		query.append("UPDATE ");
		query.append(TABLE_NAME);
		query.append(" SET ");
		query.append(COL_EDIT_PARTITIONS);
		query.append(" = ");
		query.append(COL_PARTITIONS);
		query.append(" WHERE ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = ");
		query.append(idToolChain);
		try{
			DBUtil.executeUpdate(query.toString(), projectDBUrl);
		}catch (SQLException e) {
			e.printStackTrace();
			logger.error("fail to update TypeDomainPartition");
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}
	}

	/**
	 * Deletes all rows of the given tool chain, whatever their type name.
	 */
	public void remove(long idToolChain){
		StringBuffer query = new StringBuffer();

		query.append("DELETE ");
		query.append("FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = ");
		query.append(idToolChain);

		try{
			DBUtil.executeUpdate(query.toString(), projectDBUrl);
		}catch(SQLException e){
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}
	}

	/**
	 * Adds one row per call; valueKind is stored in the detailTypeKind column that get and
	 * getUtVarInfo later read.
	 */
	public void insert(String typeName, String partitions, String editPartitions, int valueKind, long idToolChain, String csType){
		StringBuffer query = new StringBuffer();
		
		query.append("INSERT INTO ");
		query.append(TABLE_NAME);
		query.append(" (");
		query.append(COL_TYPE_NAME);
		query.append(",");
		query.append(COL_PARTITIONS);
		query.append(",");
		query.append(COL_EDIT_PARTITIONS);
		query.append(",");
		query.append(COL_DETAILTYPE_KIND);
		query.append(",");
		query.append(COL_ID_TOOLCHAIN);
		query.append(",");
		query.append(COL_CS_TYPE);
		query.append(") ");
		query.append(" VALUES(");
		// The three text values go through quote, so a null argument here is stored as the text
		// "null", unlike csType below.
		query.append(quote(typeName) + ",");
		query.append(quote(partitions) + ",");
		query.append(quote(editPartitions) + ",");
		query.append(valueKind + ",");
		query.append(idToolChain + ",");
		
		// Only the exact text "null" yields SQL NULL for csType; any other value, including an
		// empty string, is quoted and stored as text.
		if(csType.equals("null")) {
			// appends the unquoted text null, i.e. SQL NULL
			String nullString = null;
			query.append(nullString);
		}
		else {
			query.append(quote(csType));
		}
		
		query.append(");");
		try {
			DBUtil.execute(query.toString(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - "	+ query.toString(), e);
			logger.error("invalid statement(insert TypeDomainPartition)");
		}
	}

	/**
	 * Collects the rows of one tool chain into a single TypeDomainPartitions, adding kind, edited
	 * partitions and type name per row; with no rows, a null result set or an SQL error it returns
	 * an empty object.
	 */
	public TypeDomainPartitions get(long idToolChain){
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(COL_DETAILTYPE_KIND);
		query.append(", ");
		query.append(COL_TYPE_NAME);
		query.append(", ");
		query.append(COL_EDIT_PARTITIONS);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_EDIT_PARTITIONS);
		// Rows whose editPartitions is SQL NULL are skipped here, whereas getExportInfo keeps
		// them.
		query.append(" is not null");
		query.append(" AND ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = ");
		query.append(idToolChain);

		TypeDomainPartitions tdp =new TypeDomainPartitions();

		DBUtil.DBResourceSet dbResourceSet = null;
		ResultSet resultSet = null;
		try{
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet != null) {
				resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					tdp.add(resultSet.getInt(COL_DETAILTYPE_KIND),
							resultSet.getString(COL_EDIT_PARTITIONS),
							resultSet.getString(COL_TYPE_NAME));
				}
			}	
		}catch(SQLException e){
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return tdp;
	}

	/**
	 * Sets editPartitions for one type of one tool chain and leaves the partitions column as the
	 * default that reset restores.
	 */
	public void updateTDP(long idToolChain, String typeName, String partitions){
		StringBuffer query = new StringBuffer();

		query.append("UPDATE ");
		query.append(TABLE_NAME);
		query.append(" SET ");
		query.append(COL_EDIT_PARTITIONS);

		query.append(" = ");
		query.append(quote(partitions));
		query.append(" WHERE ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = ");
		query.append(idToolChain);
		query.append(" AND ");
		query.append(COL_TYPE_NAME);
		query.append(" = ");
		query.append(quote(typeName));


		try{
			DBUtil.executeUpdate(query.toString(), projectDBUrl);
		}catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}
	}

	/**
	 * Returns one TypeDomainPartitions per row of the tool chain, holding type name and edited
	 * partitions, in the order the database returns the rows; the list is empty on no rows or on
	 * error.
	 */
	public ArrayList<TypeDomainPartitions> getExportInfo(long idToolChain){
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(COL_TYPE_NAME);
		query.append(", ");
		query.append(COL_EDIT_PARTITIONS);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = ");
		query.append(idToolChain);
		
		ArrayList<TypeDomainPartitions> exportInfo =new ArrayList<TypeDomainPartitions>();

		DBUtil.DBResourceSet dbResourceSet = null;
		ResultSet resultSet = null;
		try{
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet != null) {
				resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					exportInfo.add(new TypeDomainPartitions(resultSet.getString(COL_TYPE_NAME),
															resultSet.getString(COL_EDIT_PARTITIONS)));
				}
			}	
		}catch(SQLException e){
			e.printStackTrace();
			logger.error("TypeDomainPartition load fial for export");
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return exportInfo;
	}

	/**
	 * Appends typedef lines to the caller's list without clearing it, so repeated calls add
	 * duplicates; nothing is returned.
	 */
	public void getCsTypeCode(int idToolChain, ArrayList<String> csTypes) {
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(COL_TYPE_NAME);
		query.append(", ");
		query.append(COL_CS_TYPE);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_CS_TYPE);
		// Rows whose csType is SQL NULL also drop out, since a comparison with NULL is never true.
		query.append(" != \"\" ");
		query.append(" AND ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = ");
		query.append(idToolChain);

		DBUtil.DBResourceSet dbResourceSet = null;
		ResultSet resultSet = null;

		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet != null) {
				resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					
					// the byte type also defines the string type as a pointer to it
					if(resultSet.getString(2).compareTo("codescroll_byte") == 0) {
						// Example: typeName unsigned char with the byte csType adds two lines, one
						// typedef naming unsigned char by that csType and one typedef making
						// unsigned char* the string type.
						csTypes.add("typedef " + resultSet.getString(1) + " " + resultSet.getString(2) + ";" + "\n");
						csTypes.add("typedef " + resultSet.getString(1) + "* codescroll_string;\n");
						continue;
					}
					
					// Column 1 is typeName and column 2 is csType, by their order in the SELECT
					// list.
					csTypes.add("typedef " + resultSet.getString(1) + " " + resultSet.getString(2) +";" + "\n");

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
	}
	
	/**
	 * Fills the UtVar's edit and default partitions and type kind from the row matching its bare
	 * type name, and returns whether such a row was found.
	 */
	public boolean getUtVarInfo(UtVar utVar, long idToolChain) {
		boolean isExistType = false;
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(" * FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_ID_TOOLCHAIN);
		query.append(" = " + idToolChain);
		query.append(" AND ");
		query.append(COL_TYPE_NAME + "=");
		// Quoted through QueryUtil with single quotes here rather than through quote.
		query.append(QueryUtil.singleQuotationMark(utVar.getOnlyTypeName()));

		DBUtil.DBResourceSet dbResourceSet = null;
		ResultSet resultSet = null;

		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet != null) {
				resultSet = dbResourceSet.rs;
				// If several rows match, each overwrites the UtVar's values, so the last row read
				// wins.
				while (resultSet.next()) 
				{
					utVar.getEditPartitions().setPartitions(resultSet.getString(COL_EDIT_PARTITIONS));
					utVar.getDefaultPartitions().setPartitions(resultSet.getString(COL_PARTITIONS));
					
					// Kinds 1 and 2 map to Integer and 3 to Float; any other kind leaves the
					// UtVar's current type kind as it is.
					switch(resultSet.getInt(COL_DETAILTYPE_KIND))
					{
					case 1:
					case 2:
						utVar.setTypeKind(UtVarAttribute.TypeKind.Integer);
						break;
					case 3:
						utVar.setTypeKind(UtVarAttribute.TypeKind.Float);
						break;
					}
					isExistType = true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		// Stays false when no row matched or the query failed.
		return isExistType;

	}

}
