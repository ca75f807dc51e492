/*
 * Reads and writes rows of the UtTest table in the database at projectDBUrl. It builds SQL text
 * with the DeleteSQL, InsertSQL and UpdateSQL builders or by string concatenation, and runs it
 * through DBUtil. Read methods join UtFile on fileName to get idTranslationUnit, and
 * setDataToModel turns each row into a UtTest. The flag column is a ten-character string, and the
 * character at FLAG_IS_CSV holds the CSV setting. Most methods print and log a SQLException and
 * fall back to null, an empty list or 0; insert(UtTest) logs it and rethrows instead. update and
 * insert(UtTest) also write the matching UtFile row through UtFileTable.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.DeleteSQL;
import com.obmevan.ut.core.util.db.sql.InsertSQL;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.core.util.db.sql.UpdateSQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**	
* UtTest 테이블관련 클래스 
*/	
public class UtTestTable extends UtDBTable{

	/**
	 * Table and column names that are concatenated directly into the SQL text of every query
	 * below, so they must match the real schema exactly.
	 */
	public static final String	TABLE_NAME		        = "UtTest";
	public static final String COL_ID_TEST			    = "idTest";
	public static final String COL_NAME				    = "name";
	public static final String COL_STATUS			    = "status";
	public static final String COL_IS_ACTIVE		    = "isActive";
	public static final String COL_DESCRIPTION	        = "description";
	public static final String COL_SETUP				= "setup";
	public static final String COL_TEARDOWN			    = "teardown";
	public static final String COL_SUCCESS_COUNT        = "successCount";
	public static final String COL_FAILURE_COUNT	    = "failureCount";
	public static final String COL_ERROR_COUNT          = "errorCount";
	public static final String COL_FILE_NAME            = "filename";
	public static final String COL_IS_MANAGED           = "isManaged";
	public static final String COL_VIEW_NAME            = "viewName";
	public static final String COL_FLAG                 = "flag";
	/**
	 * Character index into the ten-character flag string, not a bit mask: index 0 is '1' when the
	 * test is CSV and '0' otherwise.
	 */
	public static final int    FLAG_IS_CSV				= 0;


	/**	
	 * @param projectDBUrl  DB URL
	 */
	public UtTestTable(String projectDBUrl) {
		super(projectDBUrl);
	}

	/**	
	 * @methodInfo 
	 * - UtTest 테이블의 모든 정보를 삭제함
	 */
	public void deleteUtTestAll() {
		// Passes an empty list, which deleteUtTestOf handles by building one delete with an empty
		// where clause.
		deleteUtTestOf(new ArrayList<Long>());
	}


	/**	
	 * @param idTests - long 형의 id값으로 이루어진 List 객체
	 * @methodInfo 
	 * - List 가 비어 있으면 모든 UtTest 정보를 삭제함
	 */
	public void deleteUtTestOf(List<Long> idTests){
		List<String> queries = new ArrayList<String>();
		// A single builder is reused: each id overwrites the where clause, and getQuery captures
		// the SQL text before the next overwrite. For ids [3, 7] this gives two delete queries,
		// one with idTest=3 and one with idTest=7.
		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);

		for(Long idTest : idTests) {
			deleteSQL.setWhere(COL_ID_TEST + "=" + String.valueOf(idTest));
			queries.add(deleteSQL.getQuery());
		}

		if(idTests.isEmpty()) {
			deleteSQL.setWhere("");
			queries.add(deleteSQL.getQuery());
		}
		
