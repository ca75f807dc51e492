/*
 * Builds a single-sheet .xls report for one integration suite and one environment, host or target.
 * generate writes a block of header rows merged across five columns: a title, the project name,
 * the creation time, several labels and a status summary. It then writes a bordered table with one
 * row per scenario showing order number, test name, test kind, status and a link to the test file,
 * followed by a red legend line. Fonts and most cell formats are built on first request and cached
 * in this instance's fields through getWritableFont and getWritableCellFormat, so repeated cells
 * share one object. Status text everywhere comes from getStatusMessage, where failure outranks
 * error, error outranks success, and no counts at all mean not operated.
 */
package com.obmevan.ut.core.util.repoter;

import com.obmevan.ut.core.common.model.TargetTestEnvType;
import com.obmevan.ut.core.common.model.UtSuite;
import com.obmevan.ut.core.common.model.UtSuiteScenario;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.internal.messages.Messages;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableHyperlink;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.io.FilenameUtils;

/**
 * JXLのExcelライブラリを使用して、結合テストのExcelファイルを出力するクラスです。
 * 
 */
public class IntegrationTestJXLSubReporter {

    /** プロジェクト名 */
    private String projectName;

    /** 出力先ディレクトリ */
    private File outputDir;

    /** 結合テスト仕様 */
    private UtSuite utSuite;

    /** 修正されたテストIDリスト */
    private Set<Long> modifiedTestIdList;

    /** ロケール */
    private Locale locale;

    /** WritableFontのヘッダーフォントを取得します。 */
    public static final int WF_HEAD = 1;

    /** WritableFontのデータセルフォントを取得します。 */
    public static final int WF_VALUE = 2;
    
    /** WritableFontの変更済みデータセルフォントを取得します。 */
    public static final int WF_MODIFIED_VALUE = 3;

    /** WritableFontの赤のデータセルフォントを取得します。 */
    public static final int WF_VALUE_RED = 4;

    /** ヘッダーフォント */
    private WritableFont writableFontHeader;

    /** データセルフォント */
    private WritableFont writableFontValue;

    /** 赤のデータセルフォント */
    private WritableFont writableFontValueRed;

    /** 変更済みデータセルフォント */
    private WritableFont writableModifiedFontValue;
    
    /** WritableCellFormatのタイトルセンタリングヘッダーセルフォーマットを取得します。 */
    public static final int WCF_HEAD = 1;

    /** WritableCellFormatのタイトル左寄せデータフォーマットを取得します。 */
    public static final int WCF_VALUE = 2;

    /** WritableCellFormatのタイトルセンタリング、及び下線付きヘッダーセルフォーマットを取得します。 */
    public static final int WCF_HEAD_BORDER_BOTTOM = 3;

    /** WritableCellFormatのタイトル左寄せ、及び下線付きデータフォーマットを取得します。 */
    public static final int WCF_VALUE_BORDER_BOTTOM = 4;

    /** WritableCellFormatのタイトルセンタリング、及び罫線付きヘッダーセルフォーマットを取得します。 */
    public static final int WCF_HEAD_BORDER_ALL = 5;

    /** WritableCellFormatのタイトル左寄せ、及び罫線付きデータフォーマットを取得します。 */
    public static final int WCF_VALUE_BORDER_ALL = 6;
    
    /** WritableCellFormatの罫線付き変更済み（赤）データフォーマットを取得します。 */
    public static final int WCF_VALUE_BORDER_ALL_RED = 7;
    
    /** WritableCellFormatの右寄せの赤いデータフォーマットを取得します。 */
    public static final int WCF_VALUE_RED = 8;
    
    /** タイトルセンタリングヘッダーセルフォーマット */
    private WritableCellFormat writableCellFormat_Head;

    /** タイトル左寄せデータフォーマット */
    private WritableCellFormat writableCellFormat_Value;

    /** タイトル右寄せの赤いデータフォーマット */
    private WritableCellFormat writableCellFormat_Value_Red;

    /** タイトルセンタリング、及び罫線付きヘッダーセルフォーマット */
    private WritableCellFormat writableCellFormat_Head_BorderAll;

    /** タイトル左寄せ、及び罫線付きデータフォーマット */
    private WritableCellFormat writableCellFormat_Value_BorderAll;
    
