/*
 * Reads and writes the stored rows of user-entered code, each row keyed by signature hash,
 * translation unit id and node order and mapped to a UtInsertCode. The read methods build plain
 * SQL text, run it through DBUtil.executeQuery on projectDBUrl, and close the result set in
 * finally. The write methods each open their own JDBC connection with auto-commit off, run one
 * prepared statement per list element, commit once, and roll back on SQLException. Errors are
 * logged and not rethrown, so callers get an empty or partial list or map, or an unchanged table,
 * instead of an exception.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.cpa.accessor.CppProgramModelAccessor;
import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.ut.core.common.model.UtInsertCode;
import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Represent the persisted state of user inserted nodes.
 * Keys are signatureHash, idTranslationUnit, nodeOrder
 */
public class UtInsertCodeTable extends UtDBTable {

	/**
	 * Table and column names shared by every query and by the column lookups in the row mapping,
	 * so a column rename needs a change only in these constants.
	 */
	public static final String TABLE_NAME = "UtUserCodeInsertNode";

	public static final String SIGNATURE_HASH = "signatureHash";

	public static final String ID_TRANSLATION_UNIT = "idTranslationUnit";
	
	public static final String NODE_ORDER = "nodeOrder";
	
	public static final String USER_CODE = "userCode";

	public static final String IS_ACTIVE = "isActive";

	public UtInsertCodeTable(String jdbcUrl) {
		super(jdbcUrl);
	}

