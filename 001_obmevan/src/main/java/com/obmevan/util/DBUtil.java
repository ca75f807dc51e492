package com.obmevan.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.List;

/**
 * DB汎用処理ユーティリティ
 *
 */
public class DBUtil {
    /**
     * SQLite JDBC URLs start with this prefix, e.g. "jdbc:sqlite:" followed by the database file
     * path.
     */
    public static final String jdbcPrefix = "jdbc:sqlite:";

    static {
        // Registers the SQLite driver once, when the class loads. A load failure is only printed,
        // so later connection attempts fail instead.
        try {
            System.out.print("Load JDBC Driver...");
            Class.forName("org.sqlite.JDBC");
            System.out.println("OK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * These three fields are the shared-connection state. They are only changed inside
     * synchronized static methods, which hold the class lock.
     */
    private volatile static boolean continuousOperation = false;
    private volatile static Connection currentConnection = null;
    private volatile static String currentDbUrl = null;

    /**
     * In continuous mode, every call gets the one shared connection opened for the first URL,
     * reopened if it was cleared. A different URL throws until the mode is unset. Auto-commit is
     * turned off, so its writes persist only through commit or unset. Outside the mode, each call
     * opens a new connection.
     */
    private synchronized static Connection getConnection(String url)
            throws SQLException {
        if (continuousOperation) {

            if (currentDbUrl == null) {
                currentDbUrl = url;
                currentConnection = DriverManager.getConnection(currentDbUrl);
            } else if (!currentDbUrl.equals(url)) {
                throw new SQLException(
                        "Previous connection has not been closed.");
            } else {
                if (currentConnection == null) {
                    currentConnection = DriverManager
                            .getConnection(currentDbUrl);
                }
            }
            currentConnection.setAutoCommit(false);
            return currentConnection;
        } else {
            return DriverManager.getConnection(url);
        }
    }

    /**
     * Starts continuous operation: one shared connection is used until it is unset.
     *
     * @throws SQLException
     */
    public synchronized static void setContinuousOperation()
            throws SQLException {
        // Not reentrant: a second set before unset throws.
        if (continuousOperation) {
            throw new SQLException("Another transaction is on.");
        }
        continuousOperation = true;
    }

    /**
     * Ends continuous operation, committing and closing the shared connection.
     *
     * @throws SQLException
     */
    public synchronized static void unsetContinuousOperation()
            throws SQLException {
        if (!continuousOperation) {
            throw new SQLException("There is no transaction to unset.");
        }
        // The flag is cleared first so that close() stops skipping resources again.
        continuousOperation = false;
        try {
            if (currentConnection != null) {
                // The shared connection has auto-commit off, so commit before closing
                try {
                    currentConnection.commit();
                } finally {
                    currentConnection.close();
                }
            }
        } finally {
            currentDbUrl = null;
            currentConnection = null;
        }
    }

    /**
     * DBへDDL,DMLを発行<br>
     *
     * data定義やすべての操作<br>
     * 複数DDL,DMLが混在してもOK<br>
     *
     * @param[in] sql DDL,DMLのリスト<br>
     * @param[in] jdbcUrl jdbcURL<br>
     *
     * @return SQLの実行結果sqlsのすべてがOKならTrue, NGならFalse<br>
     *
     * @throws SQLException
     *
     */
    public synchronized static boolean execute(List<String> sql, String jdbcUrl)
            throws SQLException {
        String[] sqlsInArray = new String[sql.size()];
        sqlsInArray = sql.toArray(sqlsInArray);
        return execute(sqlsInArray, jdbcUrl);
    }

    /**
     * @param[in] sql DDL,DMLのArray<br>
     * @param[in] jdbcUrl JDBCURL<br>
     *
     * @return SQLの実行結果sqlsのすべてがOKならTrue, NGならFalse<br>
     *
     * @throws SQLException
     */
    public synchronized static boolean execute(String[] sql, String jdbcUrl)
            throws SQLException {
        boolean rst = false;
        Connection conn = null;
        Statement stat = null;
        Savepoint sp = null;
        try {
            conn = getConnection(jdbcUrl);
            // Auto-commit off makes the whole array one transaction.
            conn.setAutoCommit(false);
            if (continuousOperation)
                sp = conn.setSavepoint();
            stat = conn.createStatement();
            if (sql == null)
                throw new IllegalArgumentException("sql is null");
            for (int i = 0; i < sql.length; i++) {
                // execute() gives false for DDL and updates, which is no failure: errors throw.
                stat.execute(sql[i]);
            }
            conn.commit();
            rst = true;
        } catch (SQLException e) {
            // Any SQL error rolls back everything this call ran, then is rethrown.
            if (conn != null && sp != null)
                conn.rollback(sp);
            else if (conn != null)
                conn.rollback();
            throw e;
        } finally {
            close(conn, stat, null);
        }
        return rst;
    }

    /**
     * DBへDDLのSQLを発行<br>
     *
     * data定義やすべての操作<br>
     * 単独のDMLはexecuteUpdateで発行<br>
     *
     * @param[in] sql DDLのSQL<br>
     * @param[in] jdbcUrl jdbcURL<br>
     *
     * @return Statement.execute()の実行結果<br>
     *
     * @throws SQLException
     */
    public synchronized static boolean execute(String sql, String jdbcUrl)
            throws SQLException {
        boolean rst = false;
        Connection conn = null;
        Statement stat = null;
        try {
            conn = getConnection(jdbcUrl);
            stat = conn.createStatement();
            rst = stat.execute(sql);
        } finally {
            close(conn, stat, null);
        }
        return rst;
    }

    /**
     * 複数DMLをDBに発行する
     *
     * SQLのリストにあるすべてのDMLが成功すればTrueを返す<br>
     *
     * @param[in] sql DMLのリスト<br>
     * @param[in] jdbcUrl jdbcURL<br>
     *
     * @return すべてのDMLが成功したらTrue<br>
     *  失敗した場合はrollbackしてSQLExceptionをスローする<br>
     * @note 自動的にCloseされる<br>
     *
     * @throws SQLException
     */
    public synchronized static boolean executeUpdate(List<String> sql,
            String jdbcUrl) throws SQLException {
        String[] sqlsInArray = new String[sql.size()];
        sqlsInArray = sql.toArray(sqlsInArray);
        return executeUpdate(sqlsInArray, jdbcUrl);
    }

    /**
     * 複数DMLをDBに発行する<br>
     *
     * SQLのリストにあるすべてのDMLが成功すればTrueを返す<br>
     *
     * @param[in] sql DMLのリスト<br>
     * @param[in] jdbcUrl jdbcURL<br>
     *
     * @return すべてのDMLが成功したらTrue<br>
     *  失敗した場合はrollbackしてSQLExceptionをスローする<br>
     * @note 自動的にCloseされる<br>
     *
     * @throws SQLException
     */
    public synchronized static boolean executeUpdate(String[] sql,
            String jdbcUrl) throws SQLException {
        boolean rst = false;
        Connection conn = null;
        Statement stat = null;
        Savepoint sp = null;
        try {
            conn = getConnection(jdbcUrl);
            // All statements run in one transaction. The first failure rolls back every earlier
            // one and rethrows. An empty array commits nothing and returns true.
            conn.setAutoCommit(false);
            if (continuousOperation)
                sp = conn.setSavepoint();
            stat = conn.createStatement();
            if (sql == null)
                throw new IllegalArgumentException("sql is null");
            for (int i = 0; i < sql.length; i++) {
                stat.executeUpdate(sql[i]);
            }
            conn.commit();
            rst = true;
        } catch (SQLException e) {
            if (conn != null && sp != null)
                conn.rollback(sp);
            else if (conn != null)
                conn.rollback();
            throw e;
        } finally {
            close(conn, stat, null);
        }
        return rst;
    }

    /**
     * DBへDMLを発行する
     *
     * @param[in] sql DMLのSQL<br>
     * @param[in] jdbcURL<br>
     *
     *
     * @retval updateCount Statement.executeUpdate()の実行結果。<br>
     * Statement.executeUpdate()参照<br>
     *
     * @note 自動的にCloseされる<br>
     *
     * @throws SQLException
     */
    public synchronized static int executeUpdate(String sql, String jdbcUrl)
            throws SQLException {
        int updateCount = -111;
        Connection conn = null;
        Statement stat = null;
        try {
            conn = getConnection(jdbcUrl);
            stat = conn.createStatement();
            updateCount = stat.executeUpdate(sql);
        } finally {
            close(conn, stat, null);
        }
        return updateCount;
    }

    /**
     * DBに発行したSQLステートメントの情報を含むクラス
     *
     *
     */
    public static class DBResourceSet {
        /**
         * conn and stmt are private, so the only way to release them is close(DBResourceSet).
         */
        private Connection conn;
        private Statement stmt;
        public ResultSet rs;
    }

    /**
     * DBへクエリー発行をする<br>
     *
     * @param[in] sql クエリーのSQL
     * @param[in] jdbcUrl jdbcURL<br>
     *
     * @retval rst DBへ値を読み込むためのクラス<br>
     * Exceptionが起きた場合、リソースのcloseを行ったあとExceptionをスローする<br>
     * @note Exceptionが起きた場合自動的にCloseされる<br>
     *
     * @throws SQLException
     */
    public synchronized static DBResourceSet executeQuery(String sql,
            String jdbcUrl) throws SQLException {
        // On success the connection, statement and result set stay open. The caller owns them and
        // must pass the set to close(DBResourceSet).
        DBResourceSet rst = new DBResourceSet();
        try {
            rst.conn = getConnection(jdbcUrl);
            rst.stmt = rst.conn.createStatement();
            rst.rs = rst.stmt.executeQuery(sql);
        } catch (SQLException e) {
            // 生きているリーソースを明示的にCloseすること
            close(rst);
            throw e;
        }
        return rst;
    }

    // DB関連リソース解放処理する
    public synchronized static void close(Connection conn, Statement stmt,
            ResultSet rs) throws SQLException {
        // In continuous mode this returns without closing anything, so the shared connection
        // survives for the next call.
        if (continuousOperation)
            return;
        if (rs != null) {
            rs.close();
        }
        if (stmt != null) {
            stmt.close();
        }
        if (conn != null && (!conn.isClosed())) {
            conn.close();
        }
    }

    // 生きているリーソースを明示的にCloseすること
    public synchronized static void close(DBResourceSet set) throws SQLException {
        if (continuousOperation)
            return;
        if (set != null)
            close(set.conn, set.stmt, set.rs);
    }

    /**
     * 対象のテーブルからIdの最大値を取得
     *
     * MAXの戻り値がNULLの場合、getLongは0を返す
     *
     * @param[in] 対象のテーブル指定
     * @param[in] idカラム文字列<br>
     * @param[in] jdbcURL<br>
     *
     * @retval rst Idの最大値を返す<br>
     * 取得がエラーになるとExceptionをスローする<br>
     *
     * @note 取得後自動的Closeされる<br>
     *
     * @throws SQLException
     */
    public synchronized static long getMaxId(String tableName,
            String idColumnName, String jdbcURL) throws SQLException {
        // 0が帰ってきたらテーブルにデータがない
        long rst = 0;
        DBResourceSet result = null;
        try {
            // Table and column names are concatenated as given. Only string values passed through
            // sanitizeStringForSql have quotes doubled.
            String sql = new StringBuilder("select MAX(").append(idColumnName)
                    .append(") maxId from ").append(tableName).toString();
            result = executeQuery(sql, jdbcURL);
            rst = result.rs.getLong("maxId");
        } finally {
            close(result);
        }
        return rst;
    }

    /**
     * 文字列のシングルクォートをサニタイズする<br>
     *
     * 文字列のシングルクォートを二つのシングルクォートに置き換えてSQLインジェクション対策。
     *
     * @param[in] sqlValue シングルクォートがある文字列<br>
     *
     * @retval シングルクォートがエスケープされた文字列<br>
     */
    public synchronized static String sanitizeStringForSql(String sqlValue) {
        // Doubles each single quote, e.g. it's becomes it''s. A null argument throws
        // NullPointerException.
        String sanitizedString = sqlValue.replace("'", "''");
        return sanitizedString;
    }


    /**
     * Get the arguments to exec for DB Update.<br>
     *
     * @param[in] seperator between arguments<br>
     * @param[in] Targets all the arguments needed for VALUES of INSERT INTO SQL Statement<br>
     *
     * @retval StringValue output as SQL statement<br>
     *
     * @note Strings are quoted and escaped, Booleans become 1 or 0, other values are appended as they are.<br>
     *
     */
    public synchronized static String joinArgumentsForInsertSQLStatement(String joinParameter, Object... list) {
        StringBuilder sb = new StringBuilder();

        // Example: (", ", "a'b", true, 5) gives 'a''b', 1, 5. A null element is appended as the
        // text null. An empty list gives an empty string.
        for (int i = 0; i < list.length; i++) {

            Object target = list[i];
            if (target instanceof String) {
                sb.append("'");
                sb.append(sanitizeStringForSql((String) target));
                sb.append("'");

            } else if (target instanceof Boolean) {
                Boolean booleanTarget = (Boolean) target;
                if (booleanTarget) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }

            } else {
                sb.append(list[i]);
            }

            if (i < list.length-1) {
                sb.append(joinParameter);
            }
        }

        return sb.toString();
    }

    /**
     * Joins the given strings with the separator.<br>
     *
     * @param[in] seperator between arguments<br>
     * @param[in] Targets all the strings to join<br>
     *
     * @retval StringValue output as SQL statement<br>
     *
     * @note No separator is put after the last string.<br>
     *
     */
    public synchronized static String joinArgumentsforWhereSQLStatement(String joinParameter,  String... stringlist) {
        StringBuilder sb = new StringBuilder();

        // Strings are appended raw, with no quoting. For example, (" AND ", "x=1", "y=2") gives
        // x=1 AND y=2.
        for (int i = 0; i < stringlist.length; i++) {
            sb.append(stringlist[i]);

            if (i < stringlist.length-1) {
                sb.append(joinParameter);
            }
        }

        return sb.toString();
    }

    /**
     * Builds a condition of the column name, the operator and the target value.<br>
     *
     * @param[in] operator between column and value<br>
     * @param[in] column name<br>
     * @param[in] target value<br>
     *
     * @retval StringValue output as SQL statement<br>
     *
     */
    public synchronized static String joinArgumentsforAndSQLStatement(String joinParameter, String columName, Object tagetData) {

        // Example: ("=", "name", "it's") gives name='it''s', and ("=", "flag", true) gives flag=1.
        StringBuilder sb = new StringBuilder();

        sb.append(columName).append(joinParameter);

        if (tagetData instanceof String) {
            sb.append("'");
            sb.append(sanitizeStringForSql(tagetData.toString()));
            sb.append("'");

        } else if (tagetData instanceof Boolean) {
            Boolean booleanTarget = (Boolean) tagetData;
            if (booleanTarget) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        } else {
            sb.append(tagetData);
        }

        return sb.toString();
    }

    /**
     * Get the SQL value by the Integer type for the DB.<br>
     *
     * @param[in] SQL statement that once picks up the Integer type from localDB<br>
     * @param[in] JDBC URL<br>
     *
     * @retval Integer type value of the statement, 0 on error<br>
     *
     */
    public static Integer getSingleIntegerValue(String query, String jdbcUrl) {

        // Any SQLException, including an empty result where getInt fails after next() returns
        // false, yields 0. So 0 cannot be told apart from a stored 0 or a NULL, which getInt also
        // reads as 0.
        DBResourceSet rs= null;
        try {
            rs= DBUtil.executeQuery(query, jdbcUrl);

            rs.rs.next();
            return rs.rs.getInt(1);

        } catch (SQLException e) {
            return 0;

        } finally {

            if (rs!= null && rs.rs!= null) {
                try {
                    DBUtil.close(rs);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
