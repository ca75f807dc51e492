/*
 * Keeps one shared in-memory copy of the test suites, suite scenarios and tests read from a SQLite
 * database, and serves lookups by ID, name, suite kind and parent. loadTestData skips work when
 * the same URL and database file timestamp were already loaded. Otherwise it loads suites, then
 * scenarios linking suites to test IDs, then test rows, then groups both by suite kind, and each
 * step relies on the maps the step before filled. Test objects come from serialized model files
 * near the database: those whose file timestamp is unchanged since the last load are reused from
 * the previous utTestIdMap, and the rest are restored. The maps are plain HashMaps with no
 * locking, while the timestamp scan runs on a thread pool.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.UtFile;
import com.obmevan.ut.core.common.model.UtSuite;
import com.obmevan.ut.core.common.model.UtSuite.UtSuiteKind;
import com.obmevan.ut.core.common.model.UtSuiteScenario;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtTestcase;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.DBUtil.DBResourceSet;
import com.obmevan.ut.module.umg.UtModelSerialization;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

/**
 * テスト仕様をDBから読み込み、保持するクラス。<br>
 *
 */

public class TestDataManager {
  /** シングルトンのインスタンス */
  private final static TestDataManager manager = new TestDataManager();
  /**
   * Sizes the pool in getLastModifiedMap at one worker per processor the JVM reports.
   */
  private final static int THREAD_COUNT = Runtime.getRuntime().availableProcessors();

  /** Singleton なので　private コンストラクタ */
  private TestDataManager() {
    // Creates one empty list per kind up front, so utSuiteMap.get and utTestMap.get return a list
    // for every kind; clearTestData, addUtSuite and putUtSuiteKindMap use these lists without null
    // checks.
    for (UtSuiteKind kind: UtSuiteKind.values()) {
      utSuiteMap.put(kind, new ArrayList<UtSuite>());
      utTestMap.put(kind, new ArrayList<UtTest>());
    }
  }

  public static TestDataManager getManager() {
    return manager;
  }

  /** グループ名－そのグループに含まれるテストスイートのリスト */
  private Map<UtSuiteKind, List<UtSuite>> utSuiteMap = new HashMap<UtSuiteKind, List<UtSuite>>();
  /** グループ名－そのグループに含まれるテストケースのリスト<br/>
   *<br/>ユーザーが使用するテストケースについてのみ表示 */
  private Map<UtSuiteKind, List<UtTest>> utTestMap = new HashMap<UtSuiteKind, List<UtTest>>();

  /** テストスイートID－テストスイート */
  private Map<Long, UtSuite> utSuiteIdMap = new HashMap<Long, UtSuite>();
  /** テストケースID－テストケース<br/>
      ユーザーが使用するテストケースについてのみ保持している */
  private Map<Long, UtTest> utTestIdMap = new HashMap<Long, UtTest>();

  /** テストケース-親テストスイートIDマップ */
  private Map<Long, Long> testSuiteParentMap = new HashMap<Long, Long>();
  /** テストケース-最終更新日時マップ */
  private Map<Long, Long> packedLastModifiedMap = new HashMap<Long, Long>();

  /** JDBC URL */
  private String jdbcURL = "";

  /** ロガー */
  private Logger logger = Logger.getLogger(TestDataManager.class);

