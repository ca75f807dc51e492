/*
 * Writes a code coverage report as a single-sheet Excel (.xls) workbook through the JXL library.
 * The workbook holds a title block, a table of uncovered functions per file, and a table of
 * uncovered calls grouped by file and calling function. The constructor fills a shared map of cell
 * formats keyed by small integer constants. generate then creates the file and lays out header
 * rows with a running row index, handing each table body to a helper that returns the next free
 * row. Every cell passes through getCellPosition and getCellInfo, which reuse one position array
 * and one CellInfo object, and addCellOnSheet writes the label and merges the range.
 */
package com.obmevan.ut.core.util.repoter;

import com.obmevan.ut.core.common.model.UtCoveredFunction;
import com.obmevan.ut.core.common.model.UtFileCoverage;
import com.obmevan.ut.core.common.model.UtUncoveredFunctionInfo;
import com.obmevan.ut.core.internal.messages.Messages;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Each instance keeps the locale, output directory and project name for one report; the sheet
 * field is assigned only inside generate, so the cell-writing helpers can run only after generate
 * has created it.
 */
public class UncoveredFunctionJXLReporter {



	/**
     * 
     * CellInfo
     * コードカバレッジレポートで、セルの情報（内容、書式、範囲など）を保持するクラスです。
     * 
     */
    private static  class CellInfo {
        /**
         * The single shared instance handed out by getInstance; every getCellInfo call
         * reinitializes this same object, so a CellInfo is only meaningful until the next call.
         */
        private static CellInfo info;
        /**
         * Indexes into the four-element position array, in the order left column, top row, right
         * column, bottom row, matching the order getCellPosition fills them.
         */
        private static final int START_COL_INDEX = 0;
        private static final int START_ROW_INDEX = 1;
        private static final int END_COL_INDEX = 2;
        private static final int END_ROW_INDEX = 3;
        /** セル座標の範囲　 = [左列のインデックス,上行のインデックス,右列のインデックス,下行のインデックス]*/
        private int[] position;
        /** 表示値 */
        private String display;
        /** cellFormatMapのキー */
        private int formatKey;
        
        /**
         * Lazily creates the instance on first use and returns the same object on every later
         * call.
         */
        public static CellInfo getInstance(){
            if(info==null){
                info = new CellInfo();
            }
            return info;
        }
        /**
         * Keeps the array reference rather than a copy, so the getters read whatever the shared
         * position array holds at the time they are called.
         */
        public void initialize(int[] position , String display, int formatKey){
            this.position = position;
            this.display = display;
            this.formatKey = formatKey;
        }
        public String getDisplay() {
            return display;
        }
        /**
         * Looks the key up in the static format map; HashMap.get yields null for a key that was
         * never put.
         */
        public WritableCellFormat getFormat(){
            return cellFormatMap.get(formatKey);
        }
        public int getStartColIndex(){
            return position[START_COL_INDEX];
        }
        public int getStartRowIndex(){
            return position[START_ROW_INDEX];
        }
        public int getEndColIndex(){
            return position[END_COL_INDEX];
        }
        public int getEndRowIndex(){
            return position[END_ROW_INDEX];
        }
    }
    /**
     * Filled by initializedCellFormat on each construction, which overwrites the same seven keys
     * (0 to 6), so instances share one set of formats.
     */
    private static Map<Integer, WritableCellFormat> cellFormatMap = new HashMap<Integer, WritableCellFormat>();

    /** セル範囲の値を設定用のオブジェクト */
    private static int[] CELL_POSITION = new int[4];
    
    /** 整数をライン行の形に整形するための書式 */
    private static final String LINE_FORMAT = "%dLine";
    /** 書式 - タイトル用 */
    private static final int TITLE_FORMAT = 0;
    /** 書式 - サブタイトル用 */
    private static final int SUB_TITLE_FORMAT = 1;
    /** 書式 - テーブル内容（左寄せ）用 */
    private static final int TABLE_ROW_LEFT_FORMAT = 2;
    /** 書式 - 日付用 */
    private static final int DATE_FORMAT = 3;
    /** 書式 - テーブル内容（中央寄せ）用 */
    private static final int TABLE_ROW_CENTER_FORMAT = 4;
    /** 書式 - テーブルのタイトル用 */
    private static final int TABLE_TITLE_FORMAT = 5;
    /** 書式 - テーブルの列見出し用 */
    private static final int TABLE_COLUMN_HEADER_FORMAT = 6;
	
