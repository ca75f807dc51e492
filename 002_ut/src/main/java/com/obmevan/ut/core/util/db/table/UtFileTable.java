/*
 * Writes and reads rows of the UtFile table, which are keyed in updates and lookups by file name.
 * Rows are inserted one at a time through InsertSQL, or in bulk as a single "insert … select …
 * union all" statement per chunk of 500. Updates either set only the translation unit id with
 * hand-built UPDATE text, or set all other columns through UpdateSQL. Lookups return the names of
 * files in one translation unit, or a single row by name. Every method sends its SQL through
 * DBUtil on the URL from UtDBTable, and it logs SQLExceptions instead of throwing them.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtFile;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.InsertSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.UpdateSQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table name: UtFile<br>
 * @see com.obmevan.ut.core.common.model.UtFile
 * 
 */
public class UtFileTable extends UtDBTable {

	// Table name
	public static final String TABLE_NAME = "UtFile";

	/**
	 * These are static constants, unlike the instance constants in the other table helpers. They
	 * are used both in built SQL and as result-set labels.
	 */
	public static final String FILE_NAME = "filename";

	public static final String KIND = "kind";

	public static final String ID_TRANSLATIONUNIT = "idTranslationUnit";

	public static final String COMPILE_FLAG = "compileFlag";

	public static final String UPDATE_TIME = "updateTime";

	/**
	 * 
	 * @param jdbcUrl
	 *            jdbc url
	 */
	public UtFileTable(String jdbcUrl) {
		super(jdbcUrl);
	}

	/**
	 * insert UtFile（单条插入）
	 * 
	 * @param utFile
	 */
	public void insert(UtFile utFile) {
		// The value array must follow the same order as the column array. Text fields go through
		// QueryUtil.singleQuotationMark, and numbers are written with String.valueOf.
		InsertSQL insertSQL = new InsertSQL(TABLE_NAME);

		insertSQL.setColumns(new String[] { FILE_NAME, KIND,
				ID_TRANSLATIONUNIT, COMPILE_FLAG, UPDATE_TIME });

		String[] values = new String[] {
				QueryUtil.singleQuotationMark(utFile.getFileName()),
				String.valueOf(utFile.getKind()),
				String.valueOf(utFile.getIdTranslationUnit()),
				QueryUtil.singleQuotationMark(utFile.getCompileFlag()),
				String.valueOf(utFile.getUpdateTime()), };

		insertSQL.setValues(values);

		try {
			DBUtil.execute(insertSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + insertSQL.getQuery(),
					e);
		}

	}

	/**
	 * 批量插入List<UtTest> utTests
	 * 
	 * @param utTests list of UtTest
	 */
	public void insertList(List<UtTest> utTests) {

		// An empty list returns at once. This also keeps the private insert from building a
		// statement with no select part.
		int size = utTests.size();
		if (size == 0) {
			return;
		}

		// 当数量小于500时，直接插入。
		if (utTests.size() < 500) {
			insert(utTests);
		}
		// 否则每次插入500条。
		else {
			// This is a ceiling division. For 1201 items it gives 1200/500+1 = 3 chunks, [0,500),
			// [500,1000) and [1000,1201). A list of exactly 500 also goes this way: 499/500+1 = 1
			// chunk, ending at size.
			int insertTimes = (size - 1) / 500 + 1;

			for (int i = 0; i < insertTimes; i++) {
				int start = 0;
				int end = 0;
				// 开始位置
				start = i * 500;
				// 最后一次插入，取多少是多少条。
				if (i == insertTimes - 1) {
					end = size;
				} else {
					end = 500 * (i + 1);
				}

				// subList is a view over utTests, so no elements are copied per chunk.
				insert(utTests.subList(start, end));
			} // for
		}
	}