  /**
   * 指定したIDのテストスイートを返す。<br/>
   *
   *
   * @param idUtSuite テストスイートID
   * @return テストスイート
   */
  public UtSuite getUtSuite(long idUtSuite) {
    // Returns null for an ID that was neither loaded nor added.
    return utSuiteIdMap.get(Long.valueOf(idUtSuite));
  }
  /**
   * 全テストスイートのリストを返す。<br/>
   *
   * @return テストスイートリスト
   */
  public List<UtSuite> getUtSuites() {
    // Copies the values into a new list, so callers may change it without touching the cache; the
    // order follows the HashMap, not the database.
    List<UtSuite> list = new ArrayList<UtSuite>();
    list.addAll(utSuiteIdMap.values());
    return list;
  }
  /**
   * 引数で指定されたグループに含まれるテストスイートのリストを返す。<br/>
   *
   *
   * @param utSuiteKind テストスイート種別
   * @return テストスイートリスト
   */
  public List<UtSuite> getUtSuites(UtSuiteKind utSuiteKind) {
    // Returns the held list itself, not a copy, so a caller's changes alter the grouping until the
    // next load rebuilds it.
    return utSuiteMap.get(utSuiteKind);
  }
  /**
   * 指定したIDのテストケースを返す。<br/>
   *
   *
   * @param idUtTest テストケースID
   * @return テストケース
   */
  public UtTest getUtTest(long idUtTest) {
    return utTestIdMap.get(Long.valueOf(idUtTest));
  }
  /**
   * 指定した名前のテストケースを返す。<br/>
   *
   *
   * @param name テストケース名
   * @return テストケース
   */
  public UtTest getUtTest(String name) {

    // Scans every held test without stopping at a match, so with duplicate names the last one
    // visited in HashMap order wins; gives null when no name matches. Only tests linked to a
    // scenario are held, so others are never found.
    UtTest utTest = null;
    for (UtTest comp : utTestIdMap.values()) {
      if (comp.getName().equals(name)) {
        utTest = comp;
      }
    }
    return utTest;
  }
  /**
   * 引数で指定されたグループに含まれるテストケースのリストを返す。<br/>
   *
   * @param utSuiteKind テストスイート種別
   * @return テストケースリスト
   */
  public List<UtTest> getUtTests(UtSuiteKind utSuiteKind) {
    return utTestMap.get(utSuiteKind);
  }
  /**
   * アクティブなテストケースを返す。<br/>
   *
   * @return テストケースリスト
   */
  public List<UtTest> getActiveUtTests() {
    // Filters the same set as getUtTest, so a test with no scenario is left out even when it is
    // active.
    List<UtTest> list = new ArrayList<UtTest>();
    for (UtTest utTest : utTestIdMap.values()) {
      if (utTest.isActive()) {
        list.add(utTest);
      }
    }
    return list;
  }
  /**
   * Registers the suite under its ID and in the list for the given kind, which need not equal the
   * suite's own kind field; a later load replaces both, since loadUtSuites clears the ID map and
   * putUtSuiteKindMap regroups from it.
   */
  public void addUtSuite(UtSuite utSuite, UtSuiteKind utSuiteKind) {
    utSuiteIdMap.put(utSuite.getIdUtSuite(), utSuite);
    utSuiteMap.get(utSuiteKind).add(utSuite);
  }

  /**
   * 保持しているテストデータをクリアする。
   */
  public void clearTestData() {

    for (UtSuiteKind ctrlKind: UtSuiteKind.values()) {
      utSuiteMap.get(ctrlKind).clear();
      utTestMap.get(ctrlKind).clear();
    }
    utSuiteIdMap.clear();
    utTestIdMap.clear();
    testSuiteParentMap.clear();
    packedLastModifiedMap.clear();
    // Resetting the URL and timestamp makes the next loadTestData call treat any database as not
    // yet loaded.
    jdbcURL = "";
    lastModified = 0;
  }

  /**
   * 与えられたリストからパック済みのUtTestが存在する場合はそのインスタンスを
   * 再利用する。
   *
   * @param list DBから参照したUtTestのリスト
   * @return パック済みのインスタンスがマージされたUtTestのリスト
   */
  private List<UtTest> getPackedUtTests(List<UtTest> list) {
    long beginTime = System.currentTimeMillis();
    // Maps each test ID to the timestamp of its serialized model file, or 0 when the file is
    // missing, computed in parallel.
    Map<Long, Long> lastModifiedMap = getLastModifiedMap(list);

    List<UtTest> packedUtTests = new ArrayList<UtTest>();
    List<UtTest> restorables = new ArrayList<UtTest>();
    // Splits the tests into those whose previous instance can be reused and those that must be
    // restored from their files.
    for (UtTest utTest: list) {
      UtTest packedUtTest = getCachedUtTest(utTest, lastModifiedMap);
      if (packedUtTest != null) {
        packedUtTests.add(packedUtTest);
      }
      else {
        restorables.add(utTest);
      }
    }
    if (!restorables.isEmpty()) {
      for (UtTest restorable: restorables) {
        // Records the current timestamp before restoring, so the next load compares against it: a
        // file stamped 2000 now is reused next time only if it is still 2000.
        packedLastModifiedMap.put(restorable.getIdTest(), lastModifiedMap.get(restorable.getIdTest()));
      }
      // Restores from the directory two levels above the database file: a database at
      // /w/p/db/ut.db gives /w/p. Null entries in the result are skipped later in loadUtTestList.
      packedUtTests.addAll(new UtModelSerialization(dbFile.getParentFile().getParent()).restore(restorables));
    }
    long endTime = System.currentTimeMillis();
    // Prints the elapsed milliseconds for the timestamp scan, cache check and restore to standard
    // error.
    System.err.println("Serialization query: " + (endTime - beginTime));

    return packedUtTests;
  }