	/**
	 * Returns every row with no filter, inactive ones included, in the order the database returns
	 * them.
	 */
	public List<UtInsertCode> getListAll() {
		List<UtInsertCode> insertCodeList = new ArrayList<UtInsertCode>();

		StringBuilder query = new StringBuilder("SELECT * FROM ");
		query.append(TABLE_NAME);


		DBUtil.DBResourceSet set = null;
		try {
			set = DBUtil.executeQuery(query.toString(), projectDBUrl);

			UtInsertCode insertCode = null;
			// Rows are read only when the result has at least one column, and each row becomes a
			// new UtInsertCode so list entries never share state.
			if (set.rs.getMetaData().getColumnCount() > 0) {
				ResultSet rs = set.rs;
				while (rs.next()) {
					insertCode = new UtInsertCode();
					insertCode.setSignatureHash(rs.getString(SIGNATURE_HASH));
					insertCode.setIdTranslationUnit(rs.getLong(ID_TRANSLATION_UNIT));
					insertCode.setNodeOrder(rs.getInt(NODE_ORDER));
					insertCode.setUserCode(rs.getString(USER_CODE));
					insertCode.setActive(rs.getBoolean(IS_ACTIVE));
					insertCodeList.add(insertCode);

				}
			}
		} catch (SQLException e) {
			// Rows mapped before the failure stay in the list, so the caller gets a partial result
			// rather than an exception.
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				// Runs whether or not the read succeeded; a failure while closing is only logged,
				// and the list is still returned.
				DBUtil.close(set);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return insertCodeList;
	}

	/**
	 * Returns the rows of one function in one translation unit, in database order, as a list
	 * rather than keyed by node order.
	 */
	public List<UtInsertCode> getList(Long idTranslationUnit, String signatureHash) {
		List<UtInsertCode> insertCodeList = new ArrayList<UtInsertCode>();

		StringBuilder query = new StringBuilder("SELECT * FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");		
		query.append(ID_TRANSLATION_UNIT);
		query.append("=");
		// The id is appended as text, so a null id prints the word null; comparing with NULL is
		// never true in SQL, so such a call returns an empty list, and the same holds for a null
		// signatureHash.
		query.append(idTranslationUnit);
		query.append(" AND ");
		query.append(SIGNATURE_HASH);
		query.append("=");
		// quoted and escaped as an SQL string literal
		query.append(signatureHash == null ? "null" : "'" + signatureHash.replace("'", "''") + "'");

		DBUtil.DBResourceSet set = null;
		try {
			set = DBUtil.executeQuery(query.toString(), projectDBUrl);

			UtInsertCode insertCode = null;
			if (set.rs.getMetaData().getColumnCount() > 0) {
				ResultSet rs = set.rs;
				while (rs.next()) {
					insertCode = new UtInsertCode();
					insertCode.setSignatureHash(rs.getString(SIGNATURE_HASH));
					insertCode.setIdTranslationUnit(rs.getLong(ID_TRANSLATION_UNIT));
					insertCode.setNodeOrder(rs.getInt(NODE_ORDER));
					insertCode.setUserCode(rs.getString(USER_CODE));
					insertCode.setActive(rs.getBoolean(IS_ACTIVE));
					insertCodeList.add(insertCode);

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(set);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return insertCodeList;
	}
	
	/**
	 * Same filter as getList, but the rows are keyed by node order so a caller can look up the
	 * entry for a given position directly.
	 */
	public HashMap<Integer, UtInsertCode> getMap(Long idTranslationUnit, String signatureHash) {
		HashMap<Integer, UtInsertCode> insertCodeMap = new HashMap<Integer, UtInsertCode>();

		StringBuilder query = new StringBuilder("SELECT * FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");		
		query.append(ID_TRANSLATION_UNIT);
		query.append("=");
		query.append(idTranslationUnit);
		query.append(" AND ");
		query.append(SIGNATURE_HASH);
		query.append("=");
		// quoted and escaped as an SQL string literal
		query.append(signatureHash == null ? "null" : "'" + signatureHash.replace("'", "''") + "'");

		DBUtil.DBResourceSet set = null;
		try {
			set = DBUtil.executeQuery(query.toString(), projectDBUrl);

			UtInsertCode insertCode = null;
			if (set.rs.getMetaData().getColumnCount() > 0) {
				ResultSet rs = set.rs;
				while (rs.next()) {
					insertCode = new UtInsertCode();
					insertCode.setSignatureHash(rs.getString(SIGNATURE_HASH));
					insertCode.setIdTranslationUnit(rs.getLong(ID_TRANSLATION_UNIT));
					insertCode.setNodeOrder(rs.getInt(NODE_ORDER));
					insertCode.setUserCode(rs.getString(USER_CODE));
					insertCode.setActive(rs.getBoolean(IS_ACTIVE));
					
					// If two rows share a node order, the later row replaces the earlier one in
					// the map, so the map can hold fewer entries than the query returned.
					insertCodeMap.put(insertCode.getNodeOrder(), insertCode);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(set);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return insertCodeMap;
	}
	
	/**
	 * Lists one FunctionInfo per distinct pair of signature hash and translation unit id that has
	 * any stored row, resolving each pair through the program model held in the same database.
	 */
	public List<FunctionInfo> getFunctionList() {
		List<FunctionInfo> functionList = new ArrayList<FunctionInfo>();

		StringBuilder query = new StringBuilder("SELECT DISTINCT ");
		query.append(SIGNATURE_HASH);
		query.append(", ");
		query.append(ID_TRANSLATION_UNIT);
		
		query.append(" FROM ");
		query.append(TABLE_NAME);


		// The accessor is opened on the same URL and initialized before the query, because
		// getFunctionInfo is called inside the row loop.
		CppProgramModelAccessor accessor = new CppProgramModelAccessor(projectDBUrl);
		accessor.initialize();

		DBUtil.DBResourceSet set = null;
		try {
			set = DBUtil.executeQuery(query.toString(), projectDBUrl);

			if (set.rs.getMetaData().getColumnCount() > 0) {
				ResultSet rs = set.rs;
				while (rs.next()) {
					String signatureHash = rs.getString(SIGNATURE_HASH);
					// JDBC getLong returns 0 for an SQL NULL, so a row with no unit id is looked
					// up with id 0.
					Long idTranslationUnit = rs.getLong(ID_TRANSLATION_UNIT);
					
					// Whatever the accessor returns for the pair is added as is, one entry per
					// pair, in result order.
					FunctionInfo function = accessor.getFunctionInfo(idTranslationUnit, signatureHash);
					functionList.add(function);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		} finally {
			try {
				DBUtil.close(set);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return functionList;
	}

	/**
	 * Inserts all elements in one transaction: either all rows are committed, or the first
	 * SQLException rolls back the rows already inserted by this call.
	 */
	public void insert(List<UtInsertCode> insertCodeList) {
		StringBuilder sql = new StringBuilder("INSERT INTO ");
		sql.append(TABLE_NAME);
		sql.append(" (");
		sql.append(SIGNATURE_HASH).append(",");
		sql.append(ID_TRANSLATION_UNIT).append(",");
		sql.append(NODE_ORDER).append(",");
		sql.append(USER_CODE).append(",");
		sql.append(IS_ACTIVE);
		sql.append(") values(?,?,?,?,?)");
		Connection conn = null;
		PreparedStatement stat = null;
		try {
			conn = DriverManager.getConnection(projectDBUrl);
			// With auto-commit off, each executeUpdate joins the transaction that the single
			// commit below ends.
			conn.setAutoCommit(false);

			stat = conn.prepareStatement(sql.toString());

			for (UtInsertCode insertNode:insertCodeList) {
				stat.setString(1, insertNode.getSignatureHash());
				stat.setLong(2, insertNode.getIdTranslationUnit());
				stat.setInt(3, insertNode.getNodeOrder());
				stat.setString(4, insertNode.getUserCode());
				stat.setBoolean(5, insertNode.isActive());

				stat.executeUpdate();
			}

			conn.commit();
		} catch (SQLException e) {
			// conn is null when getConnection itself failed, and then there is nothing to roll
			// back.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e1);
				}
			}
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
		} finally {
			// The statement is closed with the connection; when no connection was opened, nothing
			// is closed.
			if (conn != null) {
				try {
					DBUtil.close(conn, stat, null);
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}
		}
	}
	
	/**
	 * Deletes each element's row by its full key in one transaction; a key with no matching row
	 * deletes nothing and raises no error.
	 */
	public void delete(List<UtInsertCode> insertCodeList) {
		StringBuilder sql = new StringBuilder("DELETE FROM ");
		sql.append(TABLE_NAME);
		sql.append(" WHERE ");
		sql.append(SIGNATURE_HASH).append("=").append("?");
		sql.append(" AND ");
		sql.append(ID_TRANSLATION_UNIT).append("=").append("?");
		sql.append(" AND ");
		sql.append(NODE_ORDER).append("=").append("?");
		
		Connection conn = null;
		PreparedStatement stat = null;
		try {
			conn = DriverManager.getConnection(projectDBUrl);
			conn.setAutoCommit(false);

			stat = conn.prepareStatement(sql.toString());

			for (UtInsertCode insertNode:insertCodeList) {
				// Null entries are skipped, so a list holding gaps still deletes the rest.
				if (insertNode == null) {
					continue;
				}
				stat.setString(1, insertNode.getSignatureHash());
				stat.setLong(2, insertNode.getIdTranslationUnit());
				stat.setInt(3, insertNode.getNodeOrder());

				stat.executeUpdate();
			}

			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
		} finally {
			if (conn != null) {
				try {
					DBUtil.close(conn, stat, null);
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}
		}
	}
	
	/**
	 * Deletes all stored rows of each given function in one transaction, matching only hash and
	 * unit, so every node order of that function goes. For example, a function whose key is h and
	 * unit id 3 runs DELETE ... WHERE signatureHash=h AND idTranslationUnit=3.
	 */
	public void deleteForFunction(List<FunctionInfo> insertCodeList) {
		StringBuilder sql = new StringBuilder("DELETE FROM ");
		sql.append(TABLE_NAME);
		sql.append(" WHERE ");
		sql.append(SIGNATURE_HASH).append("=").append("?");
		sql.append(" AND ");
		sql.append(ID_TRANSLATION_UNIT).append("=").append("? ");
		
		Connection conn = null;
		PreparedStatement stat = null;
		try {
			conn = DriverManager.getConnection(projectDBUrl);
			conn.setAutoCommit(false);

			stat = conn.prepareStatement(sql.toString());

			for (FunctionInfo function:insertCodeList) {

				// The function's key is bound to the signatureHash column, and its unit id to
				// idTranslationUnit.
				stat.setString(1, function.getKey());
				stat.setLong(2, function.getTranslatioUnitId());

				stat.executeUpdate();
			}

			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
		} finally {
			if (conn != null) {
				try {
					DBUtil.close(conn, stat, null);
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}
		}
	}
	
	/**
	 * Changes only the code text and the active flag of existing rows, found by their full key; an
	 * element with no matching row updates nothing and is not inserted.
	 */
	public void update(List<UtInsertCode> insertCodeList) {
		StringBuilder sql = new StringBuilder("UPDATE ");
		sql.append(TABLE_NAME).append(" SET ");
		sql.append(USER_CODE).append("=").append("?, ");
		sql.append(IS_ACTIVE).append("=").append("?");

		sql.append(" WHERE ");

		sql.append(ID_TRANSLATION_UNIT).append("=").append("?");
		sql.append(" AND ");
		sql.append(SIGNATURE_HASH).append("=").append("?");
		sql.append(" AND ");
		sql.append(NODE_ORDER).append("=").append("?");

		
		Connection conn = null;
		PreparedStatement stat = null;
		try {
			conn = DriverManager.getConnection(projectDBUrl);
			conn.setAutoCommit(false);

			stat = conn.prepareStatement(sql.toString());

			for (UtInsertCode insertNode:insertCodeList) {
				stat.setString(1, insertNode.getUserCode());
				stat.setBoolean(2, insertNode.isActive());
				// Indexes 3 to 5 follow the WHERE clause order, unit id before hash, unlike
				// delete, so reordering the clause means reordering these calls.
				stat.setLong(3, insertNode.getIdTranslationUnit());
				stat.setString(4, insertNode.getSignatureHash());
				stat.setInt(5, insertNode.getNodeOrder());


				stat.executeUpdate();
			}

			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}

			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
		} finally {
			if (conn != null) {
				try {
					DBUtil.close(conn, stat, null);
				} catch (SQLException e) {
					e.printStackTrace();
					logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
				}
			}
		}
	}
}
