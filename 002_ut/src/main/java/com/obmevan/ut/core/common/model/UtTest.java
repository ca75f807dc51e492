/*
 * Holds one unit test's definition and run state on top of the file model UtFile, and turns the
 * test name into C or C++ source fragments. Definition data such as names, setup and teardown
 * code, language kind, testCodeStructure and symbolGenerator is serializable. The ID, status,
 * active flag, result counters and test case list are transient. mergeUtTest pulls run state from
 * another instance, and mergeUtTestToDB pulls definition data. Variable and structure queries go
 * to testCodeStructure together with isManaged.
 */
package com.obmevan.ut.core.common.model;

import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * UT用単体テスト情報モデルクラス
 * 
 */
public class UtTest extends UtFile implements Serializable {

	/**
	 * Ordinals run from NotOperated at 0 to Error at 4, the same order as the codes listed on
	 * UtTestcase.setCurrentStatus; status itself is stored as a plain int.
	 */
	public static enum Status {
		NotOperated, Ignore, Success, Failure, Error
	};

	/**
	 * Transient fields, including testCaseList, are not restored by deserialization and come back
	 * as 0, false or null, because this class's field initializers do not run then.
	 */
	private static final long serialVersionUID = -8572858629918019944L;
	// 単体テストID
	private transient long idTest;
	// 単体テスト名
	private String name;
	// スクリプト表示名
	private String viewName;

	// ステータス
	private transient int status;

	// 有効な単体テストであればTrue
	private transient boolean isActive;
	// 成功したテストケース数
	private transient int successCnt;

	// エラーテストケース数
	private transient int errorCnt;

	// 失敗したテストケース数
	private transient int failureCnt;

	// 管理対象か否
	private boolean isManaged = true;
	// 個別のSystemSetup/Teardownコード
	private String setup;
	private String teardown;

	// 他テストと比較すると特殊ケースであればTrue
	private boolean isUnusual = false;

	// テスト対象が関数変更されているならTrue
	private boolean isFunctionChange = false;

	// 単体テスト詳細(nullになる場合がある)
	private String description = "";

	// 言語種別(3: C++)
	private int languageKind;

	private int checkedCount;

	// テストケース一覧
	private transient List<UtTestcase> testCaseList = new ArrayList<UtTestcase>();

	// UT向けシンボル生成
	private SymbolGenerator symbolGenerator = new SymbolGenerator();

	// テストコードの構造一覧
	private TestCodeStructure testCodeStructure = new TestCodeStructure();

	// CSV試験項目
	private boolean isCSV;

	/**
	 * No default value, and neither merge method copies it, so it keeps only what was set on this
	 * instance.
	 */
	private String flag;

	/**
	 * 単体テストID登録
	 * @param idTest
	 */
	public void setIdTest(long idTest) {
		this.idTest = idTest;
	}

	/**
	 * 単体テストID取得
	 * @return
	 */
	public long getIdTest() {
		return idTest;
	}

	/**
	 * 単体テスト名登録
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 単体テスト名取得
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * テストのステータス登録
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * テストのステータス取得
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * テストが有効かの設定
	 * @param isActive
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * テストが有効かの取得
	 * @return
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * 成功したテストケース数登録
	 * @param successCnt
	 */
	public void setSuccessCnt(int successCnt) {
		this.successCnt = successCnt;
	}

	/**
	 * 成功したテストケース数取得
	 * @return
	 */
	public int getSuccessCnt() {
		return successCnt;
	}

	/**
	 * エラーテストケース数を登録
	 * @param errorCnt
	 */
	public void setErrorCnt(int errorCnt) {
		this.errorCnt = errorCnt;
	}

	/**
	 * エラーテストケース数の取得
	 * @return
	 */
	public int getErrorCnt() {
		return errorCnt;
	}

	/**
	 * 失敗したテストケース数登録
	 * @param failureCnt
	 */
	public void setFailureCnt(int failureCnt) {
		this.failureCnt = failureCnt;
	}

	/**
	 * 失敗したテストケース数取得
	 * @return
	 */
	public int getFailureCnt() {
		return failureCnt;
	}

	/**
	 * テストケース一覧登録
	 * @param testCaseList
	 */
	public void setTestCaseList(List<UtTestcase> testCaseList) {
		this.testCaseList = testCaseList;
	}

	/**
	 * テストケース一覧取得
	 * @return
	 */
	public List<UtTestcase> getTestCaseList() {
		return this.testCaseList;
	}