  private UtTest getCachedUtTest(UtTest utTest, Map<Long, Long> lastModifiedMap) {
    Long idTest = utTest.getIdTest();
    Long inputLastModified = packedLastModifiedMap.get(idTest);
    Long pindbLastModified = lastModifiedMap.get(utTest.getIdTest());

    UtTest packedUtTest = null;
    // Reuses an instance only when an earlier load recorded a timestamp and it equals the current
    // one. With 1000 recorded and 1000 now, it returns the instance held in utTestIdMap; with 2000
    // now it returns null and the test is restored. This must run before loadUtTestList clears
    // utTestIdMap.
    if (inputLastModified != null && inputLastModified.compareTo(pindbLastModified) == 0) {
      packedUtTest = utTestIdMap.get(idTest);
    }
    return packedUtTest;
  }

  /**
   * Dispatches on the runtime type: a UtTest gets its suite and a UtTestcase gets its test;
   * anything else, null included, gives null.
   */
  public Object getParent(Object child) {
    Object parent = null;

    if (child instanceof UtTest) {
      parent = getParentSuite((UtTest)child);
    }
    else if (child instanceof UtTestcase) {
      parent = getParentTest((UtTestcase)child);
    }

    return parent;
  }

  /**
   * 指定されたテストケースの親大分類を返す<br>
   * @param utest 該当するテストケース
   * @return 親大分類
   */
  public UtSuite getParentSuite(UtTest utest) {
    UtSuite parent = null;
    // Uses the link recorded by loadUtSuiteScenarios; when a test ID appears in several suites,
    // the last scenario row read decides the parent.
    Long parentId = testSuiteParentMap.get(utest.getIdTest());
    if (parentId != null) {
      parent = utSuiteIdMap.get(parentId);
    }
    return parent;
  }
  /**
   * 指定されたテストパターンの親テストケースを返す<br>
   * @param utTestcase 該当するテストパターン
   * @return 親テストケース
   */
  public UtTest getParentTest(UtTestcase utTestcase) {
    UtTest parent = null;

    // Scans for the held test whose ID equals the test case's idTest; gives null if that test is
    // not held.
    for (UtTest utTest: utTestIdMap.values()) {
      if(Long.valueOf(utTest.getIdTest()).compareTo(Long.valueOf(utTestcase.getIdTest())) == 0) {
        parent = utTest;
        break;
      }
    }
    return parent;
  }
  /** ロードするDBファイル */
  private File dbFile;
  /** 最終更新日時 */
  private long lastModified;
  /** JDBC URL 接頭辞 */
  private static final String JDBC_PREFIX = "jdbc:sqlite:";
  /**
   * DBからテスト情報をロードする。
   * @param jdbcURL JDBC URL
   */
  public void loadTestData(String jdbcURL) {

    // Strips the SQLite prefix to get the file path, so the URL must start with that prefix; the
    // file is kept for locating the serialized models.
    dbFile = new File(jdbcURL.substring(JDBC_PREFIX.length()));
    long lastModified = dbFile.lastModified();
    // Loading is skipped only when both the URL and the file's modification time match the last
    // load; an SQL error during loading resets the stored time to 0, so the next call loads again.
    boolean isLoaded = this.jdbcURL.equals(jdbcURL)
        && Long.valueOf(lastModified).compareTo(Long.valueOf(this.lastModified)) == 0;

    if (!isLoaded) {
      // A different database discards everything, while the same database with a newer file keeps
      // packedLastModifiedMap and utTestIdMap, so unchanged tests can be reused.
      boolean isClear = !this.jdbcURL.equals(jdbcURL);
      if (isClear) {
        clearTestData();
      }

      this.jdbcURL = jdbcURL;
      this.lastModified = lastModified;

      // The order matters: scenarios need the suites in utSuiteIdMap, the test list needs the
      // scenario map, and the kind grouping needs the scenarios linked to tests.
      loadUtSuites();
      Map<Long, UtSuiteScenario> utSuiteScenarioMap = loadUtSuiteScenarios();
      loadUtTestList(utSuiteScenarioMap);
      putUtSuiteKindMap();
    }
  }

