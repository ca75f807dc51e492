/*
 * Reads and writes stub rows in the UtStub table of one project database, whose URL is given to
 * the constructor and used by every query here. The three join loaders match UtStub rows with
 * FunctionInfo, UndefinedFunctionDecl or UndefinedVariableDecl. The loadAll methods read UtStub
 * alone and take the remaining fields from the matching UtFile row through fillUtStubField. Insert
 * and update write the UtStub row first and then pass the same stub to UtFileTable. Every method
 * catches SQLException: list loaders return what they had read before the failure, and
 * isDuplicateUserStub returns false.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtFile;
import com.obmevan.ut.core.common.model.UtStub;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.DeleteSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.UpdateSQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UT_STUB TABLE 로 부터 전처리 스텁 데이터를 가져오기 위한 DB 처리 클래스
 *
 */
public class UtStubTable extends UtDBTable {

	public static final String TABLE_NAME = "UtStub";

	public static final String COL_STUB_NAME = "stubName";

	public static final String COL_ID_TEST = "idTest";

	public static final String COL_KIND = "kind";

	public static final String COL_IS_ACTIVE = "isActive";

	public static final String COL_FILENAME = "fileName";

	/**
	 * Join key between UtStub and FunctionInfo or UndefinedFunctionDecl in the function loaders,
	 * and one of the match conditions in isDuplicateUserStub.
	 */
	public static final String COL_SIGNATUREHASH = "signatureHash";

	public static final String COL_DESCRIPTION = "description";

	public static final String FUNCTIONINFO_TABLE_NAME = "FunctionInfo";

	public static final String UNDEFINEDFUNCTIONDECL_TABLE_NAME = "UndefinedFunctionDecl";

	public static final String UNDEFINEDVARIABLEDECL_TABLE_NAME = "UndefinedVariableDecl";

	/**
	 * The join loaders read this column from the joined declaration table, not from UtStub;
	 * fillUtStubField takes it from the matching UtFile row instead.
	 */
	public static final String COL_ID_TRANSLATION_UNIT = "idTranslationUnit";

	/**
	 * Only loadUndefinedVariable reads this column, from UndefinedVariableDecl.
	 */
	public static final String COL_STUB_DEFINITION_CODE = "stubDefinitionCode";

	/** UndefinedFunctionDecl, UndefinedVariableDecl 의 한정자 이름 컬럼 */
	public static final String COL_QUALIFIED_IDENTIFIER = "qualifiedIdentifier";