	/**
	 * UT向けシンボル生成機能登録
	 * @param symbolGenerator
	 */
	public void setSymbolGenerator(SymbolGenerator symbolGenerator) {
		this.symbolGenerator = symbolGenerator;
	}

	/**
	 * UT向けシンボル生成取得
	 * @return
	 */
	public SymbolGenerator getSymbolGenerator() {
		return this.symbolGenerator;
	}

	/**
	 * テスト詳細の取得
	 * @return
	 */
	public String getDescription() {
		// The null check writes "" back into the field, so after setDescription(null) the field
		// itself holds "" once this getter has run.
		if (this.description == null) {
			this.description = "";
		}
		return this.description;
	}

	/**
	 * テスト詳細の登録
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 比較対象UTTestから必要なデータをコピーする
	 * @param utTestToDB
	 */
	public void mergeUtTest(UtTest utTestToDB) {
		// Copies the run-state fields, most of them transient, plus the translation unit ID that
		// isFunctionChange depends on; the argument's description passes through its getter, so a
		// null there arrives as "".
		this.setIdTest(utTestToDB.getIdTest());
		this.setStatus(utTestToDB.getStatus());
		this.setActive(utTestToDB.isActive());
		this.setSuccessCnt(utTestToDB.getSuccessCnt());
		this.setErrorCnt(utTestToDB.getErrorCnt());
		this.setFailureCnt(utTestToDB.getFailureCnt());
		this.setManaged(utTestToDB.isManaged);
		this.setIdTranslationUnit(utTestToDB.getIdTranslationUnit());
		this.setDescription(utTestToDB.getDescription());
		this.setCSV(utTestToDB.isCSV());
		this.setViewName(utTestToDB.getViewName());
	}
	
	/**
	 * 比較元UTTestのデータから必要なデータをコピーする
	 * @param utTestFromSerialize
	 */
	public void mergeUtTestToDB(UtTest utTestFromSerialize) {
		// symbolGenerator and testCodeStructure are copied by reference, so afterwards both
		// instances share the same objects and a change made through one is seen through the
		// other.
		this.checkedCount = utTestFromSerialize.getCheckedCount();
		this.languageKind = utTestFromSerialize.getLanguageKind();
		this.symbolGenerator = utTestFromSerialize.getSymbolGenerator();
		this.testCodeStructure = utTestFromSerialize.getTestCodeStructure();
		this.isManaged = utTestFromSerialize.isManaged();
		this.description = utTestFromSerialize.getDescription();
		this.name = utTestFromSerialize.getName();
		this.viewName = utTestFromSerialize.getViewName();
		this.isCSV = utTestFromSerialize.isCSV();
	}

	/**
	 * テストコード構造の取得
	 * @return
	 */
	public TestCodeStructure getTestCodeStructure() {
		return testCodeStructure;
	}

	/**
	 * テストコード構造の登録
	 * @param testCodeStructure
	 */
	public void setTestCodeStructure(TestCodeStructure testCodeStructure) {
		this.testCodeStructure = testCodeStructure;
	}

	/**
	 * プリミティブUT用変数一覧の取得
	 * @return
	 */
	public List<UtVar> getPrimitiveTypes() {
		return testCodeStructure.getPrimitiveTypes(isManaged, false);
	}

	/**
	 * プリミティブUT用変数一覧の取得(戻り値も含む)
	 * @return
	 */
	public List<UtVar> getPrimitiveTypesIncludeReturnVar() {
		// Differs from getPrimitiveTypes only in passing true as the second argument.
		return testCodeStructure.getPrimitiveTypes(isManaged, true);
	}

	/**
	 * Teardownコードの設定
	 * @param teardown
	 */
	public void setTeardown(String teardown) {
		this.teardown = teardown;
	}

	/**
	 * Teardownコードの取得
	 * @return
	 */
	public String getTeardown() {
		return this.teardown;
	}

	/**
	 * Setupコードの設定
	 * @param setup
	 */
	public void setSetup(String setup) {
		this.setup = setup;
	}

	/**
	 * Setupコードの取得
	 * @return
	 */
	public String getSetup() {
		return this.setup;
	}

	/**
	 * 管理対象か否の取得
	 * @return
	 */
	public boolean isManaged() {
		return isManaged;
	}

	/**
	 * 管理対象か否の設定
	 * @param isUnmanaged
	 */
	public void setManaged(boolean isUnmanaged) {
		this.isManaged = isUnmanaged;
	}

	/**
	 * ビューの名前を取得
	 * @return
	 */
	public String getViewName() {
		return viewName;
	}

