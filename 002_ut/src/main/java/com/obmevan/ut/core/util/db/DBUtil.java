/*
 * Runs SQL against a JDBC URL; the SQLite JDBC driver is registered when the class initializes.
 * Each method opens its own connection, executes, and closes it in a finally block through close.
 * The exception is executeQuery, which hands a DBResourceSet back to the caller. The list and
 * prepared-statement variants switch off auto-commit, commit once after all statements, and on
 * SQLException roll back and rethrow, so their boolean result is either true or an exception.
 */
package com.obmevan.ut.core.util.db;

import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.common.model.UtTestdata;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * データベース操作ユーティリティクラス
 *
 */
public class DBUtil {

  // 1回のInsert句のValuesで登録可能な最大件数
  public static final int MULTI_RECORDS_INSERT_MAX_SIZE = 500;

  // ドライバのロード
  static {
    try {
      // Loading the class by name registers the driver with DriverManager. If the class is
      // missing, the error is only printed, and later getConnection calls fail with SQLException
      // instead.
      Class.forName("org.sqlite.JDBC");

    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }


  /**
   * 発行するSQLによる呼出用
   *
   * @param sql 実行するSQL文字列のリスト
   * @param jdbcUrl JDBCのURL
   * @return 成否
   * @throws SQLException 例外
   */
  public static boolean execute(List<String> sql, String jdbcUrl) throws SQLException {
    boolean rst = false;
    // The connection is opened before the try, so a failed connect throws straight out with
    // nothing to close or roll back.
    Connection conn = DriverManager.getConnection(jdbcUrl);
    Statement stat = null;

    try {
      // With auto-commit off, the whole batch is one transaction: a SQLException from any
      // statement rolls back all of them before being rethrown.
      conn.setAutoCommit(false);
      stat = conn.createStatement();
      if (sql != null) {
        for (int i = 0; i < sql.size(); i++) {
          stat.addBatch(sql.get(i));
        }
      } else {
        // A null list raises IllegalArgumentException, which the SQLException handler does not
        // catch, so no rollback is issued; the finally block still closes the connection.
        throw new IllegalArgumentException("sql is null");
      }
      stat.executeBatch();
      conn.commit();
      rst = true;
    } catch (SQLException e) {
      conn.rollback();
      throw (e);
    } finally {
      close(conn, stat, null);
    }
    return rst;
  }

  /**
   * 発行するSQLによる呼出用
   *
   * @param sql 実行するSQL文字列
   * @param jdbcUrl JDBCのURL
   * @return boolean
   * @throws SQLException 例外
   */
  public static boolean execute(String sql, String jdbcUrl) throws SQLException {
    boolean rst = false;
    Connection conn = null;
    Statement stat = null;

    try {
      conn = DriverManager.getConnection(jdbcUrl);
      stat = conn.createStatement();
      // This runs under the driver's default auto-commit. The result is Statement.execute's: true
      // when the first result is a ResultSet, and that ResultSet is closed along with the
      // statement.
      rst = stat.execute(sql);
    } finally {
      close(conn, stat, null);
    }

    return rst;
  }

  /**
   * 処理概要：Insert、アップデートなどの処理を行う。Updateを行う。
   *
   * @param sqlList 実行するSQL文字列のリスト
   * @param jdbcUrl JDBCのURL
   * @return boolean
   * @throws SQLException 例外
   */
  public static boolean executeUpdate(List<String> sqlList, String jdbcUrl) throws SQLException {
    boolean rst = false;
    Connection conn = DriverManager.getConnection(jdbcUrl);
    Statement stat = null;

    try {
      // Unlike the batch variant, each statement executes immediately and in order, yet all of
      // them share one transaction ended by the single commit. An empty list commits nothing and
      // returns true.
      conn.setAutoCommit(false);
      stat = conn.createStatement();
      if (sqlList != null) {
        for (String sql : sqlList) {
          stat.executeUpdate(sql);
        }
      } else {
        throw new IllegalArgumentException("sql is null");
      }
      conn.commit();
      rst = true;
    } catch (SQLException e) {
      conn.rollback();
      throw (e);
    } finally {
      close(conn, stat, null);
    }
    return rst;

  }
  /**
   * update、insert など rsが存在しないSQLを実行する
   *
   * @param sql 実行するSQL文字列
   * @param jdbcUrl JDBCのURL
   * @return 更新件数
   * @throws SQLException 例外
   */
  public static int executeUpdate(String sql, String jdbcUrl) throws SQLException {
    int updateCount = -111;

    Connection conn = null;
    Statement stat = null;

    try {
      conn = DriverManager.getConnection(jdbcUrl);
      stat = conn.createStatement();
      // The returned value is the driver's affected-row count for the statement.
      updateCount = stat.executeUpdate(sql);
    } finally {
      close(conn, stat, null);
    }

    return updateCount;
  }

  /**
   * execute文とデータ(ut_testcase)を与えるupdate処理を行う。
   *
   * @param query SQL文
   * @param jdbcUrl JDBCのURL
   * @param utTestcaseList UtTestcaseのリスト
   * @return boolean
   * @throws SQLException 例外
   */
  public static boolean executeUpdateForUtTestcase(String query, String jdbcUrl , ArrayList<UtTestcase> utTestcaseList) throws SQLException {
    boolean rst = false;
    Connection conn = DriverManager.getConnection(jdbcUrl);
    PreparedStatement stat = null;

    try {
      conn.setAutoCommit(false);
      // The query must have six placeholders in this order: test case id, test id, test case
      // number, then the fixed values 0, true and the eight-character string shown.
      stat = conn.prepareStatement(query);

      // One statement is reused for every element. A failure on any row rolls back the rows
      // already written in this call, and an empty list commits nothing and returns true.
      for (int i = 0; i < utTestcaseList.size(); i++) {
        stat.setLong(1, utTestcaseList.get(i).getIdTestCase());
        stat.setLong(2, utTestcaseList.get(i).getIdTest());
        stat.setInt(3, utTestcaseList.get(i).getTestcaseNo());
        stat.setInt(4, 0);
        stat.setBoolean(5, true);
        stat.setString(6, "00000000");
        stat.executeUpdate();
      }
      conn.commit();
      rst = true;
    } catch (SQLException e) {
      conn.rollback();
      throw (e);
    } finally {
      close(conn, stat, null);
    }
    return rst;

  }

  /**
   * execute文とデータ(ut_testcase)を与えるupdate処理を行う。
   *
   * @param query SQL文
   * @param jdbcUrl JDBCのURL
   * @param utTestcase UtTestcase クラス
   * @return boolean
   * @throws SQLException 例外
   */
  public static boolean executeUpdateForUtTestcase(String query, String jdbcUrl , UtTestcase utTestcase) throws SQLException {
    boolean rst = false;
    Connection conn = DriverManager.getConnection(jdbcUrl);
    PreparedStatement stat = null;

    try {
      conn.setAutoCommit(false);
      stat = conn.prepareStatement(query);
      // Binds the same six parameters as the list variant, for a single test case in its own
      // transaction.
      stat.setLong(1, utTestcase.getIdTestCase());
      stat.setLong(2, utTestcase.getIdTest());
      stat.setInt(3, utTestcase.getTestcaseNo());
      stat.setInt(4, 0);
      stat.setBoolean(5, true);
      stat.setString(6, "00000000");
      stat.executeUpdate();
      conn.commit();
      rst = true;
    } catch (SQLException e) {
      conn.rollback();
      throw (e);
    } finally {
      close(conn, stat, null);
    }
    return rst;

  }

/**
 * execute文とデータ(ut_testdata)を与えるupdate処理を行う。
 *
 * @param query SQL文
 * @param jdbcUrl JDBCのURL
 * @param utTestdataList UtTestDataのリスト
 * @return boolean
 * @throws SQLException 例外
 */
public static boolean executeUpdateForTestdata(String query, String jdbcUrl , ArrayList<UtTestdata> utTestdataList) throws SQLException {
  boolean rst = false;
  Connection conn = DriverManager.getConnection(jdbcUrl);
  PreparedStatement stat = null;

  try {
    conn.setAutoCommit(false);
    // The query must take six placeholders in this order: test case id, symbol, value kind as an
    // int, input value, then true twice.
    stat = conn.prepareStatement(query);

    // Every row goes through the same prepared statement inside one transaction, so a failure on
    // any row undoes the earlier rows too.
    for (int i = 0; i < utTestdataList.size(); i++) {
      stat.setLong(1, utTestdataList.get(i).getIdTestcase());
      stat.setString(2, utTestdataList.get(i).getSymbol());
      stat.setInt(3, utTestdataList.get(i).getValueKind());
      stat.setString(4, utTestdataList.get(i).getInValue());
      stat.setBoolean(5, true);
      stat.setBoolean(6, true);
      stat.executeUpdate();
    }
    conn.commit();
    rst = true;
  } catch (SQLException e) {
    conn.rollback();
    throw (e);
  } finally {
    close(conn, stat, null);
  }
  return rst;

}

  /**
   * execute文とデータ(ut_testdata)を与えるupdate処理を行う。
   *
   * @param query SQL文
   * @param jdbcUrl JDBCのURL
   * @param utTestdata UtTestdata クラス
   * @return boolean
   * @throws SQLException 例外
   */
  public static boolean executeUpdateForTestdata(String query, String jdbcUrl , UtTestdata utTestdata) throws SQLException {
    boolean rst = false;
    Connection conn = DriverManager.getConnection(jdbcUrl);
    PreparedStatement stat = null;

    try {
      conn.setAutoCommit(false);
      stat = conn.prepareStatement(query);
      // Same binding as the list variant, applied to one row in its own transaction.
      stat.setLong(1, utTestdata.getIdTestcase());
      stat.setString(2, utTestdata.getSymbol());
      stat.setInt(3, utTestdata.getValueKind());
      stat.setString(4, utTestdata.getInValue());
      stat.setBoolean(5, true);
      stat.setBoolean(6, true);
      stat.executeUpdate();
      conn.commit();
      rst = true;
    } catch (SQLException e) {
      conn.rollback();
      throw (e);
    } finally {
      close(conn, stat, null);
    }
    return rst;

  }

  /**
   * Select文対応のexecute<BR>
   * ResultSetも同時にClose処理対象に含める
   *
   * @param sql SQL文
   * @param jdbcUrl JDBCのURL
   * @return DBResourceSet クラス
   * @throws SQLException 例外
   */
  public static DBResourceSet executeQuery(String sql, String jdbcUrl) throws SQLException {
    DBResourceSet rst = new DBResourceSet();

    try {
      // On success nothing here is closed: the caller reads rs and must pass the set to
      // close(DBResourceSet) to release the statement and connection.
      rst.conn = DriverManager.getConnection(jdbcUrl);
      rst.stmt = rst.conn.createStatement();
      rst.rs = rst.stmt.executeQuery(sql);
    } catch (SQLException e) {
      try {
        // On failure, whatever was opened so far is released. A close error is attached as
        // suppressed, so the original SQLException is the one thrown.
        close(rst);
      } catch (SQLException closeError) {
        e.addSuppressed(closeError);
      }
      throw e;
    }

    return rst;
  }

  /**
   * DBリソース 開放処理
   *
   * @param conn コネクション
   * @param stmt ステートメント
   * @param rs ResultSet
   * @throws SQLException SQL例外
   */
  public static void close(Connection conn, Statement stmt, ResultSet rs) throws SQLException {

    // Closes from the innermost resource outward: result set, statement, then connection. Any
    // argument may be null.
    if (rs != null) {
      rs.close();
    }
    if (stmt != null) {
      stmt.close();
    }
    // A connection that is already closed is skipped.
    if (conn != null && (!conn.isClosed())) {
      conn.close();
    }
  }

  /**
   * DBResourceSetクラスのインスタンスに含まれる
   * Connection、Statement、ResultSetを開放
   *
   * @param set DBResourceSet クラスのインスタンス
   * @throws SQLException SQL例外
   */
  public static void close(DBResourceSet set) throws SQLException {

    // A null set is ignored.
    if (set != null) {
      DBUtil.close(set.conn, set.stmt, set.rs);
    }
  }

  /**
   * SQLのExecuteQuery等のうち、必要なクローズのみの管理を行う（Connection・Statement・ResultSet）<br>
   */

  public static class DBResourceSet {
    /**
     * These are private, yet DBUtil reads and writes them because the enclosing class can access a
     * nested class's private members. Callers outside DBUtil only get rs.
     */
    private Connection conn;
    private Statement stmt;
    public ResultSet rs;
  }
}