	public UtStubTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	/**
	 * 사용자 추가 스텁 데이터 추출
	 */
	public ArrayList<UtStub> loadUserDefinedFunction() {
		// An inner join on signatureHash: a kind 2 stub with no FunctionInfo row is left out, and
		// one that matches several FunctionInfo rows appears once per match.
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("s.fileName, ");
		query.append("s.signatureHash, ");
		query.append("f.idTranslationUnit, ");
		query.append("s.isActive");
		query.append(" FROM ");
		query.append(TABLE_NAME).append(" s, ");
		query.append(FUNCTIONINFO_TABLE_NAME).append(" f");
		query.append(" WHERE ");
		query.append("s.kind = 2");
		query.append(" AND ");
		query.append("s.signatureHash = ");
		query.append("f.signatureHash");
		DBUtil.DBResourceSet dbResourceSet = null;
		ArrayList<UtStub> userDefinedFunctionStubList = new ArrayList<UtStub>();
		UtStub utStub;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			// The check is on column count, not row count. A query with no matching rows still
			// reports its four columns, skips the loop, and returns an empty list.
			if (dbResourceSet.rs.getMetaData().getColumnCount() <=0) {
				return userDefinedFunctionStubList;
			}
			ResultSet resultSet = dbResourceSet.rs;
			while (resultSet.next()){
				utStub = new UtStub();
				// The kind comes from the constant because the WHERE clause already limits rows to
				// kind 2; unlike the two undefined loaders, this one does not set idTest.
				utStub.setStubKind(UtStub.StubKind.STUB_KIND_USERDEFINE);
				utStub.setActive(resultSet.getBoolean(COL_IS_ACTIVE));
				utStub.setFileName(resultSet.getString(COL_FILENAME));
				utStub.setSignatureHash(resultSet.getString(COL_SIGNATUREHASH));
				utStub.setIdTranslationUnit(resultSet.getLong(COL_ID_TRANSLATION_UNIT));
				userDefinedFunctionStubList.add(utStub);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString() , e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString() , e);
			}
		}
		return userDefinedFunctionStubList;
	}

	/**
	 * 정의되지 않은 참조 함수를 추출. group by s.signatureHash 로 한개만 추출
	 */
	public ArrayList<UtStub> loadUndefinedFunction() {
		// Same join shape as loadUserDefinedFunction, but against UndefinedFunctionDecl with kind
		// 0. The GROUP BY gives each signatureHash at most one stub even when
		// UndefinedFunctionDecl holds several rows for it.
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("s.fileName, ");
		query.append("uf.signatureHash, ");
		query.append("uf.idTranslationUnit, ");
		query.append("s.isActive");
		query.append(" FROM ");
		query.append(TABLE_NAME).append(" s, ");
		query.append(UNDEFINEDFUNCTIONDECL_TABLE_NAME).append(" uf");
		query.append(" WHERE ");
		query.append("s.kind = 0");
		query.append(" AND ");
		query.append("s.signatureHash = ");
		query.append("uf.signatureHash");
		query.append(" GROUP BY ");
		query.append("s.signatureHash");

		DBUtil.DBResourceSet dbResourceSet = null;
		ArrayList<UtStub> undefinedFunctionStubList = new ArrayList<>();
		UtStub utStub;
		try {
			// Runs inside the try but catches its own SQLException, so a failed index creation
			// does not stop the query below. IF NOT EXISTS makes every call after the first do
			// nothing.
			createIndexFromUndefinedFunctionDecl();

			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
				return undefinedFunctionStubList;
			}
			ResultSet resultSet = dbResourceSet.rs;
			while (resultSet.next()) {
				utStub = new UtStub();
				// Stubs from this loader always carry idTest -1.
				utStub.setIdTest(-1L);
				utStub.setStubKind(UtStub.StubKind.STUB_KIND_FUNCTION);
				utStub.setActive(resultSet.getBoolean(COL_IS_ACTIVE));
				utStub.setFileName(resultSet.getString(COL_FILENAME));
				utStub.setSignatureHash(resultSet.getString(COL_SIGNATUREHASH));
				utStub.setIdTranslationUnit(resultSet.getLong(COL_ID_TRANSLATION_UNIT));
				undefinedFunctionStubList.add(utStub);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString() , e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString() , e);
			}
		}

		return undefinedFunctionStubList;
	}

	/**
	 * UndefinedFunctionDecl 의 qualifiedIdentifier 컬럼에 인덱스를 생성한다.
	 */
	private void createIndexFromUndefinedFunctionDecl() {
		String query = "CREATE INDEX IF NOT EXISTS "
				+ "findUndefineFunctionDecl ON " + UNDEFINEDFUNCTIONDECL_TABLE_NAME + " (" + COL_QUALIFIED_IDENTIFIER + ")";
		try {
			DBUtil.execute(query, projectDBUrl);
		} catch (SQLException e) {
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			e.printStackTrace();
		}
	}

	/**
	 * 정의되지 않은 참조 변수를 추출. group by s.stubName 로 한개만 추출
	 */
	public ArrayList<UtStub> loadUndefinedVariable() {
		// Matches kind 1 stubs to UndefinedVariableDecl by name (stubName equal to
		// qualifiedIdentifier) rather than by hash, and groups by stubName so each name yields one
		// stub.
		StringBuffer query = new StringBuffer();
		query.append(" SELECT ");
		query.append("s.fileName, ");
		query.append("uv.idTranslationUnit, ");
		query.append("uv.stubDefinitionCode, ");
		query.append("s.isActive");
		query.append(" FROM ");
		query.append(TABLE_NAME).append(" s, ");
		query.append(UNDEFINEDVARIABLEDECL_TABLE_NAME).append(" uv");
		query.append(" WHERE ");
		query.append("s.kind = 1");
		query.append(" AND ");
		query.append("s.stubName = ");
		query.append("uv.qualifiedIdentifier");
		query.append(" GROUP BY ");
		query.append("s.stubName");

		DBUtil.DBResourceSet dbResourceSet = null;
		ArrayList<UtStub> undefinedVariableStubList = new ArrayList<>();
		UtStub utStub;
		try {
			// The index is built on qualifiedIdentifier, the column this query joins on.
			createIndexFromUndefinedVariableDecl();

			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
				return undefinedVariableStubList;
			}
			ResultSet resultSet = dbResourceSet.rs;
			while (resultSet.next()) {
				utStub = new UtStub();
				utStub.setIdTest(-1L);
				utStub.setStubKind(UtStub.StubKind.STUB_KIND_VARIABLE);
				utStub.setActive(resultSet.getBoolean(COL_IS_ACTIVE));
				utStub.setFileName(resultSet.getString(COL_FILENAME));
				// These stubs get their definition code from the declaration table but no
				// signatureHash, since the query selects none.
				utStub.setDefinitionCode(resultSet.getString(COL_STUB_DEFINITION_CODE));
				utStub.setIdTranslationUnit(resultSet.getLong(COL_ID_TRANSLATION_UNIT));
				undefinedVariableStubList.add(utStub);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString() , e);
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString() , e);
			}
		}

		return undefinedVariableStubList;
	}

	/**
	 * UndefinedVariableDecl 의 qualifiedIdentifier 컬럼에 인덱스를 생성한다.
	 */
	private void createIndexFromUndefinedVariableDecl() {
		String query = "CREATE INDEX IF NOT EXISTS "
				+ "findUndefinedVariableDecl ON " + UNDEFINEDVARIABLEDECL_TABLE_NAME + " (" + COL_QUALIFIED_IDENTIFIER + ")";
		try {
			DBUtil.execute(query, projectDBUrl);
		} catch (SQLException e) {
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			e.printStackTrace();
		}
	}

	/**
	 * 모든 함수 스텁(사용자 스텁, 미정의 스텁)을 추출한다.
	 */
	public HashMap<String, UtStub> loadAllFunctionStubMap() {
		// Selects every column because fillUtStubField reads the UtStub columns by name; a
		// narrower SELECT would make those getters throw SQLException.
		StringBuffer query = new StringBuffer();
		query.append(" SELECT * ");
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append("kind = 2 OR kind = 0 ");

		DBUtil.DBResourceSet dbResourceSet = null;
		HashMap<String, UtStub> stubMap = new HashMap<>();
		UtStub utStub;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
				return stubMap;
			}
			ResultSet resultSet = dbResourceSet.rs;
			while (resultSet.next()) {
				utStub = fillUtStubField(resultSet);
				// Keyed by fileName, so when two stubs share a file name the row read later
				// replaces the earlier one in the map.
				stubMap.put(utStub.getFileName(), utStub);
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
		return stubMap;
	}

	/**
	 * 모든 변수 스텁을 추출한다.
	 */
	public HashMap<String, UtStub> loadAllVariableStubMap() {
		// Same as loadAllFunctionStubMap but for kind 1 rows only, with the same fileName keying
		// and replacement of duplicates.
		StringBuffer query = new StringBuffer();
		query.append(" SELECT * ");
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append("kind = 1 ");

		DBUtil.DBResourceSet dbResourceSet = null;
		HashMap<String, UtStub> stubMap = new HashMap<>();
		UtStub utStub;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
				return stubMap;
			}
			ResultSet resultSet = dbResourceSet.rs;
			while (resultSet.next()) {
				utStub = fillUtStubField(resultSet);
				stubMap.put(utStub.getFileName(), utStub);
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
		return stubMap;
	}

	/**
	 * 입력받은 사용자 스텁이 중복인지 아닌지 체크합니다.
	 */
	public boolean isDuplicateUserStub(long idTranslationUnit, String signatureHash) {
		// Joins UtStub with UtFile on fileName, so a user stub counts as a duplicate only if it
		// also has a UtFile row. The hash goes through escapeSingleQuote inside quotes, and
		// idTranslationUnit is inserted as a bare number.
		String query = "SELECT *" +
					" FROM UtStub, UtFile" +
					" WHERE UtStub.kind=" + UtStub.StubKind.STUB_KIND_USERDEFINE.ordinal() +
					" AND idTranslationUnit=" + idTranslationUnit +
					" AND signatureHash = '" + escapeSingleQuote(signatureHash) + "'" +
					" AND UtStub.fileName=UtFile.fileName";

		DBUtil.DBResourceSet dbResourceSet = null;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
				return false;
			}
			ResultSet resultSet = dbResourceSet.rs;
			// One matching row is enough. The return inside the try still runs the finally block,
			// so the result set is closed before true is returned.
			if (resultSet.next()) {
				return true;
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

		// Reached both when no row matched and when an SQLException was caught, so a failed query
		// reports "not a duplicate".
		return false;
	}

	/**
	 * kind 가 3 이 아닌 모든 스텁을 가져옵니다.
	 *
	 * @return ArrayList<UtStub> 스텁 리스트
	 */
	public ArrayList<UtStub> loadAllStub() {
		// Each remaining row goes through fillUtStubField into a list, so rows sharing a fileName
		// are all kept, unlike in the fileName-keyed maps.
		StringBuffer query = new StringBuffer();
		query.append(" SELECT * ");
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE kind <> 3");

		DBUtil.DBResourceSet dbResourceSet = null;
		ArrayList<UtStub> stubList = new ArrayList<>();
		UtStub utStub;
		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			if (dbResourceSet.rs.getMetaData().getColumnCount() <= 0) {
				return stubList;
			}
			ResultSet resultSet = dbResourceSet.rs;
			while (resultSet.next()) {
				utStub = fillUtStubField(resultSet);
				stubList.add(utStub);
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
		return stubList;
	}

	/**
	 * ResultSet을 이용하여 UtStub에 값을 채운다.
	 *
	 * @return utStub
	 */
	private UtStub fillUtStubField(ResultSet resultSet) throws SQLException {
		// Precondition: resultSet is positioned on a row and contains all seven UtStub columns
		// read below, which is why callers use SELECT *.
		UtStub utStub = new UtStub();
		utStub.setStubName(resultSet.getString(UtStubTable.COL_STUB_NAME));
		utStub.setIdTest(resultSet.getLong(UtStubTable.COL_ID_TEST));
		// insert stores getStubKind().ordinal() in this same column, and fromInteger turns the
		// stored number into the enum.
		utStub.setStubKind(UtStub.StubKind.fromInteger(resultSet.getInt(UtStubTable.COL_KIND)));
		utStub.setActive(resultSet.getBoolean(UtStubTable.COL_IS_ACTIVE));
		utStub.setFileName(resultSet.getString(UtStubTable.COL_FILENAME));
		utStub.setSignatureHash(resultSet.getString(UtStubTable.COL_SIGNATUREHASH));
		utStub.setDescription(resultSet.getString(UtStubTable.COL_DESCRIPTION));

		// Kind, update time, translation unit and compile flag come from the UtFile row with the
		// same fileName, when there is one. Each stub read costs one more lookup, and stubKind and
		// kind end up as two separate fields.
		UtFileTable utFileTable = new UtFileTable(projectDBUrl);
		// The lookup uses the fileName read just above, so that field must be set before this
		// call.
		UtFile utFile = utFileTable.getUtFile(utStub.getFileName());
		if (utFile != null) {
			utStub.setKind(utFile.getKind());
			utStub.setUpdateTime(utFile.getUpdateTime());
			utStub.setIdTranslationUnit(utFile.getIdTranslationUnit());
			utStub.setCompileFlag(utFile.getCompileFlag());
		}

		return utStub;
	}

	public void insert(UtStub stub) {

		// The column order here must match the order of the values appended below: name, kind
		// ordinal, active flag as 1 or 0, file name, signature hash, idTest. Description is not
		// written by this method; update sets it.
		StringBuffer query = new StringBuffer();
		query.append(" INSERT INTO ").append(TABLE_NAME).append(" ");
		query.append(" (stubName,kind,isActive,fileName,signatureHash,idTest) ");
		query.append("  VALUES ( ");
		// String values go through escapeSingleQuote, so "a'b" becomes the literal 'a''b'. A null
		// getter result comes back as null and is appended as the text null between the quotes.
		query.append("'").append(escapeSingleQuote(stub.getStubName())).append("', ");
		query.append(stub.getStubKind().ordinal()).append(", ");
		if (stub.isActive()) {
			query.append("1, ");
		} else {
			query.append("0, ");
		}
		query.append("'").append(escapeSingleQuote(stub.getFileName())).append("', ");
		query.append("'").append(escapeSingleQuote(stub.getSignatureHash())).append("', ");
		query.append(stub.getIdTest()).append(");");

		// The UtStub row is written before the UtFile row. If the UtFile insert fails, the UtStub
		// row already written is not removed here, and the error is printed and logged.
		try {
			DBUtil.executeUpdate(query.toString(), projectDBUrl);
			UtFileTable utFileTable = new UtFileTable(projectDBUrl);
			utFileTable.insert(stub);

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}
	}

	public void update(UtStub utStub) {
		// Sets stubName and description on each UtStub row with the stub's file name, then passes
		// the stub to UtFileTable.update. If the first statement throws, the UtFile update is
		// skipped, and the error is logged but not printed.
		UpdateSQL updateSQL = new UpdateSQL(UtStubTable.TABLE_NAME);
		List<String> columns = new ArrayList<>();
		columns.add(UtStubTable.COL_STUB_NAME);
		columns.add(UtStubTable.COL_DESCRIPTION);
		updateSQL.setColumns(columns);

		List<String> values = new ArrayList<>();
		values.add(QueryUtil.singleQuotationMark(utStub.getStubName()));
		values.add(QueryUtil.singleQuotationMark(utStub.getDescription()));
		updateSQL.setValues(values);

		updateSQL.setWhere(UtStubTable.COL_FILENAME + "=" + QueryUtil.singleQuotationMark(utStub.getFileName()));
		try {
			DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);

			UtFileTable utFileTable = new UtFileTable(projectDBUrl);
			utFileTable.update(utStub);

		} catch (SQLException e) {
			logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery() , e);
		}
	}

	public void delete(UtStub utStub) {
		// Removes only the UtStub rows whose fileName matches; this method does not touch the
		// related UtFile row.
		DeleteSQL deleteSQL = new DeleteSQL(UtStubTable.TABLE_NAME);
		deleteSQL.setWhere(UtStubTable.COL_FILENAME + "=" + QueryUtil.singleQuotationMark(utStub.getFileName()));
		try {
			DBUtil.executeUpdate(deleteSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery() , e);
			e.printStackTrace();
		}
	}

	/**
	 * SQL 문자열 리터럴 안에 넣을 값의 작은따옴표를 이스케이프한다. null 은 그대로 둔다.
	 */
	private static String escapeSingleQuote(String value) {
		// Doubling is how a quote is written inside a single-quoted SQL literal: "a'b" becomes
		// "a''b".
		return value == null ? null : value.replace("'", "''");
	}
}
