/*
 * Reads function coverage rows from the project database and turns each row into a
 * UtCoveredFunction. There are two lookups. One joins this table with FunctionInfo and SourceFile
 * to list every function of a coverage run, adding the source path and idFunctionInfo. The other
 * filters this table alone by coverage, translation unit, signature or template signature, and
 * body hash. Both build SQL text, run it through DBUtil against the URL held by UtDBTable, pass
 * the result set to one shared row mapper, and close the resources in a finally block. SQL errors
 * are logged rather than thrown, so callers get an empty or partial list.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtCoveredFunction;
import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UtCoveredFunctionTable extends UtDBTable {

	/**
	 * Column names are instance constants. The row mapper reads result columns by these labels, so
	 * each one must match a real column name.
	 */
	public final String TABLE_NAME = "UtCoveredFunction";

	public final String ID_COVERAGE = "idCoverage";

	public final String ID_TRANSLATIONUNIT = "idTranslationUnit";

	public final String ID_SOURCE_FILE = "idSourceFile";

	public final String SIGNATURE_HASH = "signatureHash";

	public final String QUALIFIED_NAME = "qualifiedName";

	public final String N_STATEMENT = "nStatement";

	public final String T_STATEMENT = "tStatement";

	public final String N_DECISION = "nDecision";

	public final String T_DECISION = "tDecision";

	public final String N_CONDITION = "nCondition";

	public final String T_CONDITION = "tCondition";

	public final String N_CALL = "nCall";

	public final String T_CALL = "tCall";

	public final String NODE_BITMAP = "nodeBitMap";

	public final String EDGE_BITMAP = "edgeBitMap";

	public final String CX_BITMAP = "cxBitMap";

	public final String COVERED_CONDITION = "coveredCondition";

	public final String COVERED_COMBINATION = "coveredCombination";

	public final String BODY_HASH = "bodyHash";

	public final String TEMPLATE_SIGNATURE_HASH = "templateSignatureHash";
	
	/**
	 * This column belongs to SourceFile, not to this table. It exists only in the result of the
	 * joined query.
	 */
	public final String PATH = "path";

	public UtCoveredFunctionTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	/**
	 * The coverage id is concatenated straight into the SQL. For example, idCoverage 7 gives
	 * "UtCoveredFunction.idCoverage = 7".
	 */
	public List<UtCoveredFunction> getUtCoverdFunction(Long idCoverage) {
		String query = null;
		List<UtCoveredFunction> utCoverdFunctions = new ArrayList<UtCoveredFunction>();

		// Rows are matched to FunctionInfo by translation unit plus signature hash, then to
		// SourceFile by source file id. The shared names are qualified with their table because
		// they exist in more than one joined table.
		query = "select " + TABLE_NAME + ".*,idFunctionInfo, "
				+ PATH + " from " + TABLE_NAME + ", "
				+ "FunctionInfo, "
				+ "SourceFile where "
				+ TABLE_NAME + "." + ID_COVERAGE + " = " + idCoverage + " and "
				+ TABLE_NAME + "." + ID_TRANSLATIONUNIT + " = "
				+ "FunctionInfo."
				+ ID_TRANSLATIONUNIT + " and ";

		query +=  TABLE_NAME + "." + SIGNATURE_HASH + " = "
				+ "FunctionInfo."
				+ SIGNATURE_HASH + " and " 
				+ "FunctionInfo." + ID_SOURCE_FILE +  " = "
				+ "SourceFile." + ID_SOURCE_FILE;

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
			// If DBUtil returns no resource set, the empty list built above is returned.
			if (dbResourceSet != null) {
				utCoverdFunctions = setUtCoverdFunctionsDataFromDBResourceSet(
						dbResourceSet, true);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		} finally {
			// Closing runs in finally, so the resources are released even after a failed query or
			// mapping.
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			}
		}
		return utCoverdFunctions;
	}

	/**
	 * Looks up one function's coverage inside a translation unit. When templateSignatureHash is
	 * non-null it is matched instead of signatureHash. For example, "T1" gives
	 * "templateSignatureHash ='T1' and bodyHash ='B'".
	 */
	public List<UtCoveredFunction> getUtCoverdFunction(Long idCoverage,
			Long idTranslationUnit, String signatureHash,
			String templateSignatureHash, String bodyHash) {
		String query = null;
		List<UtCoveredFunction> utCoverdFunctions = new ArrayList<UtCoveredFunction>();

		query = "select * from " + TABLE_NAME + " where " + ID_COVERAGE
				+ " = " + idCoverage + " and " + TABLE_NAME + "."
				+ ID_TRANSLATIONUNIT + " = " + idTranslationUnit + " and ";
		// single quotes inside values are doubled so they stay within the SQL literal
		if (templateSignatureHash == null) {
			// String.valueOf turns a null hash into the text "null", so the query compares against
			// the literal 'null' and not SQL NULL.
			query += SIGNATURE_HASH + " ='" + String.valueOf(signatureHash).replace("'", "''") + "' and ";
		} else {
			query += TEMPLATE_SIGNATURE_HASH + " ='" + templateSignatureHash.replace("'", "''")
					+ "' and ";
		}
		query += BODY_HASH + " ='" + String.valueOf(bodyHash).replace("'", "''") + "'";

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
			if (dbResourceSet != null) {
				// False is passed because this query selects only this table's columns. The result
				// has no path or idFunctionInfo column to read.
				utCoverdFunctions = setUtCoverdFunctionsDataFromDBResourceSet(
						dbResourceSet, false);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			}
		}

		return utCoverdFunctions;
	}

	/**
	 * Maps every row by column label. JDBC getInt and getLong yield 0 for SQL NULL. If an
	 * SQLException occurs partway through, the rows mapped so far are returned. The caller still
	 * owns the resource set and closes it.
	 */
	private List<UtCoveredFunction> setUtCoverdFunctionsDataFromDBResourceSet(
			DBUtil.DBResourceSet dbResourceSet, boolean hasIdFunctionInfo) {
		List<UtCoveredFunction> utCoverdFunctions = new ArrayList<UtCoveredFunction>();
		try {
			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					UtCoveredFunction utCoverdFunction = new UtCoveredFunction();
					utCoverdFunction.setCoveredCombinaiton(resultSet
							.getString(COVERED_COMBINATION));
					utCoverdFunction.setCoveredCondition(resultSet
							.getString(COVERED_CONDITION));
					utCoverdFunction.setCxBitmap(resultSet.getString(CX_BITMAP));
					utCoverdFunction.setEdgeBitmap(resultSet
							.getString(EDGE_BITMAP));
					utCoverdFunction.setIdCoverage(resultSet
							.getLong(ID_COVERAGE));
					utCoverdFunction.setIdSourceFile(resultSet
							.getLong(ID_SOURCE_FILE));
					utCoverdFunction.setIdTranslationUnit(resultSet
							.getLong(ID_TRANSLATIONUNIT));
					utCoverdFunction.setnCall(resultSet.getInt(N_CALL));
					utCoverdFunction
							.setnCondition(resultSet.getInt(N_CONDITION));
					utCoverdFunction.setnDecision(resultSet.getInt(N_DECISION));
					utCoverdFunction.setNodeBitmap(resultSet
							.getString(NODE_BITMAP));
					utCoverdFunction
							.setnStatement(resultSet.getInt(N_STATEMENT));
					utCoverdFunction.setQualifiedName(resultSet
							.getString(QUALIFIED_NAME));
					utCoverdFunction.setSignatureHash(resultSet
							.getString(SIGNATURE_HASH));
					utCoverdFunction.settCall(resultSet.getInt(T_CALL));
					utCoverdFunction.settCondition(resultSet
							.getInt(T_CONDITION));
					utCoverdFunction.settDecision(resultSet.getInt(T_DECISION));
					utCoverdFunction
							.settStatement(resultSet.getInt(T_STATEMENT));
					utCoverdFunction.setBodyHash(resultSet.getString(BODY_HASH));
					utCoverdFunction.setTemplateSignatureHash(resultSet
							.getString(TEMPLATE_SIGNATURE_HASH));
					// Only the joined query supplies these two columns. Reading them from the
					// single-table result would throw and end the mapping.
					if (hasIdFunctionInfo) {
						utCoverdFunction.setPath(resultSet.getString(PATH));
						utCoverdFunction.setIdFunctionInfo(resultSet
								.getLong("idFunctionInfo"));
					}

					utCoverdFunctions.add(utCoverdFunction);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "setUtCoverdFunctionsDataFromDBResourceSet", e);
		}
		return utCoverdFunctions;
	}

}