		try {
			// The whole list is passed to DBUtil in one call. On failure the log shows only the
			// query the builder holds last, not every query in the list.
			DBUtil.execute(queries, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}

	/**	
	 * @param testName - UtTest의 테스트 이름
	 */
	public void deleteUtTestUseName(String testName) {
		DeleteSQL deleteSQL = new DeleteSQL(TABLE_NAME);
		// Doubling each single quote keeps the name inside one SQL string literal. For example,
		// O'Hara becomes 'O''Hara'.
		deleteSQL.setWhere(COL_NAME + "='" + testName.replace("'", "''") + "'");
		try {
			DBUtil.execute(deleteSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + deleteSQL.getQuery(), e);
		}
	}
	
	
	/**	
	 * @param utTest [UtTest 객체] 
	 * - UtTest 테이블에 담길 정보가 담긴 객체
	 */
	public void update(UtTest utTest) {
		UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);
		// Columns and values are matched by position, so the order of these five adds must match
		// the order of the five value adds below.
		List<String> columns = new ArrayList<String>();
		columns.add(COL_IS_MANAGED);
		columns.add(COL_VIEW_NAME);
		columns.add(COL_DESCRIPTION);
		columns.add(COL_IS_ACTIVE);
		columns.add(COL_FLAG);
		updateSQL.setColumns(columns);
		
		List<String> values = new ArrayList<String>();
		// Booleans are stored as 1/0 integers, and setDataToModel reads them back with getBoolean.
		values.add(String.valueOf(utTest.isManaged() ? 1 : 0));
		values.add(QueryUtil.singleQuotationMark(utTest.getViewName()));
		values.add(QueryUtil.singleQuotationMark(utTest.getDescription()));
		values.add(String.valueOf(utTest.isActive() ? 1 : 0));
		// The whole flag string is overwritten. Since getFlagValue sets only index 0, every other
		// flag position is written as '0'.
		values.add(QueryUtil.singleQuotationMark(getFlagValue(utTest)));
		updateSQL.setValues(values);
		updateSQL.setWhere(UtTestTable.COL_ID_TEST +"="+ utTest.getIdTest());
		try {
			DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);
			// The UtFile row is updated only after the UtTest update succeeds. Any SQLException is
			// logged and swallowed, so callers cannot see a failure.
			new UtFileTable(projectDBUrl).update(utTest);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery(), e);
		}
	}
	
	/**	
	 * @param utTest [UtTest 객체] 
	 * - UtTest 테이블에 담길 정보가 담긴 객체
	 * 
	 * @return flag 문자열
	 * @methodInfo 
	 * - flag 값을 생성함
	 */	
	
	public String getFlagValue(UtTest utTest) {
		// Starts from ten '0' characters and sets only index FLAG_IS_CSV. A CSV test gives
		// "1000000000" and any other test gives "0000000000".
		String value = "0000000000";
		if(utTest.isCSV()) {
			char[] data = value.toCharArray();
			data[FLAG_IS_CSV] = '1';
			value = String.valueOf(data);
		} else {
			char[] data = value.toCharArray();
			data[FLAG_IS_CSV] = '0';
			value = String.valueOf(data);
		}
		return value;
	}

	
	/**	
	 * @param utTest [UtTest 객체] 
	 * - UtTest 테이블에 담길 정보가 담긴 객체
	 * 
	 * @methodInfo 
	 * - UtTest 테이블에 insert 한다.
	 * - insert 하고 UtFile에도 insert
	 */
	
	public void insert(UtTest utTest) throws SQLException {
		InsertSQL insertSQL = new InsertSQL(TABLE_NAME);
		// The seven column names and the seven values below are matched by position.
		insertSQL.setColumns(new String[]{
				COL_ID_TEST,
				COL_NAME,
				COL_STATUS,
				COL_IS_ACTIVE,
				COL_FILE_NAME,
				COL_VIEW_NAME,
				COL_IS_MANAGED
		});
		insertSQL.setValues(new String[]{
				String.valueOf(utTest.getIdTest()),
				QueryUtil.singleQuotationMark(utTest.getName()),
				String.valueOf(utTest.getStatus()),
				String.valueOf(utTest.isActive() ? 1 : 0),
				QueryUtil.singleQuotationMark(utTest.getFileName()),
				QueryUtil.singleQuotationMark(utTest.getViewName()),
				String.valueOf(utTest.isManaged() ? 1 : 0)
		});
		
		try {
			// The exception is rethrown after logging. If the UtTest insert fails, the UtFile
			// insert below is never reached and the caller sees the error.
			DBUtil.executeUpdate(insertSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			logger.error(sqlErrorPrefix + "\nquery - " + insertSQL.getQuery(), e);
			throw e;
		}
		new UtFileTable(projectDBUrl).insert(utTest);
	}
	
	/**
	 * Maximum number of rows put into one multi-row insert statement built by the private
	 * insert(List).
	 */
	final static int ONE_INSERT_LIMIT = 500; 
	/**	
	 * @param utTests - UtTest 객체가 List 형태로 들어옴
	 * @methodInfo 
	 * - utTests List 가 정해진 크기(500) 보다 작을 시 모든 UtTest 정보를 UtTest 테이블에 insert 한다.
	 * - utTests List 길이가 정해진 크기 보다 클 시 다수의 인서트로 나누어서 인서트 시킨다. 
	 */
	public void insertList (List<UtTest> utTests) {
		int size = utTests.size();

		// 저장해야 할 객체가 적을 때  
		if(utTests.size() < ONE_INSERT_LIMIT) {
			insert(utTests);

		// 저장해야 할 객체가 ONE_INSERT_LIMIT 보다 크면 
		} else {
			// Ceiling division. For 1200 rows, count = (1200 + 499) / 500 = 3, and the chunks are
			// [0,500), [500,1000) and [1000,1200).
			int count = (size + ONE_INSERT_LIMIT - 1) / ONE_INSERT_LIMIT;
			for (int i = 0 ; i < count; i++) {
				int fromIndex = ONE_INSERT_LIMIT*i;
				int toIndex = 0;
				// Only the last chunk ends at size, so it may be shorter than ONE_INSERT_LIMIT.
				// Every other chunk is exactly 500 rows.
				if(i == count-1) {
					toIndex = size;
				} else {
					toIndex = ONE_INSERT_LIMIT *(i+1);
				}
				// subList gives a view on the same list, so the caller's list must not change
				// while the chunks are being inserted.
				insert(utTests.subList(fromIndex, toIndex));
			}
		}
	}

	/**
	 * Writes every row of the list with one statement of the form "insert into UtTest(cols) select
	 * ... union all select ...". Unlike insert(UtTest), it writes no UtFile rows, and it logs
	 * failures without rethrowing, so insertList goes on to the next chunk after a failed one.
	 */
	private void insert(List<UtTest> utTests) {
		StringBuilder builder = new StringBuilder();
		builder.append("insert into ");
		builder.append(TABLE_NAME);
		builder.append("(");
		builder.append(COL_ID_TEST+", ");
		builder.append(COL_NAME+", ");
		builder.append(COL_STATUS+", ");
		builder.append(COL_IS_ACTIVE+", ");
		builder.append(COL_FILE_NAME+", ");
		builder.append(COL_VIEW_NAME+", ");
		builder.append(COL_IS_MANAGED);
		builder.append(") ");

		for (int i = 0; i < utTests.size() ; i++) {
			UtTest utTest = utTests.get(i);
			// " union all " goes between the select parts only, never before the first one. Two
			// tests give "select a union all select b".
			if (i != 0) {
				builder.append(" union all ");
			}
			builder.append("select ");
			// Each select lists its values in the same order as the column list built above.
			builder.append(String.valueOf(utTest.getIdTest())+ ",");
			builder.append(QueryUtil.singleQuotationMark(utTest.getName()) + ",");
			builder.append(String.valueOf(utTest.getStatus())+ ",");
			builder.append(String.valueOf(utTest.isActive() ? 1 : 0)+ ",");
			builder.append(QueryUtil.singleQuotationMark(utTest.getFileName()) + ",");
			builder.append(QueryUtil.singleQuotationMark(utTest.getViewName()) + ",");
			builder.append(String.valueOf(utTest.isManaged() ? 1 : 0));
		}
		builder.append(";");

		try {
			DBUtil.executeUpdate(builder.toString(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + builder.toString(), e);
		}
	}


	/**	
	 * @param idTest - UtTest 객체의 id 값
	 * @return UtTest 목록
	 * @methodInfo 
	 * - idTest 값이 0 이 아닐 경우 해당 UtTest 만, 0 이면 전체를 UtFile 과 매핑하여 return
	 */
	public List<UtTest> getUtTestListFromDB(long idTest) {
		// The inner join on fileName returns only tests that have a matching UtFile row, and that
		// row supplies idTranslationUnit.
		String query = "SELECT f.idTranslationUnit, t.* "
					 + "  FROM " + TABLE_NAME + " t"
					 + ", UtFile f"
					 + " WHERE f.fileName"
					 + " = t.fileName";
					 
		// An idTest of 0 means no id filter, so every joined test is returned.
		if (idTest != 0) {
			query += " AND t." + COL_ID_TEST + "=" + idTest;
		}

		DBUtil.DBResourceSet dbResourceSet = null;

		try{
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
			
			// setDataToModel reads every row before the finally block closes the result set. On
			// SQLException the caller gets null rather than an empty list.
			return setDataToModel(dbResourceSet);
		} catch (SQLException e) {
			e.printStackTrace();			
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			
			return null;
		} finally{
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			}
		}
		
	}

	/**	
	 * @param idTest - UtTest 객체의 id 값
	 * @return UtTest 의 name
	 * @methodInfo 
	 * - id 값으로 UtTest에 등록된 name을 찾을 수 있음
	 */
	public String getUtTestName(Long idTest) {
		StringBuffer query = new StringBuffer();
		query.append("SELECT ");
		List<String> columns = new ArrayList<String>();
		columns.add(COL_NAME);
		query.append(makeQuery(columns));
		query.append(" FROM ");
		query.append(UtTestTable.TABLE_NAME);
		query.append(" WHERE ");
		query.append(UtTestTable.COL_ID_TEST);
		query.append(" = ");
		query.append(idTest);

		DBUtil.DBResourceSet dbResourceSet = null;
		String name = null;

		try{
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);

			// The loop keeps the name from the last row it reads. The result is null if no row
			// matches or the query fails.
			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while(resultSet.next()){
					name = resultSet.getString(COL_NAME);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return name;
	}

	/**
	 * Reads columns by label, so the query must return the UtTest columns plus idTranslationUnit.
	 * If a SQLException is thrown while reading, the rows already mapped are still returned.
	 */
	private List<UtTest> setDataToModel(DBUtil.DBResourceSet dbResourceSet){
		List<UtTest> resultList = new ArrayList<UtTest>();

		try {
			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while(resultSet.next()){
					UtTest uttest = new UtTest();
					uttest.setIdTranslationUnit(resultSet.getLong("idTranslationUnit"));
					uttest.setName(resultSet.getString(COL_NAME));
					uttest.setIdTest(resultSet.getLong(COL_ID_TEST));
					uttest.setActive(resultSet.getBoolean(COL_IS_ACTIVE));
					uttest.setSuccessCnt(resultSet.getInt(COL_SUCCESS_COUNT));
					uttest.setFailureCnt(resultSet.getInt(COL_FAILURE_COUNT));
					uttest.setErrorCnt(resultSet.getInt(COL_ERROR_COUNT));
					uttest.setDescription(resultSet.getString(COL_DESCRIPTION));
					uttest.setFileName(resultSet.getString(COL_FILE_NAME));
					uttest.setManaged(resultSet.getBoolean(COL_IS_MANAGED));
					uttest.setViewName(resultSet.getString(COL_VIEW_NAME));
					String flag = resultSet.getString(COL_FLAG);
					// A missing flag is treated as ten zeros, so charAt(FLAG_IS_CSV) below always
					// has a character to read.
					if(flag == null) {
						flag = "0000000000";
					}
					uttest.setFlag(flag);
					
					// FLAG_IS_CSV 파싱 
					if(flag.charAt(FLAG_IS_CSV) == '1') {
						uttest.setCSV(true);
					} else {
						uttest.setCSV(false);
					}
					resultList.add(uttest);
				}

			} 

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix+"[UtTest] setDataToModel", e);
		}
		return resultList;
	}

	public List<String> getUtTestNames(){
		// An empty name skips the WHERE clause in the overload below, so every name is returned.
		return getUtTestNames("");
	}

	/**	
	 * @param testName - UtTest의 테스트 이름
	 * @return 테스트 이름 목록
	 * @methodInfo 
	 * - testName 이 비어 있으면 모든 이름을, 아니면 testName_ 으로 시작하는 이름을 return
	 */
	public List<String> getUtTestNames(String testName){
		List<String> testNames = new ArrayList<String>();
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(COL_NAME);
		query.append(" FROM ");
		query.append(TABLE_NAME);

		if(! testName.isEmpty()) {
			query.append(" WHERE ");
			query.append(COL_NAME);
			query.append(" LIKE ");
			// In LIKE, '_' matches any single character and '%' matches any run of characters. So
			// "abc_%%" matches names made of "abc" followed by at least one more character.
			query.append("'"+testName.replace("'", "''")+"_%%'");
		}
		

		DBUtil.DBResourceSet dbResourceSet = null;
		try{
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);

			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while(resultSet.next()){
					testNames.add(resultSet.getString(COL_NAME));
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return testNames;
	}

	/**	
	 * @param testName - UtTest의 테스트 이름
	 * @return testName_ 으로 시작하는 viewName 목록
	 */
	public List<String> getUtTestViewNames(String testName){
		List<String> testNames = new ArrayList<String>();
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(COL_VIEW_NAME);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_VIEW_NAME);
		query.append(" LIKE ");
		// The filter is always applied. With an empty testName the pattern is "_%%", which matches
		// any view name of at least one character.
		query.append("'"+testName.replace("'", "''")+"_%%'");
		

		DBUtil.DBResourceSet dbResourceSet = null;
		try{
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);

			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while(resultSet.next()){
					testNames.add(resultSet.getString(COL_VIEW_NAME));
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}
		return testNames;
	}

	/**	
	 * @methodInfo 
	 * - 모든 UtTest 의 isActive 값을 0 으로 바꾼다.
	 */
	public void updateFalseOfIsActive() {
		// No where clause is set, so the single isActive=0 value applies to every row.
		UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(COL_IS_ACTIVE);
		updateSQL.setColumns(columns);
		
		List<String> values = new ArrayList<String>();
		values.add("0");
		updateSQL.setValues(values);

		try {
			DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery(), e);
		}
	}

	/**	
	 * @param idTest - UtTest 객체의 id 값
	 * @return update 쿼리
	 * @methodInfo 
	 * - 해당 UtTest 의 isActive 정보를 true 로 바꾸는 쿼리를 생성함
	 */
	private String generateTrueOfIsActiveQueriesUse(Long idTest) {
		UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(COL_IS_ACTIVE);
		updateSQL.setColumns(columns);
		
		List<String> values = new ArrayList<String>();
		values.add("1");
		updateSQL.setValues(values);
		// Builds only the SQL text; nothing is run here. The caller decides when to execute it.
		updateSQL.setWhere(COL_ID_TEST + "=" + idTest);

		return updateSQL.getQuery();
	}

	/**	
	 * @param utTests - UtTest 객체가 List 형태로 들어옴
	 * @methodInfo 
	 * - utTests 각각의 쿼리를 만들어 한번에 실행하여 isActive 를 true 로 바꿈
	 */
	public void updateTrueOfIsActiveUse(List<UtTest> utTests) {
		List<String> queries = new ArrayList<String>();

		for(UtTest utTest : utTests) {
			// One update query is built for each test, and all of them are passed to DBUtil
			// together below.
			queries.add(generateTrueOfIsActiveQueriesUse(utTest.getIdTest()));
		}
		try {
			DBUtil.executeUpdate(queries, projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			// Only the first query is logged, even when a later one failed.
			logger.error(sqlErrorPrefix + "\nquery - " + queries.get(0), e);
		}
	}

	/**	
	 * @param utTests - UtTest 객체가 List 형태로 들어옴
	 * @methodInfo 
	 * - UtTest 의 다수 정보의 isActive 값을 DB에서 바꿈
	 */
	public void updateIsActive(List<UtTest> utTests) {
		// The two '?' placeholders are bound for each test, so values are not quoted into the
		// text. Index 1 is isActive and index 2 is idTest.
		String query = "UPDATE"
					+ " " + TABLE_NAME + " SET"
					+ " " + COL_IS_ACTIVE + "=?"
					+ " WHERE"
					+ " " + COL_ID_TEST + "=?";

		Connection conn = null;
		PreparedStatement stat = null;
		try {
			// The only method here that opens its own connection through DriverManager and not
			// through DBUtil.
			conn = DriverManager.getConnection(projectDBUrl);
			// With auto-commit off, all the updates commit together. The first failure jumps to
			// the catch block, which rolls back every update already run.
			conn.setAutoCommit(false);
			stat = conn.prepareStatement(query);
			for(UtTest utTest:utTests) {
				stat.setBoolean(1, utTest.isActive());
				stat.setLong(2, utTest.getIdTest());
				stat.executeUpdate();
			}
			conn.commit();
		} catch (SQLException e) {
			if(conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
		} finally {
			if(conn != null) {
				try {
					DBUtil.close(conn, stat, null);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public List<UtTest> getActiveUtTests() {
		// Same join as getUtTestListFromDB, with the filter isActive = 1 in place of an id filter.
		String query = "SELECT f.idTranslationUnit, t.* "
					 + "  FROM " + UtTestTable.TABLE_NAME + " t, UtFile f" 
					 + " WHERE t." + UtTestTable.COL_IS_ACTIVE + " = 1"
					 + " AND f.fileName = t.fileName";
		
		DBUtil.DBResourceSet dbResourceSet = null;
		
		try{
			dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
			
			return setDataToModel(dbResourceSet);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			
			return null;
		} finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			}
		}
	}

	/**	
	 * @return 마지막 테스트의 id 값
	 * @methodInfo 
	 * - 마지막 테스트의 id 값을 return 해준다.
	 */
	public long getLastUtTestID() {
		// Stays 0 when the table is empty, because MAX gives NULL and the equality then matches no
		// row. It also stays 0 when the query fails.
		Long lastUtTestID = 0l;
		StringBuffer query = new StringBuffer();

		query.append("SELECT ");
		query.append(COL_ID_TEST);
		query.append(" FROM ");
		query.append(TABLE_NAME);
		query.append(" WHERE ");
		query.append(COL_ID_TEST);
		// The subquery picks the highest idTest, and the outer select returns that row's id.
		query.append("=(SELECT MAX(");
		query.append(COL_ID_TEST);
		query.append(") FROM ");
		query.append(TABLE_NAME);
		query.append(")");

		DBUtil.DBResourceSet dbResourceSet = null;

		try{
			dbResourceSet = DBUtil.executeQuery(query.toString(), projectDBUrl);

			if(dbResourceSet.rs.getMetaData().getColumnCount() > 0) {
				ResultSet resultSet = dbResourceSet.rs;
				while(resultSet.next()){
					lastUtTestID =resultSet.getLong(COL_ID_TEST);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
		}finally {
			try {
				DBUtil.close(dbResourceSet);
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			}
		}

		return lastUtTestID;
	}
	
	/**	
	 * @param idTest UT 테스트 ID
	 * @methodInfo 
	 * - UT 테스트 로우를 초기화한다.
	 */
	public void initialize(long idTest) {
		UpdateSQL updateSQL = new UpdateSQL(TABLE_NAME);
		List<String> columns = new ArrayList<String>();
		columns.add(COL_STATUS);
		columns.add(COL_SUCCESS_COUNT);
		columns.add(COL_FAILURE_COUNT);
		columns.add(COL_ERROR_COUNT);
		// status and the three counts are set to 0, and the flag is set to ten zeros, which also
		// clears the CSV setting at index FLAG_IS_CSV.
		columns.add(COL_FLAG);
		updateSQL.setColumns(columns);
		
		List<String> values = new ArrayList<String>();
		values.add("0");
		values.add("0");
		values.add("0");
		values.add("0");
		//FLAG 초기화 
		values.add(QueryUtil.singleQuotationMark("0000000000")); 
		updateSQL.setValues(values);
		updateSQL.setWhere(COL_ID_TEST + "=" + idTest);

		try {
			DBUtil.executeUpdate(updateSQL.getQuery(), projectDBUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(sqlErrorPrefix + "\nquery - " + updateSQL.getQuery(), e);
		}
	}
}
