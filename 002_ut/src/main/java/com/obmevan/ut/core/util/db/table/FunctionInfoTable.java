package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.SelectSQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FunctionInfoTable extends UtDBTable {

	private final String TABLE_NAME = "FunctionInfo";
	
	private final String ID_FUNCTION_INFO = "idFunctionInfo";
	private final String SIGNATUREHASH = "signatureHash";
	private final String ID_TRANSLATION_UNIT = "idTranslationUnit";
	private final String PARENT_FLAG="parentFlag";
	private final String QUALIFIED_NAME="qualifiedName";
	private final String PARENT="parent";
	private final String SIGNATURE="signature";
	
	public static final int FLAG_INDEX_ABSTRACT=3;
	
	public FunctionInfoTable(String jdbcUrl){ 
		super(jdbcUrl);
	}
	
	/**
	 * Returns ids of mapped functions, skipping destructors and functions whose parent type is
	 * flagged abstract. Returns null if the query throws.
	 */
	public List<Long> getAllIdFunctionInfo(){
		String sql = "SELECT F."+ID_FUNCTION_INFO+" "+ID_FUNCTION_INFO+", ti.flag parentFlag, F."+QUALIFIED_NAME+" qualifiedName, F."+PARENT+" parent FROM ";
		sql += " (SELECT fi."+ID_FUNCTION_INFO+", fi.name, sf.path, fi."+SIGNATURE+", fi."+SIGNATUREHASH+", fi."+ID_TRANSLATION_UNIT+", fi."+
				PARENT+", fi."+QUALIFIED_NAME+" ";
		sql += "  FROM FunctionMap fm, "+TABLE_NAME+" fi, SourceFile sf ";
		// Keeps only FunctionMap rows whose idTranslationUnit equals the upper 32 bits of
		// idFunctionInfo.
		sql += "  WHERE fm."+ID_TRANSLATION_UNIT+" = fm."+ID_FUNCTION_INFO+">>32 ";
		sql += "   AND fm."+ID_FUNCTION_INFO+" = fi."+ID_FUNCTION_INFO+" ";
		sql += "   AND fi.idSourceFile = sf.idSourceFile ";
		sql += "  ORDER BY fi.name) As F ";
		// The outer join keeps functions without a matching TypeInfo scope; their parentFlag is
		// null. A scope with several distinct flags yields one row per flag, so an id can appear
		// more than once.
		sql += "LEFT OUTER JOIN ";
		sql += " (SELECT DISTINCT assocScope, flag FROM TypeInfo WHERE assocScope IS NOT NULL) ti ON F.parent=ti.assocScope";
		
		List<Long> idFunctionInfosList = null;
		
		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(sql, projectDBUrl);
			
			idFunctionInfosList = getAllIdFunction(dbResourceSet);
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return idFunctionInfosList;
	}
	
	private List<Long> getAllIdFunction(DBUtil.DBResourceSet dbResourceSet){
		List<Long> idFunctionInfo = new ArrayList<Long>();
		ResultSet rs = null;
		
		try {
			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				rs = dbResourceSet.rs;

				while (rs.next()) {
					if(!isDeconstructor(rs)){
						if(!isAbstractParent(rs)){
							idFunctionInfo.add(rs.getLong(ID_FUNCTION_INFO));
						}						
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return idFunctionInfo;
	}

	/**
	 * A parent id above 0 with a flag whose character at index 3 is '1' counts as abstract, e.g.
	 * "0001" is abstract and "0000" is not. A non-null flag must be at least 4 characters long.
	 */
	private boolean isAbstractParent(ResultSet rs) throws SQLException {
		String parentFlag= rs.getString(PARENT_FLAG);
		if(rs.getLong(PARENT)>0){
			if(parentFlag==null){
				return false;
			}
			char isAbstract= parentFlag.charAt(FLAG_INDEX_ABSTRACT);
			if(isAbstract=='1'){
				return true;
			}
		}
		return false;
	}

	/**
	 * Any qualified name containing "~" is treated as a destructor and skipped.
	 */
	private boolean isDeconstructor(ResultSet rs) throws SQLException {
		String qualifiedName=rs.getString(QUALIFIED_NAME);
		if(qualifiedName.contains("~")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * A null or empty list selects all functions through getAllIdFunctionInfo.
	 */
	public List<Long> getIdFunctionInfoUse(List<String> names){
		List<Long> idFunctionInfos = new ArrayList<Long>();
		
		if(null == names || names.isEmpty()){
			idFunctionInfos=getAllIdFunctionInfo();
		}else{
			idFunctionInfos=getIdFunctionInfo(names);
		}
		
		return idFunctionInfos;
	}
	
	/**
	 * Runs one query per name, reusing selectSQL and replacing only its WHERE clause. The result
	 * has the same length and order as names.
	 */
	private List<Long> getIdFunctionInfo(List<String> names){
		SelectSQL selectSQL = new SelectSQL(TABLE_NAME);

		List<String> columns = new ArrayList<String>();
		columns.add(ID_FUNCTION_INFO);
		selectSQL.setColumns(columns);
		
		List<Long> idFunctionInfos=new ArrayList<Long>();
		for (String name : names) {
			selectSQL.setWhere(SIGNATURE + "=" + QueryUtil.singleQuotationMark(name));
			idFunctionInfos.add(getIdFunctionInfoUse(selectSQL.getQuery()));
		}
		
		return idFunctionInfos;
	}
	
	/**
	 * Returns the first matching id, or 0 when there is no row or the query fails.
	 */
	private long getIdFunctionInfoUse(String query){
		long idFunctionInfo = 0l;
		
		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);

			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet rs = dbResourceSet.rs;

				if (rs.next()) {
					idFunctionInfo = rs.getLong(ID_FUNCTION_INFO);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return idFunctionInfo;
	}
	
	/**
	 * Matches by signature within the function's translation unit. Returns 0 when nothing matches.
	 */
	public long getIdFunctionInfoUse(UtFunction utFunction){
		long idFunctionInfo =  0l;
		String query = getIdFunctionInfoQueryUse(utFunction.getIdTranslationUnit(), utFunction.getSignature());

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);

			if(dbResourceSet.rs.getMetaData().getColumnCount()>0){
				ResultSet rs = dbResourceSet.rs;

				if(rs.next()){
					idFunctionInfo   = rs.getLong(ID_FUNCTION_INFO);									
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return idFunctionInfo;
	}
	
	private String getIdFunctionInfoQueryUse(long idTranslationUnit, String signature){
		// quotes inside the signature are doubled so the SQL literal stays intact
		String escapedSignature = signature == null ? null : signature.replace("'", "''");
		// A null signature is concatenated as the text null, so the WHERE clause compares against
		// 'null'.
		return "SELECT DISTINCT "+ID_FUNCTION_INFO+" FROM "+TABLE_NAME+" WHERE "+SIGNATURE+"='"+escapedSignature+"' AND "+ID_TRANSLATION_UNIT+"="+idTranslationUnit;
	}
}