    /** 罫線付き変更済み（赤）データフォーマット */
    private WritableCellFormat writableCellFormat_Value_Modified_BorderAll;

    /** タイトルセンタリング、及び下線付きヘッダーセルフォーマット */
    private WritableCellFormat writableCellFormat_Head_BorderBottom;

    /** タイトル左寄せ、及び下線付きデータフォーマット */
    private WritableCellFormat writableCellFormat_Value_BorderBottom;

    /**
     * 結合テストJXLサブレポートの初期化を行います。
     * 
     * @param projectDBUrl
     *            プロジェクトDBのURL
     * @param projectName
     *            プロジェクト名
     * @param utSuite
     *            結合テスト仕様
     * @param outputDir
     *            出力先ディレクトリ
     */
    public IntegrationTestJXLSubReporter(String projectDBUrl,
            String projectName, UtSuite utSuite, File outputDir,
            Set<Long> modifiedTestIdList, Locale locale) {
        // Only stores the given values; nothing is read from disk or the database until generate
        // runs.
        super();
        this.projectName = projectName;
        this.utSuite = utSuite;
        this.outputDir = outputDir;
        this.modifiedTestIdList = modifiedTestIdList;
        this.locale = locale;
    }

    /**
     * 結合テストのExcel帳票を出力します。
     * 
     * @param testFilePaths 
     *            テストケースのソースプログラムのパスを含むマップ
     * @return 出力ファイルを作成できなかった場合false、それ以外はtrueが返ります。
     */
    public boolean generate(Map<Long, String> testFilePaths, TargetTestEnvType envType) {
        WritableWorkbook workbook = null;
        // The report name is the suite name, with _target added for the target environment. For
        // example, suite Calc gives Calc.xls for host and Calc_target.xls for target in the same
        // directory.
        String fileName = this.utSuite.getName();
        if (envType == TargetTestEnvType.TARGET) {
        	fileName = fileName + "_target";
        }
        try {
            // 出力先ファイル
            File reportFile = new File(outputDir, fileName + ".xls");
            // An older report of the same name is removed before a new one is created. If the
            // delete or the create fails, generate returns false before any workbook exists, so
            // the finally block has nothing to close.
            if (reportFile.exists()) {
                if (!reportFile.delete()) {
                    return false;
                }
            }
            if (!reportFile.createNewFile()) {
                return false;
            }
            // Excelワークブック操作オブジェクト
            workbook = Workbook.createWorkbook(reportFile);
            // ワークシート
            WritableSheet sheet = workbook.createSheet("Report", 0);
            // 行ポイを設定する
            int y = 0;

            // カラムの幅を設定する
            sheet.setColumnView(0, 7);
            // JXL column widths are given in character units; columns 0 to 4 hold order number,
            // test name, test kind, result and file link, in that order.
            sheet.setColumnView(1, 64);
            sheet.setColumnView(2, 17);
            sheet.setColumnView(3, 13);
            sheet.setColumnView(4, 56);

            Label lHead = null;

            // wf and wcfHead are scratch variables: first used for the title format, and later
            // wcfHead is rebuilt for the kind and result cells of each row.
            WritableFont wf = null;
            WritableCellFormat wcfHead = null;

            // タイトル
            wf = new WritableFont(WritableFont.TAHOMA, 18, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            // The title format is built here on its own with an 18pt bold font and is not part of
            // the cached formats.
            wcfHead = new WritableCellFormat(wf);
            wcfHead.setWrap(true);
            wcfHead.setBackground(Colour.LIGHT_GREEN);
            wcfHead.setAlignment(Alignment.CENTRE);
            wcfHead.setVerticalAlignment(VerticalAlignment.CENTRE);
            // The title text is the file name plus the localized title, so a target report's title
            // also carries the _target suffix.
            Label ltitle = new Label(0, y, fileName + Messages.getString(Messages.IntegrationReport_Title, this.locale), wcfHead);
            sheet.addCell(ltitle);
            // Each header line is merged across columns 0 to 4 so that its text spans the full
            // width of the table below.
            sheet.mergeCells(0, y, 4, y);

            // Raises the title row height so the 18pt wrapped title fits.
            sheet.setRowView(y, 740);
            y++;
            // プロジェクト名

            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_PrjName, this.locale) + this.projectName,
                    getWritableCellFormat(WCF_VALUE)));
            sheet.mergeCells(0, y, 4, y);
            y++;
            // 作成月日