  /**
   * 指定されたfileKindに所属するファイルの名前とIDをマップで返す<br>
   * 
   * @param fileKind UtFileのID 取得したいファイルの種別
   * @return 指定されたfileKindに所属するファイルの名前とIDのマップ
   */
   private Map<String, Long> loadUtFileTable(int fileKind) {
     // Reads every row and filters by kind in Java; a filename seen twice keeps the ID from the
     // last row, and on an error the map holds only the rows read before the failure.
     String query = "select kind, filename, idTranslationUnit from UtFile";
     DBResourceSet dbAccessor = null;

     Map<String, Long> fileMap = new HashMap<String, Long>();
     try {
       dbAccessor = DBUtil.executeQuery(query, jdbcURL);
       ResultSet rs = dbAccessor.rs;

       while (rs.next()) {
         if (rs.getInt(1) == fileKind) {
           fileMap.put(rs.getString(2), Long.valueOf(rs.getLong(3)));
         }
       }

     }
     catch (SQLException e) {
       // Forces the next loadTestData call to load again.
       this.lastModified = 0;
       e.printStackTrace();
       logger.error("\nquery - " + query, e);
     }
     finally {
       try {
           DBUtil.close(dbAccessor);
       }
       catch (SQLException e) {
           e.printStackTrace();
           logger.error("\nquery - " + query, e);
       }
     }
     return fileMap;
   }

   /**
    * DBからテストスイート情報をロードする。
    */
   private void loadUtSuites() {
     // Suites are rebuilt as new objects on each load, so scenario lists from an earlier load are
     // not carried over.
     utSuiteIdMap.clear();

     DBResourceSet dbAccessor = null;
     String query = "select idSuite, name, status, isActive, kind from UtSuite";
     try {
       dbAccessor = DBUtil.executeQuery(query, jdbcURL);
       ResultSet rs = dbAccessor.rs;
       while (rs.next()) {
         long idSuite = rs.getLong(1);
         // Only the first row for a given idSuite is used, and later duplicates are ignored.
         UtSuite utSuite = utSuiteIdMap.get(idSuite);
         if (utSuite == null) {
             utSuite = new UtSuite();
             utSuite.setIdUtSuite(idSuite);
             utSuite.setName(rs.getString(2));
             utSuite.setStatus(rs.getInt(3));
             utSuite.setActive(rs.getBoolean(4));
             int ordinal = rs.getInt(5);
             // The kind column holds the enum ordinal, so it must lie within the range of
             // UtSuiteKind.values().
             utSuite.setUtSuiteKind(UtSuiteKind.values()[ordinal]);
             utSuiteIdMap.put(idSuite, utSuite);
         }
       }
     }
     catch (SQLException e) {
       this.lastModified = 0;
       e.printStackTrace();
       logger.error("\nquery - " + query, e);
     }
     finally {
       try {
           DBUtil.close(dbAccessor);
       }
       catch (SQLException e) {
           e.printStackTrace();
           logger.error("\nquery - " + query, e);
       }
     }
   }

   /**
    * DBからテストスイートシナリオ情報をロードする。
    * @return UtSuiteScenarioのidTestをキー、UtSuiteScenarioを値にしたマップ
    */
   private Map<Long, UtSuiteScenario> loadUtSuiteScenarios() {
     UtSuiteScenario utSuiteScenario;
     DBResourceSet dbAccessor = null;
     Map<Long, UtSuiteScenario> scenarioMap = new HashMap<Long, UtSuiteScenario>();
     String query = "select idSuite, idTest, testOrder from UtSuiteScenario";
     // Cleared here so the parent links reflect only this load.
     testSuiteParentMap.clear();
     try {
       dbAccessor = DBUtil.executeQuery(query, jdbcURL);
       ResultSet rs = dbAccessor.rs;
       while (rs.next()) {
         long idSuite = rs.getLong(1);
         UtSuite utSuite = utSuiteIdMap.get(idSuite);
         // Drops scenario rows whose suite was not loaded, and rows whose test ID is 0.
         if (utSuite != null) {
           long idUtTest = rs.getLong(2);
           if (idUtTest != 0) {
               utSuiteScenario = new UtSuiteScenario();
               utSuiteScenario.setIdUtSuite(idSuite);
               utSuiteScenario.setIdTest(idUtTest);
               utSuiteScenario.setTestOrder(rs.getInt(3));
               utSuite.addUtSuiteScenario(utSuiteScenario);
               // If a test belongs to several suites, each suite gets its own scenario, but this
               // map and the parent map keep only the last one read. Only that scenario later
               // receives the test object, so the other suites show no test for it.
               scenarioMap.put(idUtTest, utSuiteScenario);
               testSuiteParentMap.put(idUtTest, idSuite);
           }
         }
       }
     }
     catch (SQLException e) {
       this.lastModified = 0;
       e.printStackTrace();
       logger.error("\nquery - " + query, e);
     }
     finally {
       try {
           DBUtil.close(dbAccessor);
       }
       catch (SQLException e) {
           e.printStackTrace();
           logger.error("\nquery - " + query, e);
       }
     }
     return scenarioMap;
   }

