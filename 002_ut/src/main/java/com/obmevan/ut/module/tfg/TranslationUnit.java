package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.UtFileTable;

import java.util.HashMap;
import java.util.List;

/**
 * 번역단위
 *
 */
public class TranslationUnit {
	/**
	 * 번역단위 ID
	 */
	private long idTranslationUnit_;
	/**
	 * Suite 파일 맵
	 */
	private HashMap<String, String> suiteFilenameMap_;
	/**
	 * 원본파일 전체 경로
	 */
	private String originalFilePath_;
	/**
	 * 파일명
	 */
	private String filename_;
	/**
	 * 파일확장자
	 */
	private String fileExtension_;
	/**
	 * 언어
	 */
	private long language_;
	
	/**
	 * 생성자
	 * @param idTranslationUnit 변역단위 ID
	 * @param sourcePath 원본파일 경로
	 * @param language 언어
	 */
	public TranslationUnit(long idTranslationUnit, String sourcePath, long language) {
		idTranslationUnit_ = idTranslationUnit;
		suiteFilenameMap_ = new HashMap<String, String>();

		originalFilePath_ = sourcePath;
		// The file name is taken between the last separator and the last '.'. For example,
		// "src/foo.c" gives "foo" and "c". With no separator, pos is -1 and the name starts at
		// index 0.
		int pos = sourcePath.lastIndexOf(TestFileGenerator.CS_FILE_SEPARATOR);
		// A '.' must follow the last separator, or substring throws
		// StringIndexOutOfBoundsException.
		int pos2 = sourcePath.lastIndexOf(".");
		filename_ = sourcePath.substring(pos + 1, pos2);
		fileExtension_ = sourcePath.substring(pos2 + 1);

		language_ = language;
	}

	/**
	 * 파일명을 반환
	 * @return 파일명
	 */
	public String getFilename() {
		return filename_;
	}
	
	/**
	 * 파일의 확장자를 반환
	 * @return 확장자
	 */
	public String getFileExtension() {
		return fileExtension_;
	}
	
	/**
	 * 번역단위 ID를 반환
	 * @return 번역단위 ID
	 */
	public long getIdTranslationUnit() {
		return idTranslationUnit_;
	}

	/**
	 * 번역단위에 속한 언어를 반환
	 * @return 언어
	 */
	public long getLanguage_() {
		return language_;
	}
	
	/**
	 * 번역단위에 속한 Suite 파일을 파싱
	 * @param TestList 번역단위에 속한 테스트 목록
	 * @throws Exception
	 */
	public void loadSuiteFile( List<UtTest> TestList) throws Exception {
		// The value "ok" only marks that a name is present, and duplicate file names collapse into
		// one key.
		HashMap<String, String> idTestMap = new HashMap<String, String>();
		for (UtTest test : TestList) {
			idTestMap.put(test.getFileName(), "ok");
		}
		// This replaces the whole map rather than adding to it.
		suiteFilenameMap_ = new UtFileTable(TestFileGenerator.projectDBURL_).loadSuiteFile(idTranslationUnit_, idTestMap);
	}

	/**
	 * 번역단위의 Suite파일 include 문을 생성
	 * @return Suite 파일 include 문자열
	 */
	public String generateTestIncludeCode(){
		StringBuffer testcode = new StringBuffer();
		// HashMap values come in no guaranteed order, so the include order is not fixed.
		for (String suiteFilename : suiteFilenameMap_.values()) {
			// Target mode uses the export directory path. Other modes use a path three levels up.
			if( TestFileGenerator.runMode_ == TestFileGenerator.RunMode.TFG_TARGET)
				testcode.append("#include \"" + TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "unittest" + TestFileGenerator.CS_FILE_SEPARATOR + suiteFilename + "\"\n");
			else 
				testcode.append( "#include \".." + TestFileGenerator.CS_FILE_SEPARATOR + ".." + TestFileGenerator.CS_FILE_SEPARATOR + ".." + TestFileGenerator.CS_FILE_SEPARATOR + "unittest" + TestFileGenerator.CS_FILE_SEPARATOR + suiteFilename + "\"\n");
		}
		return testcode.toString();
	}

	/**
	 * IUT 파일명을 생성 
	 * @return IUT 파일명
	 */
	public String generateIutIncludeCode() {
		// Target mode takes precedence, then debug, then simulation debug.
		if (TestFileGenerator.runMode_ == TestFileGenerator.RunMode.TFG_TARGET) {
			return "#include \"" + TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR
					+ "instrumented" + TestFileGenerator.CS_FILE_SEPARATOR + filename_ + "_" + idTranslationUnit_ 
					+ "." + fileExtension_ + "\"\n";
		} else if (TestFileGenerator.isDebugMode()) {
			return "#include \"" + originalFilePath_ + "\"\n";
		} else if (TestFileGenerator.isSimualtionDebugMode()) {
			// The _<id> suffix keeps units with the same base name apart. For example, foo with id
			// 12 gives "foo_12.i.c".
			return "#include \".." + TestFileGenerator.CS_FILE_SEPARATOR + "preprocessed" + TestFileGenerator.CS_FILE_SEPARATOR
					+ filename_ + "_" + idTranslationUnit_ + ".i." + fileExtension_ + "\"\n";
		} else {
			return "#include \".." + TestFileGenerator.CS_FILE_SEPARATOR + "instrumented" + TestFileGenerator.CS_FILE_SEPARATOR + filename_ + "_"
					+ idTranslationUnit_ + "." + fileExtension_ + "\"\n";
		}
	}
	
	/**
	 * 번역단위 IUT 파일에 대한 배치 생성
	 * @return "copy /y "XXX_173.c" "D:\Models\DemoSyntaxError\Implement\XXX.c"\n" 등
	 */
	public String generateBatchFileCode() {
		// "copy /y" overwrites without a prompt and puts the instrumented file, for example
		// foo_12.c, back at the original path.
		return new StringBuilder().append("copy /y \"").append(filename_).append("_").append(idTranslationUnit_)
							.append(".").append(fileExtension_).append("\" ").append("\"").append(originalFilePath_)
							.append("\"\n").toString();
	}	
}