	/**
	 * 批量插入。
	 * 
	 * @param utTests list of UtTest
	 */
	private void insert(List<UtTest> utTests) {

		// Builds one statement such as "insert into UtFile(filename, kind, idTranslationUnit,
		// compileFlag, updateTime) select 'a',1,2,'f',3 union all select …;". Each select must
		// list its values in the same order as the column list.
		StringBuilder sb = new StringBuilder();

		sb.append("insert into ");
		sb.append(TABLE_NAME);
		sb.append("(" + FILE_NAME + ", " + KIND + ", "
				+ ID_TRANSLATIONUNIT + ", " + COMPILE_FLAG + ", "
				+ UPDATE_TIME + ") ");

		for (int i = 0; i < utTests.size(); i++) {

			UtTest utTest = utTests.get(i);

			// insert into 表名 select value1 union all select value2 union all ...
			if (i != 0) {
				sb.append(" union all ");
			}

			sb.append("select ");
			sb.append(QueryUtil.singleQuotationMark(utTest.getFileName()) + ",");
			sb.append(String.valueOf(utTest.getKind()) + ",");
			sb.append(String.valueOf(utTest.getIdTranslationUnit()) + ",");
			sb.append(QueryUtil.singleQuotationMark(utTest.getCompileFlag())
					+ ",");
			sb.append(String.valueOf(utTest.getUpdateTime()));
		}

		sb.append(";");

		try {
			DBUtil.execute(sb.toString(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sb.toString(), e);
		}

	}

	/**
	 * Load suite files from UtFile table by idTranslationUnit as key.
	 * Only file names contained in idTestMap are returned.
	 * 
	 */
	public HashMap<String, String> loadSuiteFile(long idTranslationUnit,
			HashMap<String, String> idTestMap) {

		StringBuffer query = new StringBuffer();
		query.append("SELECT ");
		query.append(FILE_NAME);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(ID_TRANSLATIONUNIT + " = " + idTranslationUnit);

		DBUtil.DBResourceSet dbResourceSet = null;
		HashMap<String, String> suiteFilenameMap = new HashMap<String, String>();

		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);

			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {
					if (idTestMap.get(resultSet.getString(FILE_NAME)) == null) {
						continue;
					}
					// Column 1 is the same filename column checked above, since it is the only one
					// selected.
					String suiteFilename = resultSet.getString(1);
					suiteFilenameMap.put(suiteFilename, suiteFilename);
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
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(),
						e);
			}
		}

		return suiteFilenameMap;
	}

	/**
	 * 
	 * update UtFile idTranslationUnit field by fileName.
	 * 
	 */
	public void updateIdTranslationUnitField(String filename,
			long idTranslationUnit) {

		// Every row whose filename equals the given name gets the new translation unit id.
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE ").append(TABLE_NAME).append(" set ");
		sql.append(ID_TRANSLATIONUNIT + "=" + idTranslationUnit);
		// single quotes inside the file name are doubled so they stay within the SQL literal
		sql.append(" WHERE " + FILE_NAME + "=\'" + String.valueOf(filename).replace("'", "''") + "\'");

		try {
			DBUtil.executeUpdate(sql.toString(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sql.toString(), e);
		}

	}

	public void updateIdTranslationUnitFieldList(List<UtFile> utTestList,
			long idTranslationUnit) {
		// One UPDATE string is built per file. The whole list goes to DBUtil in a single
		// executeUpdate call.
		List<String> sqlList = new ArrayList<String>();
		for (UtFile utFile : utTestList) {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE ").append(TABLE_NAME).append(" set ");
			sql.append(ID_TRANSLATIONUNIT + "=" + idTranslationUnit);
			sql.append(" WHERE " + FILE_NAME + "=\'"
					+ String.valueOf(utFile.getFileName()).replace("'", "''") + "\'");
			sqlList.add(sql.toString());
		}

		try {
			DBUtil.executeUpdate(sqlList, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + sqlList.toString(), e);
		}

	}

	/**
	 * The column and value lists are paired by index. The filename only selects the row and is
	 * never changed.
	 */
	public void update(UtFile utFile) {
		UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);

		List<String> columns = new ArrayList<String>();
		columns.add(KIND);
		columns.add(UPDATE_TIME);
		columns.add(ID_TRANSLATIONUNIT);
		columns.add(COMPILE_FLAG);

		updateSQL.setColumns(columns);

		List<String> values = new ArrayList<String>();
		values.add(String.valueOf(utFile.getKind()));
		values.add(String.valueOf(utFile.getUpdateTime()));
		values.add(String.valueOf(utFile.getIdTranslationUnit()));
		values.add(QueryUtil.singleQuotationMark(utFile.getCompileFlag()));

		updateSQL.setValues(values);

		updateSQL.setWhere("filename="
				+ QueryUtil.singleQuotationMark(utFile.getFileName()));

		try {
			DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery(),
					e);
		}

	}

	public UtFile getUtFile(String fileName) {

		StringBuffer query = new StringBuffer();
		query.append(" SELECT * ");
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(FILE_NAME + "=" + QueryUtil.singleQuotationMark(fileName));

		DBUtil.DBResourceSet dbResourceSet = null;
		UtFile utFile = null;

		try {
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);

			if (dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while (resultSet.next()) {

					// A new object is built for each matching row, so if several rows share the
					// name, the last one read is returned. With no match or an SQL error, the
					// result stays null.
					utFile = new UtFile();

					utFile.setCompileFlag(resultSet.getString(COMPILE_FLAG));
					utFile.setFileName(resultSet.getString(FILE_NAME));
					utFile.setIdTranslationUnit(resultSet
							.getLong(ID_TRANSLATIONUNIT));
					utFile.setKind(resultSet.getInt(KIND));
					utFile.setUpdateTime(resultSet.getLong(UPDATE_TIME));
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
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(),
						e);
			}
		}

		return utFile;

	}

}