   /**
    * DBからテストケースリストをロードする
    * 
    * @param utTestScenarioMap
    *          UtTestのidTestをキー、UtTestScenarioを値にしたマップ
    */
   private void loadUtTestList(Map<Long, UtSuiteScenario> utTestScenarioMap) {
     // Maps test file names to their idTranslationUnit, used while building each UtTest from its
     // row.
     Map<String, Long> testFiles = loadUtFileTable(UtFile.KIND_TEST_FILE);

     StringBuilder sb = new StringBuilder();
     sb.append("SELECT name, idTest, isActive,");
     sb.append("successCount, tSuccessCount, failureCount, tFailureCount, errorCount, tErrorCount,");
     sb.append("description, filename, isManaged, viewName, timeout, flag ");
     sb.append("FROM UtTest");

     List<UtTest> utTestList = new ArrayList<UtTest>();
     DBResourceSet dbAccessor = null;
     try {
       dbAccessor = DBUtil.executeQuery(sb.toString(), jdbcURL);
       ResultSet rs = dbAccessor.rs;
       while (rs.next()) {
         // Rows that yield test ID 0 are skipped.
         UtTest utTest = UtTestTable.getUtTestUseColumnIndex(rs, testFiles);
         if (utTest.getIdTest() != 0) {
           utTestList.add(utTest);
         }
       }
     }
     catch (SQLException e) {
       this.lastModified = 0;
       e.printStackTrace();
       logger.error("\nquery - " + sb.toString(), e);
     }
     finally {
       try {
         DBUtil.close(dbAccessor);
       } catch (SQLException e) {
         e.printStackTrace();
         logger.error("\nquery - " + sb.toString(), e);
       }
     }

     // Must be called before utTestIdMap is cleared, since the cache check reads the previous
     // instances from it.
     List<UtTest> packedUtTests = getPackedUtTests(utTestList);
     Map<String, UtTest> packedUtTestMap = new HashMap<String, UtTest>();
     for (UtTest utTest : packedUtTests) {
       // Packed tests are matched back to rows by name, so two rows with the same name share one
       // instance; null entries are skipped.
       if (utTest == null) {
         continue;
       }
       packedUtTestMap.put(utTest.getName(), utTest);
     }

     // From here on, only tests that have both a packed instance and a scenario are kept.
     utTestIdMap.clear();
     for (UtTest utTest : utTestList) {
       UtTest packedUtTest = packedUtTestMap.get(utTest.getName());
       if (packedUtTest == null) {
         continue;
       }
       // Merges the freshly read row into the reused or restored instance.
       packedUtTest.mergeUtTest(utTest);
       if (!packedUtTest.isUnusual()) {
         packedUtTest.changeUsualTest();
       }
       long idTest = packedUtTest.getIdTest();
       // Tests not linked to any scenario stay out of utTestIdMap, and so out of every lookup.
       UtSuiteScenario utSuiteScenario = utTestScenarioMap.get(idTest);
       if (utSuiteScenario == null) {
         continue;
       }
       utSuiteScenario.setUtTest(packedUtTest);
       utTestIdMap.put(idTest, packedUtTest);
     }
   }

   /**
    * テストスイート種別に含まれるテストスイートリスト及びそのテストケースリストを読み込む。<br/>
    *<br/>グループ表示用の情報をキャッシュする <br/>
    */
   private void putUtSuiteKindMap() {
     // Rebuilt from scratch on each load: suites are grouped by their own kind, then for each
     // suite the tests of its scenarios are added in scenario list order.
     for (UtSuiteKind ctrlKind: UtSuiteKind.values()) {
       utSuiteMap.get(ctrlKind).clear();
       utTestMap.get(ctrlKind).clear();
     }
     for (UtSuite utSuite: utSuiteIdMap.values()) {
       utSuiteMap.get(utSuite.getUtSuiteKind()).add(utSuite);
     }
     for (Entry<UtSuiteKind, List<UtSuite>> entry: utSuiteMap.entrySet()) {
       for (UtSuite utSuite: entry.getValue()) {
         for (UtSuiteScenario inSuiteScenario: utSuite.getUtSuiteScenarioList()) {
           List<UtTest> utTestList = utTestMap.get(entry.getKey());
           // Scenarios that were never given a test object are skipped.
           if (inSuiteScenario.getUtTest() != null) {
             utTestList.add(inSuiteScenario.getUtTest());
           }
         }
       }
     }
   }