    /** Locale情報 */
	private Locale locale;
	
	/** Excelのレポートファイルを生成するディレクトリ */
	private final String outputDir;
	/** 対象のプロジェクト名 */
	private final String projectName;

	/** 対象のExcel的の処理シート */
    private WritableSheet sheet;

    
    /**
     * コンストラクタ
     * 
     * @param projectName 対象のプロジェクト名
     * @param outputDir レポートファイル出力ディレクトリ
     * @param locale Locale情報
     */
    public UncoveredFunctionJXLReporter(String projectName , String outputDir ,Locale locale) {
    	this.projectName = projectName;
    	this.outputDir = outputDir;
    	this.locale = locale;
    	// Formats must exist before generate runs, because every cell written later looks its
    	// format up in cellFormatMap by key.
    	initializedCellFormat();
    }
    
    /**
     * Returns true when the workbook was written and false otherwise; the row layout is fixed for
     * the header part (title row 0, project row 1, date row 2, first table title row 3, its column
     * headers row 4) and data starts at row 5.
     */
    public boolean generate (Map<Long, UtFileCoverage> fileCoverages) {
    	
        WritableWorkbook book = null;
        try {
            // The name is the localized report name followed by the project name and ".xls"; for
            // project "demo" it becomes the resource text plus "demo.xls".
            String fileName = new StringBuilder(String.valueOf(Messages.getString(Messages.UncoveredFunctionReportName, this.locale))).append(this.projectName).append(".xls").toString();
            File file = new File(outputDir, fileName);
            // An existing report is removed first; if it cannot be deleted the method stops before
            // any workbook is opened, so book stays null and finally does nothing.
            if (file.exists() && !file.delete()) {
            	return false;
            }
            if (!file.createNewFile()) {
            	return false;
            }
            
            // From here on book is non-null, so the finally block closes it whether the build
            // succeeds or throws.
            book = Workbook.createWorkbook(file);
            this.sheet = book.createSheet("Report", 0);
            
            // Running zero-based row index; each block writes at row i and then advances it.
            int i = 0;
            // 列幅の指定
            sheet.setColumnView(0, 15);
            sheet.setColumnView(1, 14);
            // Column widths for columns 0 to 7, which every merged range below stays within;
            // columns 2 and 4 are wider because they hold signatures.
            sheet.setColumnView(2, 40);
            sheet.setColumnView(3, 14);
            sheet.setColumnView(4, 40);
            sheet.setColumnView(5, 10);
            sheet.setColumnView(6, 10);
            sheet.setColumnView(7, 10);
            
            // 一行目 , タイトル。
            addCellOnSheet(getCellPosition(0, i, 7, i), Messages.UncoveredFunctionReport_Title, TITLE_FORMAT);
            // Only the title row gets a custom height; other rows keep the default.
            sheet.setRowView(i, 740);
            i++;
            
            // 二行目 , サブタイトル(プロジェクト名)
            addCellOnSheet(getCellPosition(0, i, 7, i), Messages.UncoveredFunctionReport_Project, projectName, SUB_TITLE_FORMAT);
            i++;
            
            // 三行目、作成日
            Calendar nowTime = Calendar.getInstance();
            // The creation timestamp uses a fixed pattern, so it is not localized by the locale
            // field.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date ti = nowTime.getTime();
            // Written through addDataCellOnSheet because the timestamp is a literal value, not a
            // resource key.
            addDataCellOnSheet(getCellPosition(0, i, 7, i), sdf.format(ti), DATE_FORMAT);
            i++;
            
            // 四行目 , テーブル「未カバー関数」のタイトル
            addCellOnSheet(getCellPosition(0, i, 2, i), Messages.UncoveredFunctionReport_Table1, TABLE_TITLE_FORMAT);
            i++;
            
            // 五行目 , テーブル「未カバー関数」の列見出し
            addCellOnSheet(getCellPosition(0, i, 0, i), Messages.UncoveredFunctionReport_File, TABLE_COLUMN_HEADER_FORMAT);
            // The uncovered-function signature spans columns 1 to 4, matching the data rows
            // written by createUncoveredFunctionTableRow.
            addCellOnSheet(getCellPosition(1, i, 4, i), Messages.UncoveredFunctionReport_UnFunction, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(5, i, 5, i), Messages.UncoveredFunctionReport_BegineLine, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(6, i, 6, i), Messages.UncoveredFunctionReport_EndLine, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(7, i, 7, i), Messages.UncoveredFunctionReport_Comment, TABLE_COLUMN_HEADER_FORMAT);
            i++;
            
            // テーブル「未カバー関数」の内容
            i = createUncoveredFunctionTableRow(fileCoverages , i);
            i++;
            
            // テーブル「未カバー関数コール」のタイトル
            addCellOnSheet(getCellPosition(0, i, 2, i), Messages.UncoveredFunctionReport_Table2, TABLE_TITLE_FORMAT);
            i++;
            
            // テーブル「未カバー関数コール」の階層化した列見出し ①
            // 1-2列 ファイル
            // 3-4列 関数
            // 5-8列 未カバー関数コール
            addCellOnSheet(getCellPosition(0, i, 1, i), Messages.UncoveredFunctionReport_File, TABLE_COLUMN_HEADER_FORMAT);
            // First of two header rows: the spans group columns 0-1 under file, 2-3 under function
            // and 4-7 under uncovered call, and the next row labels each single column beneath
            // them.
            addCellOnSheet(getCellPosition(2, i, 3, i), Messages.UncoveredFunctionReport_Function, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(4, i, 7, i), Messages.UncoveredFunctionReport_UnCall, TABLE_COLUMN_HEADER_FORMAT);
            i++;
            
            // テーブル「未カバー関数コール」の階層化した列見出し ②
            addCellOnSheet(getCellPosition(0, i, 0, i), Messages.UncoveredFunctionReport_Name, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(1, i, 1, i), Messages.UncoveredFunctionReport_Coverage, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(2, i, 2, i), Messages.UncoveredFunctionReport_Signature, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(3, i, 3, i), Messages.UncoveredFunctionReport_Coverage, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(4, i, 4, i), Messages.UncoveredFunctionReport_Signature, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(5, i, 5, i), Messages.UncoveredFunctionReport_BegineLine, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(6, i, 6, i), Messages.UncoveredFunctionReport_EndLine, TABLE_COLUMN_HEADER_FORMAT);
            addCellOnSheet(getCellPosition(7, i, 7, i), Messages.UncoveredFunctionReport_Comment, TABLE_COLUMN_HEADER_FORMAT);
            i++;
            
            // テーブル「未カバー関数コール」の内容
            
            createUncoveredFunctionCallTableRow(fileCoverages , i);
            
            // Cells added to the sheet are only written out to the file by this call, before
            // close.
            book.write();
        } catch (WriteException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
        	e.printStackTrace();
        	return false;
        } finally {
        	// Closing runs even after a write or IO failure; errors from close are printed but do
        	// not change the value that is returned.
        	if (book != null) {
        		try {
        			book.close();
        		} catch (WriteException e) {
        			e.printStackTrace();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
        // false is returned when the old file cannot be deleted, the new one cannot be created,
        // or a write or IO error occurs while building the report. Such errors are also printed.
        return true;
	}
    
    /**
     * 書式付きの値をシートに追加します。
     * 値内容はRessourceをKeyとして取り扱う。
     * @param cellPosition セル座標の範囲
     * @param title リソースからリソースのKey
     * @param subTitle 追加の値
     * @param formatKey
     * @throws RowsExceededException
     * @throws WriteException
     */
    private void addCellOnSheet(int[] cellPosition, String title, String subTitle, int formatKey)throws RowsExceededException, WriteException{
    	// The resource text for the title key comes first and the plain value is appended, so the
    	// project row reads as the localized project label followed by projectName.
    	addCellOnSheet(getCellInfo(cellPosition, new StringBuilder(String.valueOf(Messages.getString(title, locale))).append(subTitle).toString(), formatKey));
    }
    
    
    /**
     * 書式付きの値をシートに追加します。
     * 値内容はRessourceをKeyとして取り扱う。
     * @param cellPosition セル座標の範囲
     * @param title リソースからリソースのKey
     * @param formatKey
     * @throws RowsExceededException
     * @throws WriteException
     */
    private void addCellOnSheet(int[] cellPosition, String title, int formatKey)throws RowsExceededException, WriteException{
    	// The title is a resource key resolved with this instance's locale, not text to display as
    	// is.
    	addCellOnSheet(getCellInfo(cellPosition, Messages.getString(title, locale), formatKey));
    }
    

    
    /**
     * 書式付きの値をそのままシートに追加します。
     * @param cellPosition セル座標の範囲
     * @param value 表示値
     * @param formatKey
     * @throws RowsExceededException 最大行数をオーバー
     * @throws WriteException 書き込みに失敗
     */
    private void addDataCellOnSheet(int[] cellPosition, String value, int formatKey)throws RowsExceededException, WriteException{
    	// Unlike the other overloads, the value is displayed as given without resource lookup.
    	addCellOnSheet(getCellInfo(cellPosition, value, formatKey));
    }
    
    
    /**
     * コードカバレッジの「未カバー関数」のテーブルを書き込みます。
     * 
     * 
     * @param fileCoverages
     * @param currentRow
     * @throws RowsExceededException 最大行数をオーバー
     * @throws WriteException 書き込みに失敗
     */
    private int createUncoveredFunctionTableRow(Map<Long, UtFileCoverage> fileCoverages, int currentRow) throws RowsExceededException, WriteException {
    	
    	// Rows follow the map's iteration order over its values; the Long keys are not used.
    	for (UtFileCoverage fileCoverage : fileCoverages.values()) {
    		Collection<UtUncoveredFunctionInfo> uncoveredFunctions = fileCoverage.getUncoveredFunction().values();
    		
    		// 未カバー関数の無い場合は、テーブルへ表示しない。
    		if (uncoveredFunctions.isEmpty()) {
    			// Skipping here writes nothing and leaves currentRow unchanged, so files without
    			// uncovered functions take no rows.
    			continue;
    		}
    		
    		// 内容　：　１列目 - ファイル名 (自動マージ)
    		addDataCellOnSheet(getCellPosition(0, currentRow, 0, currentRow + uncoveredFunctions.size() - 1), fileCoverage.getFileName(), TABLE_ROW_LEFT_FORMAT);
    		
    		// The file-name cell above is merged down over one row per uncovered function; with 3
    		// functions starting at row 5 it covers rows 5 to 7, and this loop fills those same
    		// rows.
    		for (UtUncoveredFunctionInfo uncoveredFunction : uncoveredFunctions) {
    			
    			// 内容　：　２列目以降 - 未カバー関数名、開始行目、終了行目、コメント
        		addDataCellOnSheet(getCellPosition(1, currentRow, 4, currentRow), uncoveredFunction.getSignature(), TABLE_ROW_LEFT_FORMAT);
        		addDataCellOnSheet(getCellPosition(5, currentRow, 5, currentRow), getLineFormat(uncoveredFunction.getBeginLine()), TABLE_ROW_CENTER_FORMAT);
        		addDataCellOnSheet(getCellPosition(6, currentRow, 6, currentRow), getLineFormat(uncoveredFunction.getEndLine()), TABLE_ROW_CENTER_FORMAT);
        		// 注釈
        		addDataCellOnSheet(getCellPosition(7, currentRow, 7, currentRow), "", TABLE_ROW_LEFT_FORMAT);
        		
        		// Advancing once per function keeps the rows aligned with the merged file-name
        		// cell.
        		currentRow++;
    		}
    	}
    	// The next unused row, which the caller uses to place the following table.
    	return currentRow;
    }
    
    /**
     * コードカバレッジの「未カバー関数コール」のテーブルを書き込みます。
     * 
     * 
     * @param fileCoverages
     * @param currentRow
     * @throws RowsExceededException 最大行数をオーバー
     * @throws WriteException 書き込みに失敗
     */
    private int createUncoveredFunctionCallTableRow(Map<Long, UtFileCoverage> fileCoverages, int currentRow) throws RowsExceededException, WriteException {
    	// Holds, for the current file, the number of rows below the first that its merged file and
    	// coverage cells span.
    	int tableRowCount = 0;
    	for (UtFileCoverage fileCoverage : fileCoverages.values()) {
    		
    		// A file with a total of 0 gives -1 here and is skipped; a total of 4 starting at row
    		// 14 makes the file cells cover rows 14 to 17.
    		tableRowCount = fileCoverage.getCoveredAllChildrenSize() - 1;
    		// 未カバー関数カバーレージの無い場合は、テーブルへ表示しない。
    		if (tableRowCount == -1) {
    			// Skipped files write nothing and consume no rows.
    			continue;
    		}
    		
    		// 内容　：　１-２列目 - ファイル名 (自動マージ) + ファイル内のカバー率　（自動マージ）
    		addDataCellOnSheet(getCellPosition(0, currentRow, 0, currentRow + tableRowCount), fileCoverage.getFileName(), TABLE_ROW_LEFT_FORMAT);
    		// The file's call coverage is written as given, centred and merged over the same rows
    		// as the file name.
    		addDataCellOnSheet(getCellPosition(1, currentRow, 1, currentRow + tableRowCount), fileCoverage.getCallCoverage(), TABLE_ROW_CENTER_FORMAT);
    		// Each function's signature and coverage cells are merged over getChildrenSize() rows
    		// starting at the current row, computed before the inner loop advances currentRow.
    		for (UtCoveredFunction functionCoverage : fileCoverage.getFunctionCoverages().values()) {
    			
    			// 内容　：　３-４列目 - ファイル内の関数名 (自動マージ) + 関数内のカバー率　（自動マージ）
        		int functionCoverageRow = functionCoverage.getChildrenSize();
        		// For a function with 3 children at row 14 this merges rows 14 to 16, and the next
        		// function starts at the row reached by the inner loop.
        		addDataCellOnSheet(getCellPosition(2, currentRow, 2, currentRow + functionCoverageRow - 1), functionCoverage.getSignature(), TABLE_ROW_LEFT_FORMAT);
        		addDataCellOnSheet(getCellPosition(3, currentRow, 3, currentRow + functionCoverageRow - 1), functionCoverage.getCallCoverage(), TABLE_ROW_CENTER_FORMAT);
        		
        		// One unmerged row per uncovered call: signature in column 4, begin and end lines
        		// in 5 and 6, an empty comment cell in 7.
        		for (UtUncoveredFunctionInfo uncoverFunctionCall : functionCoverage.getUncoveredFunctionInfo()) {
        			
        			// 内容　：　５列目以降 - 未カバー関数呼び出し名、開始行目、終了行目、コメント （マージなし）
                		addDataCellOnSheet(getCellPosition(4, currentRow, 4, currentRow), uncoverFunctionCall.getSignature(), TABLE_ROW_LEFT_FORMAT);
                		addDataCellOnSheet(getCellPosition(5, currentRow, 5, currentRow), getLineFormat(uncoverFunctionCall.getBeginLine()), TABLE_ROW_CENTER_FORMAT);
                		addDataCellOnSheet(getCellPosition(6, currentRow, 6, currentRow), getLineFormat(uncoverFunctionCall.getEndLine()), TABLE_ROW_CENTER_FORMAT);
                		// 注釈
                		addDataCellOnSheet(getCellPosition(7, currentRow, 7, currentRow), "", TABLE_ROW_LEFT_FORMAT);
                		
                		// Only this increment moves to a new row in this table, so the rows taken
                		// per file equal the number of uncovered calls listed under its functions.
                		currentRow++;
        		}
    		}
    	}
    	return currentRow;
    }
    

    /**
     * Overwrites and returns the same shared array on every call, so a position must be passed on
     * and written before getCellPosition is called again.
     */
    private int[] getCellPosition(int startCol, int startRowIndex, int endCol, int endRowIndex){
        CELL_POSITION[CellInfo.START_COL_INDEX] = startCol;
        CELL_POSITION[CellInfo.START_ROW_INDEX] = startRowIndex;
        CELL_POSITION[CellInfo.END_COL_INDEX] = endCol;
        CELL_POSITION[CellInfo.END_ROW_INDEX] = endRowIndex;
        return CELL_POSITION;
    }
    
    /**
     * シートにセル情報追加します
     * @param cellInfo セル情報
     * @throws RowsExceededException 最大行数をオーバー
     * @throws WriteException 書き込みに失敗
     */
    private CellInfo addCellOnSheet(CellInfo cellInfo)throws RowsExceededException, WriteException{
        // The text and format go into the top-left cell of the range only.
        Label label = new Label(cellInfo.getStartColIndex(), cellInfo.getStartRowIndex(), cellInfo.getDisplay(), cellInfo.getFormat());
        this.sheet.addCell(label);
        // The range is then merged from the top-left to the bottom-right cell held in the
        // CellInfo.
        this.sheet.mergeCells(cellInfo.getStartColIndex(), cellInfo.getStartRowIndex(), cellInfo.getEndColIndex(), cellInfo.getEndRowIndex());
        return cellInfo;
    }
  
	/**
	 * カバレッジの行数をxx行の形に整形して取得します。
	 * @param lineNo カバレッジの行番号
	 * @return 整形した行数の文字列
	 */
	private String getLineFormat(int lineNo){
		// Formats an integer with LINE_FORMAT, e.g. 7 becomes "7Line".
		return String.format(LINE_FORMAT, lineNo);
	}
    
    
    /**
     * 書式の初期化
     */
    private void initializedCellFormat() {
        try {
            // The title and column header formats share the light green background; bordered
            // formats are the table cells and headers, while title, project, date and table-title
            // formats have no border.
            cellFormatMap.put(TITLE_FORMAT, generateCellFormat(Alignment.CENTRE, Colour.LIGHT_GREEN   , false , generateFont(24, true)));
            cellFormatMap.put(SUB_TITLE_FORMAT, generateCellFormat(Alignment.CENTRE, null, false, generateFont(12, false)));
            cellFormatMap.put(DATE_FORMAT, generateCellFormat(Alignment.RIGHT, null, false, generateFont(10, false)));
            cellFormatMap.put(TABLE_ROW_LEFT_FORMAT, generateCellFormat(Alignment.LEFT, null, true, generateFont(10, false)));
            cellFormatMap.put(TABLE_ROW_CENTER_FORMAT, generateCellFormat(Alignment.CENTRE, null, true, generateFont(10, false)));
            cellFormatMap.put(TABLE_TITLE_FORMAT, generateCellFormat(Alignment.LEFT, null, false, generateFont(11, true)));
            cellFormatMap.put(TABLE_COLUMN_HEADER_FORMAT, generateCellFormat(Alignment.CENTRE, Colour.LIGHT_GREEN, true, generateFont(10, true)));
        } catch (WriteException e) {
            // A WriteException stops filling at the failing entry and is only printed, so later
            // keys stay absent from the map.
            e.printStackTrace();
        }
    }
    
    /**
     * フォントを生成します。
     * @param point  ポイント
     * @param isBold 太字 true:太字 , false:通常
     */
    private WritableFont generateFont(int point, boolean isBold) throws WriteException{
        // All fonts use Tahoma at the given point size; the bold style is set explicitly either
        // way.
        WritableFont font = new WritableFont(WritableFont.TAHOMA, point);
        if (isBold){
            font.setBoldStyle(WritableFont.BOLD);
        }else{
            font.setBoldStyle(WritableFont.NO_BOLD);
        }
        return font;
    }
    
    /**
     * セルの書式を生成します。
     * @param alignment 文字の横方向位置合わせ
     * @param colour 背景
     * @param isBorder 格子線 true：格子線の有り無し
     * @param font 文字のフォント
     * @return セルの書式
     * @throws WriteException
     */
    private WritableCellFormat generateCellFormat(Alignment alignment, Colour colour, boolean isBorder, WritableFont font)throws WriteException{
        // The font is fixed at construction of the format, while alignment and the other settings
        // are applied afterwards.
        WritableCellFormat cellFormat = new WritableCellFormat(font);
        cellFormat.setAlignment(alignment);
        
        // A null colour leaves the default background unchanged.
        if(colour != null){
            cellFormat.setBackground(colour);
        }
        
        // Borders are thin black lines on all four sides.
        if(isBorder){
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        }
        
        // Every format centres text vertically, which matters for cells merged over several rows.
        cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
        return cellFormat;
    }
    
    /**
     * Returns the shared CellInfo after reinitializing it, so callers must use it before the next
     * call.
     */
    private CellInfo getCellInfo(int[] cellPosition, String display, int formatKey){
        CellInfo cellInfo = CellInfo.getInstance();
        cellInfo.initialize(cellPosition, display, formatKey);
        return cellInfo;
    }
}
