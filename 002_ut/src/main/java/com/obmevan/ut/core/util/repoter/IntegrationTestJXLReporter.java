/*
 * Writes the integration test Excel reports for a project. It loads the integration-kind suites
 * from the project database and reads the modified test IDs once per run, keyed by environment.
 * Each suite that has scenarios is handed to a fresh IntegrationTestJXLSubReporter for the host
 * environment, and to a second one for the target environment when targetTest is true. All reports
 * go to the directory the constructor prepares.
 */
package com.obmevan.ut.core.util.repoter;

import com.obmevan.ut.core.common.model.TargetTestEnvType;
import com.obmevan.ut.core.common.model.UtSuite;
import com.obmevan.ut.core.util.db.table.UtSuiteTable;
import com.obmevan.ut.core.util.db.table.UtTestCaseTable;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * JXLのExcelライブラリを使用して、結合テストのExcel帳票を出力するクラスです。
 * 
 */
public class IntegrationTestJXLReporter {

    /** 出力先ディレクトリ名の定数 */
    public static final String DIRECTORY_NAME = "Test_Result";

    /** プロジェクトDBのURL */
    private String projectDBUrl;

    /** プロジェクト名 */
    private String projectName;

    /** 出力先ディレクトリ */
    private File outputDir;

    /** ロケール */
    private Locale locale;
    
    /**
     * Creates the output directory, including any missing parents, when it is absent, so the sub
     * reporters can create report files directly inside it.
     */
    public IntegrationTestJXLReporter(String projectDBUrl, String projectName,
            String outputDirPath, Locale locale) {
        super();
        this.projectDBUrl = projectDBUrl;
        this.projectName = projectName;
        this.outputDir = new File(outputDirPath);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        this.locale = locale;
    }

    /**
     * testFilePaths maps a test ID to its source file path and is passed unchanged to every sub
     * reporter, which uses it for the link column.
     */
    public void generate(Map<Long, String> testFilePaths, boolean targetTest) {
        UtSuiteTable utSuiteTable = new UtSuiteTable(projectDBUrl);
        List<UtSuite> utSuiteList = utSuiteTable
                .getAllUtSuite(UtSuite.UtSuiteKind.INTEGRATION);
        UtTestCaseTable testCaseTable = new UtTestCaseTable(projectDBUrl);
        // Read once for the whole run rather than per suite; each sub reporter receives only the
        // ID set for the environment it reports on.
        Map<TargetTestEnvType, Set<Long>> modifiedTestIdList = testCaseTable
                .getModifiedTestIdList();
        for (UtSuite utSuite : utSuiteList) {
            // Suites without any scenarios produce no report file at all.
            if (!utSuite.getUtSuiteScenarioList().isEmpty()) {
                new IntegrationTestJXLSubReporter(this.projectDBUrl,
                        this.projectName, utSuite, this.outputDir,
                        modifiedTestIdList.get(TargetTestEnvType.HOST),
                        this.locale).generate(testFilePaths,
                        TargetTestEnvType.HOST);
                // The target report for a suite is requested after its host report; the sub
                // reporter appends _target to the file name, so the two files do not overwrite
                // each other.
                if (targetTest) {
                    new IntegrationTestJXLSubReporter(this.projectDBUrl,
                            this.projectName, utSuite, this.outputDir,
                            modifiedTestIdList.get(TargetTestEnvType.TARGET),
                            this.locale).generate(testFilePaths,
                            TargetTestEnvType.TARGET);
                }
            }
        }
    }
}