  /**
   * 画面から指定されたアクティブ情報を設定する。<br/>
   * 
   * @param utSuites
   */
  public void updateActive(List<UtSuite> utSuites) {
    for (UtSuite utSuite: utSuites) {
      // Looks up the held suite by ID, so the passed suites supply only IDs and the active flag;
      // the flag is then pushed to the test of every scenario in that suite.
      UtSuite dataUtSuite = utSuiteIdMap.get(utSuite.getIdUtSuite());
      dataUtSuite.setActive(utSuite.isActive());
      for (UtSuiteScenario inSuiteScenario: dataUtSuite.getUtSuiteScenarioList()) {
        inSuiteScenario.getUtTest().setActive(utSuite.isActive());
      }
    }
  }

  /**
   * 外部で更新されたテストデータを設定する。<br/>
   * 
   * @param utTest 更新されたテストケース
   */
  public void updateUtTest(UtTest utTest) {
    // Replaces the test on the first matching scenario of each suite, then puts it in the ID map
    // even if it was not held before.
    for (UtSuite utSuite: utSuiteIdMap.values()) {
      for (UtSuiteScenario utSuiteScenario: utSuite.getUtSuiteScenarioList()) {
        if(Long.valueOf(utSuiteScenario.getIdTest()).compareTo(Long.valueOf(utTest.getIdTest())) == 0) {
          utSuiteScenario.setUtTest(utTest);
          break;
        }
      }
    }
    utTestIdMap.put(Long.valueOf(utTest.getIdTest()), utTest);

    UtTest iter = null;
    // Swaps the old object out of the first kind list that holds this ID; the new one is appended
    // at the end, so its position changes. If no list holds it, no list changes.
    for (List<UtTest> iterTestL: utTestMap.values()) {
      for (UtTest iterTest: iterTestL) {
        if (Long.valueOf(iterTest.getIdTest()).compareTo(Long.valueOf(utTest.getIdTest())) == 0) {
          iter = iterTest;
          break;
        }
      }
      if (iter != null) {
        iterTestL.remove(iter);
        iterTestL.add(utTest);
        break;
      }
    }
  }
  
  /**
   * Submits one task per test, then waits on each future in turn; a task that fails or is
   * interrupted leaves its ID out of the map.
   */
  private Map<Long, Long> getLastModifiedMap(Collection<UtTest> utTests) {
    ExecutorService exec = Executors.newFixedThreadPool(THREAD_COUNT);
    Map<UtTest, Future<Long>> futureMap = new HashMap<UtTest, Future<Long>>(utTests.size());
    for (UtTest utTest : utTests) {
      futureMap.put(utTest, exec.submit(new LastModifiedCallable(utTest)));
    }
    
    Map<Long, Long> lastModifiedMap = new HashMap<Long, Long>();
    for (Entry<UtTest, Future<Long>> entry : futureMap.entrySet()) {
      try {
        lastModifiedMap.put(entry.getKey().getIdTest(), entry.getValue().get());
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }
    }
    // Shuts the pool down only after every future has been waited on.
    exec.shutdown();
    
    return lastModifiedMap;
  }
  
  /**
   * An inner class so it can read the enclosing manager's dbFile; each instance checks the model
   * file of one test.
   */
  class LastModifiedCallable implements Callable<Long> {

    private UtTest utTest;
    
    public LastModifiedCallable(UtTest utTest) {
      this.utTest = utTest;
    }
    
    @Override
    public Long call() throws Exception {
      
      return getLastModified(utTest);
    }
    
    private long getLastModified(UtTest utTest) {
      long lastModified = 0;
      // Model files sit under the database's grandparent directory joined as a string with
      // UTMODEL_DIR, and are named after the test; a missing file yields 0.
      String baseDir = dbFile.getParentFile().getParent();
      File inFile = new File(baseDir + UtModelSerialization.UTMODEL_DIR, utTest.getName());
      if (inFile.exists()) {
        lastModified = inFile.lastModified();
      }
      return lastModified;
    }
  }
}