            Calendar cal = Calendar.getInstance();

            // The creation time is the local clock time when generate runs, formatted like
            // 2000-01-31 13:05:09.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date = cal.getTime();

            WritableCellFormat wcfTitleLeft = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
            wcfTitleLeft.setWrap(true);
            wcfTitleLeft.setAlignment(Alignment.LEFT);
            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_CreateTime, this.locale) + df.format(date),
                    getWritableCellFormat(WCF_VALUE)));
            sheet.mergeCells(0, y, 4, y);
            y++;
            // ソフトウェアのバージョン

            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_SoftwareVersion, this.locale),
                    getWritableCellFormat(WCF_VALUE)));
            sheet.mergeCells(0, y, 4, y);
            y++;
            // 作成者

            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_Creator, this.locale),
                    getWritableCellFormat(WCF_VALUE)));
            sheet.mergeCells(0, y, 4, y);
            y++;

            // 結合テストの説明

            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_Description, this.locale),
                    getWritableCellFormat(WCF_VALUE)));
            sheet.mergeCells(0, y, 4, y);
            y++;
            // The row after the description label is merged across all five columns and left
            // empty, giving a blank full-width line before the summary.
            sheet.mergeCells(0, y, 4, y);
            y++;

            // テスト結果概要

            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_ResultSummary, this.locale)
                    + getTestResult(this.utSuite, envType), getWritableCellFormat(WCF_VALUE)));
            // The summary cell just added appends the suite-wide status for this environment,
            // computed by getTestResult(UtSuite, TargetTestEnvType) with the same precedence as
            // the per-row results.
            sheet.mergeCells(0, y, 4, y);
            y++;
            // テスト対象順位

            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_TestOrder, this.locale),
                    getWritableCellFormat(WCF_VALUE)));
            sheet.mergeCells(0, y, 4, y);
            y++;
            // 順番No
            sheet.addCell(new Label(0, y, Messages.getString(Messages.IntegrationReport_Order, this.locale),
                    getWritableCellFormat(WCF_HEAD_BORDER_ALL)));
            // テスト対象

            sheet.addCell(new Label(1, y, Messages.getString(Messages.IntegrationReport_TestName, this.locale),
                    getWritableCellFormat(WCF_HEAD_BORDER_ALL)));

            // テスト種類

            sheet
                    .addCell(new Label(2, y, Messages.getString(Messages.IntegrationReport_TestType,
                            this.locale), getWritableCellFormat(IntegrationTestJXLSubReporter.WCF_HEAD_BORDER_ALL)));

            // テスト結果

            sheet.addCell(new Label(3, y, Messages.getString(Messages.IntegrationReport_Result, this.locale),
                    getWritableCellFormat(IntegrationTestJXLSubReporter.WCF_HEAD_BORDER_ALL)));
            // パス

            sheet.addCell(new Label(4, y, Messages.getString(Messages.IntegrationReport_Path, this.locale),
                    getWritableCellFormat(IntegrationTestJXLSubReporter.WCF_HEAD_BORDER_ALL)));
            // The column header row is now written; scenario rows start on the next row.
            y++;

            // Sorts the returned scenario list in place using UtSuiteScenario's natural ordering,
            // so table rows follow that order.
            List<UtSuiteScenario> utSuiteScenarioList = this.utSuite.getUtSuiteScenarioList();
            Collections.sort(utSuiteScenarioList);
            // Each scenario becomes one row. Column 0 shows the zero-based test order plus one, so
            // a scenario with order 0 is listed as 1.
            for (UtSuiteScenario utSuiteScenario : utSuiteScenarioList) {

                // テストNo

                sheet.addCell(new jxl.write.Number(0, y, utSuiteScenario
                        .getTestOrder() + 1, getWritableCellFormat(WCF_VALUE_BORDER_ALL)));

                // テスト名

                UtTest utTest = utSuiteScenario.getUtTest();
                String testName = utTest.getViewName();
                int cellFormat = WCF_VALUE_BORDER_ALL;
                // A test whose ID is in the set for this environment is marked as modified. For
                // example, Login is shown as Login  [*] in the red bordered format, matching the
                // legend written under the table.
                if (this.modifiedTestIdList.contains(utTest.getIdTest())) {
                	// 修正済みテストの場合
                	testName = utTest.getViewName() + "  [*]";
                	cellFormat = WCF_VALUE_BORDER_ALL_RED;
                }
                sheet.addCell(new Label(1, y, testName, getWritableCellFormat(cellFormat)));
                // テスト種類

                String testKind = "";
                // The kind column distinguishes global-variable tests from function tests; only
                // these two labels are possible.
                if (utTest.isGlobalVariableTest()) {
                    testKind = Messages.getString(Messages.IntegrationReport_TestTypeGlobalVariables, this.locale);
                } else {
                    testKind = Messages.getString(Messages.IntegrationReport_TestType_Functions, this.locale);
                }
                // The kind and result cells each get a new centred, bordered format on every row
                // instead of a cached one.
                wcfHead = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
                wcfHead.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.BLACK);
                wcfHead.setAlignment(Alignment.CENTRE);
                sheet.addCell(new Label(2, y, testKind, wcfHead));

                // テスト結果

                wcfHead = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
                wcfHead.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.BLACK);
                wcfHead.setAlignment(Alignment.CENTRE);
                String testResult = null;
                // Host rows read the plain counters and target rows read the T-prefixed counters.
                // For example, failure 0, error 1, success 4 gives the error status.
                if (envType == TargetTestEnvType.HOST) {
                	testResult = getStatusMessage(utTest.getFailureCnt(), utTest.getErrorCnt(), utTest.getSuccessCnt());
                } else {
                	testResult = getStatusMessage(utTest.getTFailureCnt(), utTest.getTErrorCnt(), utTest.getTSuccessCnt());
                }
                sheet.addCell(new Label(3, y, testResult, wcfHead));

                // ファイルのパス

                String fileFullPath = testFilePaths.get(utTest.getIdTest());
                String filePath = FilenameUtils.getName(fileFullPath);
                if(filePath != null){
                	if (envType == TargetTestEnvType.TARGET) {
                		// For target reports the linked file name gets _target before its
                		// extension, for example calc.c becomes calc_target.c.
                		filePath = FilenameUtils.getBaseName(filePath) + "_target." + FilenameUtils.getExtension(filePath);
                	}
                    // The link points at ./ plus the file name, relative to the report, and shows
                    // the file name as its text.
                    sheet
                        .addHyperlink(new WritableHyperlink(4, y, new File("."
                            + File.separator + filePath), filePath));
                                            
                }else{
                    // wcfHead here is the centred, bordered format last built for the result cell
                    // of this row.
                    sheet.addCell(new Label(4, y, "", wcfHead));
                }
                y++;
            }

            // 修正されたテストケースの例

            sheet.addCell(new Label(4, y, Messages.getString(Messages.Modified_Test, this.locale), getWritableCellFormat(WCF_VALUE_RED)));

            // The legend cell just written sits in column 4 directly under the last data row. With
            // no scenarios it lands right under the column header row.
            y++;
            // ファイルを書き出し
            workbook.write();
        } catch (WriteException iOEx) {
            // A JXL write error or an I/O error is printed and reported as false; the finally
            // block still closes any workbook already opened.
            iOEx.printStackTrace();
            return false;
        } catch (IOException iOEx) {
            iOEx.printStackTrace();
            return false;
        } finally {
            // ファイルを閉じ
            if (workbook != null) {
                try {
                    // Closing happens on both the success and the error path. Errors from close
                    // are only printed and do not change the value generate returns.
                    workbook.close();
                } catch (WriteException iOEx) {
                    iOEx.printStackTrace();
                } catch (IOException iOEx) {
                    iOEx.printStackTrace();
                }

            }
        }
        return true;
    }

    /**
     * テスト結果を取得します。
     * 
     * @param utSuite
     *            結合テスト仕様クラス
     * @return 生成されるテスト結果
     */
    private String getTestResult(UtSuite utSuite) {
        // Adds up the host counters of all scenarios and classifies the totals. For example,
        // scenarios with (failure 0, error 1, success 5) and (0, 0, 3) give totals of failure 0,
        // error 1, success 8, which yields the error status.
        int successCntAll = 0;
        int errorCnfAll = 0;
        int failureCntAll = 0;

        List<UtSuiteScenario> utSuiteScenarioLst = utSuite.getUtSuiteScenarioList();
        for (UtSuiteScenario scenario :utSuiteScenarioLst) {
            UtTest utTest = scenario.getUtTest();
            successCntAll += utTest.getSuccessCnt();
            failureCntAll += utTest.getFailureCnt();
            errorCnfAll += utTest.getErrorCnt();
        }

        return getStatusMessage(failureCntAll, errorCnfAll, successCntAll);
    }
    
    /**
     * Sums the counters of the given env type over all scenarios, matching the per-row results.
     */
    private String getTestResult(UtSuite utSuite, TargetTestEnvType envType) {
        // The host environment reuses the single-argument method; any other environment sums the
        // T-prefixed counters the same way.
        if (envType == TargetTestEnvType.HOST) {
            return getTestResult(utSuite);
        }
        int successCntAll = 0;
        int errorCnfAll = 0;
        int failureCntAll = 0;
        for (UtSuiteScenario scenario : utSuite.getUtSuiteScenarioList()) {
            UtTest utTest = scenario.getUtTest();
            successCntAll += utTest.getTSuccessCnt();
            failureCntAll += utTest.getTFailureCnt();
            errorCnfAll += utTest.getTErrorCnt();
        }
        return getStatusMessage(failureCntAll, errorCnfAll, successCntAll);
    }

    /**
     * Checks run in a fixed order, so the most severe category wins. For example, failure 2, error
     * 3, success 10 yields failure. Only when all three counts are zero or less does it yield not
     * operated.
     */
    private String getStatusMessage(int failureCnt, int errorCnt, int successCnt) {
        if (failureCnt > 0) {
            return UtTest.Status.Failure.getMessage(this.locale);
        } else if (errorCnt > 0) {
            return UtTest.Status.Error.getMessage(this.locale);
        } else if (successCnt > 0) {
            return UtTest.Status.Success.getMessage(this.locale);
        } else {
            return UtTest.Status.NotOperated.getMessage(this.locale);
        }
    }

    /**
     * WritableFontを取得を取得します。
     * 
     * @param wftype
     *            WritableFontの種類
     * @return WritableFont
     */
    public WritableFont getWritableFont(int wftype) {
        // Each font is created on first request and then returned from its field on later calls.
        // WF_MODIFIED_VALUE and WF_VALUE_RED build identical 9pt red fonts but cache them in
        // separate fields. An unknown type returns null.
        WritableFont wf = null;
        switch (wftype) {
        case WF_HEAD:
            if (this.writableFontHeader == null) {
                this.writableFontHeader = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            }
            wf = this.writableFontHeader;
            break;
        case WF_VALUE:
            if (this.writableFontValue == null) {
                this.writableFontValue = new WritableFont(WritableFont.TAHOMA, 9, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            }
            wf = this.writableFontValue;
            break;
        case WF_MODIFIED_VALUE:
        	if (this.writableModifiedFontValue == null) {
                this.writableModifiedFontValue = new WritableFont(WritableFont.TAHOMA, 9, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
	        }
	        wf = this.writableModifiedFontValue;
	        break;
        case WF_VALUE_RED:
            if (this.writableFontValueRed == null) {
                this.writableFontValueRed = new WritableFont(WritableFont.TAHOMA, 9, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
            }
            wf = this.writableFontValueRed;
            break;

        default:
            break;
        }

        return wf;
    }

    /**
     * WritableCellFormatを取得を取得します。
     * 
     * @param wfType
     *            WritableCellFormatの種類
     * @return WritableCellFormat
     * @throws WriteException
     *             Excelファイル書き出しエラーの場合
     */
    public WritableCellFormat getWritableCellFormat(int wfType) throws WriteException {
        // Formats are cached per instance, so a returned format is shared by every cell that
        // requested the same type, and changing it later affects all of them. The default case
        // builds a new uncached plain value format on each call.
        WritableCellFormat wcf = null;
        switch (wfType) {
        case WCF_HEAD:
            if (this.writableCellFormat_Head == null) {
                this.writableCellFormat_Head = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_HEAD));
                this.writableCellFormat_Head.setBackground(Colour.LIGHT_GREEN);
                this.writableCellFormat_Head.setAlignment(Alignment.CENTRE);
            }
            wcf = this.writableCellFormat_Head;
            break;
        case WCF_VALUE:
            if (this.writableCellFormat_Value == null) {
                this.writableCellFormat_Value = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
            }
            wcf = this.writableCellFormat_Value;
            break;
        case WCF_HEAD_BORDER_BOTTOM:
            if (this.writableCellFormat_Head_BorderBottom == null) {
                this.writableCellFormat_Head_BorderBottom = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_HEAD));
                // Border.ALL first draws black on every edge, then the bottom edge is redrawn in
                // light green so it matches the light green background.
                this.writableCellFormat_Head_BorderBottom.setBorder(Border.ALL,
                    BorderLineStyle.THIN,Colour.BLACK);
                this.writableCellFormat_Head_BorderBottom.setBorder(Border.BOTTOM,
                    BorderLineStyle.THIN, Colour.LIGHT_GREEN);
                this.writableCellFormat_Head_BorderBottom.setBackground(Colour.LIGHT_GREEN);
                this.writableCellFormat_Head_BorderBottom.setAlignment(Alignment.CENTRE);
            }
            wcf = this.writableCellFormat_Head_BorderBottom;
            break;
        case WCF_VALUE_BORDER_BOTTOM:
            if (this.writableCellFormat_Value_BorderBottom == null) {
                this.writableCellFormat_Value_BorderBottom = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
                this.writableCellFormat_Value_BorderBottom.setBorder(Border.ALL,
                    BorderLineStyle.THIN,Colour.BLACK);
                // The same black-then-light-green bottom edge is used here, but this value format
                // has no background colour.
                this.writableCellFormat_Value_BorderBottom.setBorder(Border.BOTTOM,
                    BorderLineStyle.THIN, Colour.LIGHT_GREEN);
            }
            wcf = this.writableCellFormat_Value_BorderBottom;
            break;
        case WCF_HEAD_BORDER_ALL:
            if (this.writableCellFormat_Head_BorderAll == null) {
                this.writableCellFormat_Head_BorderAll = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_HEAD));
                this.writableCellFormat_Head_BorderAll.setBorder(Border.ALL,
                    BorderLineStyle.THIN,Colour.BLACK);
                this.writableCellFormat_Head_BorderAll.setBackground(Colour.LIGHT_GREEN);
                this.writableCellFormat_Head_BorderAll.setAlignment(Alignment.CENTRE);
            }
            wcf = this.writableCellFormat_Head_BorderAll;
            break;
        case WCF_VALUE_BORDER_ALL:
            if (this.writableCellFormat_Value_BorderAll == null) {
                this.writableCellFormat_Value_BorderAll = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
                this.writableCellFormat_Value_BorderAll.setBorder(Border.ALL,
                    BorderLineStyle.THIN,Colour.BLACK);
            }
            wcf = this.writableCellFormat_Value_BorderAll;
            break;
        case WCF_VALUE_BORDER_ALL_RED:
            if (this.writableCellFormat_Value_Modified_BorderAll == null) {
            	// This uses the red modified font with a thin black border and is the format for
            	// names marked with [*].
            	this.writableCellFormat_Value_Modified_BorderAll = new WritableCellFormat(getWritableFont(WF_MODIFIED_VALUE));
            	this.writableCellFormat_Value_Modified_BorderAll.setBorder(Border.ALL,
                    BorderLineStyle.THIN,Colour.BLACK);
            }
            wcf = this.writableCellFormat_Value_Modified_BorderAll;
            break;
            
        case WCF_VALUE_RED:
            if (this.writableCellFormat_Value_Red == null) {
                this.writableCellFormat_Value_Red = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE_RED));
                // The legend uses this right-aligned red format, which puts its text against the
                // right edge of column 4.
                this.writableCellFormat_Value_Red.setAlignment(Alignment.RIGHT);
            }
            wcf = this.writableCellFormat_Value_Red;
            break;
        default:
            wcf = new WritableCellFormat(getWritableFont(IntegrationTestJXLSubReporter.WF_VALUE));
            break;
        }
        return wcf;
    }
}
