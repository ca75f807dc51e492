/*
 * Loads active user code from the UtUserCodeInsertNode table into an existing map of
 * UtUserCodeInsert entries. Unlike the UtTest table methods, a failed query is rethrown as a
 * RuntimeException instead of being returned as a default.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.module.tfg.model.UtUserCodeInsert;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**	
 * UtUserCodeInsertNode 테이블 핸들링 클래스
 */	
public class UtUserCodeInsertNode extends  UtDBTable {
	
	public static final String TABLE_NAME = "UtUserCodeInsertNode";
	public static final String COL_SIGNATURE_HASH = "signatureHash";
	public static final String COL_ID_TRANSLATION_UNIT = "idTranslationUnit";
	public static final String COL_NODE_ORDER = "nodeOrder";
	public static final String COL_USER_CODE = "userCode";
	public static final String COL_IS_ACTIVE = "isActive";

	public UtUserCodeInsertNode(String projectDBUrl) {
		super(projectDBUrl);
	}

	// 활성화된 사용자 코드를 signatureHash_idTranslationUnit_nodeOrder 키로 찾아 cfgNodes 에 설정
	public void getActiveUserCode(HashMap<String, UtUserCodeInsert> cfgNodes) {
		String query = "SELECT " +
				COL_SIGNATURE_HASH + ", "
				+ COL_ID_TRANSLATION_UNIT + ", "
				+ COL_NODE_ORDER + ", "
				+ COL_USER_CODE +
				" FROM " + TABLE_NAME +
				" WHERE " + COL_IS_ACTIVE + " = 1";

		DBUtil.DBResourceSet dbResourceSet = null;
		
		try {
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
			// The map is only updated here: keys that have no active row keep their current user
			// code, and no new entries are ever added.
			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while(resultSet.next()){
					String signatureHash 	= resultSet.getString(COL_SIGNATURE_HASH);
					String idTranslationUnit= resultSet.getString(COL_ID_TRANSLATION_UNIT);
					String nodeOrder 		= resultSet.getString(COL_NODE_ORDER);
					String userCode 		= resultSet.getString(COL_USER_CODE);
					
					// The key has the form signatureHash_idTranslationUnit_nodeOrder, for example
					// "ab12_5_3", so the caller must build its map keys in exactly this format.
					String key = signatureHash + "_" + idTranslationUnit + "_" + nodeOrder;
					// Rows whose key is not already in the map are skipped.
					if(cfgNodes.containsKey(key)) {
						cfgNodes.get(key).setUserCode(userCode); 
					}
				}
			}
		} catch (SQLException e) {
			// The error is printed and rethrown, as the map may be left partly updated.
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