	/**
	 * ビューの名前を設定
	 * @param viewName
	 */
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	/**
	 * テストコード構造を取得
	 * @return
	 */
	public List<Object> getStructure() {
		// The current isManaged is passed on each call, so setManaged changes this result without
		// touching testCodeStructure.
		return testCodeStructure.getStructure(isManaged);
	}

	/**
	 * チェック数の設定
	 * @param checkedCount
	 */
	public void setCheckedCount(int checkedCount) {
		this.checkedCount = checkedCount;
	}

	/**
	 * チェック数の取得
	 * @return
	 */
	public int getCheckedCount() {
		return checkedCount;
	}

	/**
	 * 言語種別の設定
	 * @param languageKind
	 */
	public void setLanguageKind(int languageKind) {
		this.languageKind = languageKind;
	}

	/**
	 * 言語種別の取得
	 * @return
	 */
	public int getLanguageKind() {
		return languageKind;
	}

	/**
	 * C++のテストか否か
	 * @return
	 */
	public boolean isCppTest() {
		// Only 3 counts as C++; every other value, including the default 0, takes the non-C++ path
		// here and in the generate methods below.
		if (languageKind == 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * UT名、ID紐づけのマクロを出力
	 * @return
	 */
	public String generateMacroCodeForCsScenario() {
		// Example: name "calc" and idTest 12 give #define calc_IDTEST, a tab and "12" in quotes,
		// ending in a newline. On a deserialized instance the ID reads 0 until it is set again.
		return "#define " + this.name + "_IDTEST\t\"" + this.idTest + "\"\n";
	}

	/**
	 * C++の場合ラッパークラスのヘッダを生成
	 * @return
	 */
	public String generateWrapperClassHeaderTestname() {
		// For name "calc" a C++ test yields a tab, static void calc(); and a newline; for other
		// languages the result is empty.
		if (languageKind == 3) {
			return "\tstatic void " + this.name + "();\n";
		}

		return "";
	}

	/**
	 * 関数のプロトタイプ宣言を生成(C++の場合はラッパー関数)
	 * @return
	 */
	public String generateFunctionDeclarationTestname() {
		String funcName;
		// C++ tests declare the prefixed wrapper rather than the test itself; the prefix must
		// match generateScenarioTestname so the scenario calls a declared function.
		if (languageKind == 3) {
			funcName = "codescroll_wrapper_" + this.name;
			return "void " + funcName + "();\n";
		}

		return "void " + this.name + "();\n";
	}

	/**
	 * シナリオで呼び出すテスト名を生成(C++の場合はラッパー関数名)
	 * @return
	 */
	public String generateScenarioTestname() {
		if (languageKind == 3) {
			return "codescroll_wrapper_" + this.name;
		}

		return this.name;
	}

	/**
	 * 特殊テストか否かの取得(実行結果があればfalse)
	 * @return
	 */
	public boolean isUnusual() {
		// Any recorded result overrides the flag. With successCnt 1 and the other counts 0 the sum
		// is 1, so this returns false even when isUnusual is true.
		if ((errorCnt + successCnt + failureCnt) > 0) {
			return false;
		}
		return isUnusual;
	}

	/**
	 * 特殊テストか否かの設定
	 * @param isUnusual
	 */
	public void setUnusual(boolean isUnusual) {
		this.isUnusual = isUnusual;
	}

	/**
	 * CSV試験項目の設定
	 * @param isCSV
	 */
	public void setCSV(boolean isCSV) {
		this.isCSV = isCSV;
	}

	/**
	 * CSV試験項目の取得
	 * @return
	 */
	public boolean isCSV() {
		return isCSV;
	}

	/**
	 * テストフラグ登録
	 * @param flag
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * テストフラグ取得
	 * @return
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * 特殊テストフラグを解除し、テストコード構造にも反映させる
	 */
	public void changeUsualTest() {
		// The early return means testCodeStructure.changeUsual runs only when the flag goes from
		// true to false.
		if (isUnusual == false)
			return;
		isUnusual = false;
		testCodeStructure.changeUsual();
	}

	/**
	 * 関数変更されているか
	 * @return
	 */
	public boolean isFunctionChange() {
		// 対象ファイルにおける最初の翻訳単位の場合はtrueを返す
		if (this.getIdTranslationUnit() <= 0) {
			// An ID of 0 or less returns true without consulting testCodeStructure and leaves the
			// isFunctionChange field unchanged.
			return true;
		}
		// The computed answer is stored in the field before it is returned.
		this.isFunctionChange = testCodeStructure.getTestTargetList().isFunctionChange();
		return this.isFunctionChange;
	}
}
