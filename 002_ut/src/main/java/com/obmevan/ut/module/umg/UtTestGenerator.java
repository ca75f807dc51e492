/*
 * Builds a UtTest model for one function loaded from the project database. It converts the
 * function into a UtFunction, collects the function's global variables through GlobalVarGenerator,
 * and attaches both to a TestCodeStructure on the test. The constructor reads the property table
 * and ut.ini, which also overwrite the static limits. The static maps, counters and limits are
 * shared by every instance and by GlobalVarGenerator, so generateUtTest resets them first, and two
 * generations running at once would share them.
 */
package com.obmevan.ut.module.umg;

import com.obmevan.cpa.accessor.CppProgramModelAccessor;
import com.obmevan.cpa.accessor.program.ast.Field;
import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.ut.core.common.model.TestCodeStructure;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtProperty;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.util.db.table.PropertiesTable;
import com.obmevan.ut.core.util.ini.IniReader;
import com.obmevan.ut.core.util.location.LocationUtil;
import com.obmevan.ut.core.util.log.UtLogger;
import com.obmevan.ut.module.umg.converters.function.FunctionInfoConverter;
import com.obmevan.ut.module.umg.typefiller.TypeFillerFactory;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.log4j.Logger;

/**
 * テストクラスを生成します。
 * 
 * <p>UTプロセスモデルに則り、テストクラスを生成します。</p>
 *
 */
public class UtTestGenerator {
	
	/**ロガー */
	private Logger logger;
	/** プロジェクトDBのパス */
	private String dbPath;
	/**
	 * Holds the ids of fields used by the function being generated, filled by getUseFieldIds. Only
	 * the keys are used here, and every value is null.
	 */
	public static HashMap<Long,UtVar> useFields = new HashMap<Long,UtVar>();
	public static HashMap<Long,UtVar> classes = new HashMap<Long,UtVar>();
	public static HashSet<Long> compositeIds = new HashSet<Long>();
	public static HashMap<Long,UtVar> defFields = new HashMap<Long,UtVar>();
	
	//ut.iniの値で上書きされる上限値
	public static int MAX_DEPTH = 5;
	/**
	 * Overwritten from ut.ini by each constructor call. GlobalVarGenerator uses it to cap the
	 * number of entries kept in its both map.
	 */
	public static int MAX_OUTPUT = 100;
	
	/**
	 * Reset to zero at the start of each generateUtTest call by initializeUtTsetGenerator.
	 */
	public static int currentDepth = 0;
	public static int currentOutput = 0;
	/**シンボル生成クラス。 */
	private SymbolGenerator symbolGenerator;
	private FunctionInfo functionInfo;
	/**プログラムモデルアクセッサ */
	private CppProgramModelAccessor accessor;
	private boolean isUnusual = false;
	
	/**
	 * テストクラスを作成します。
	 * @param dbPath プロジェクトDBのPATH
	 * @param idFunctionInfo 対象関数のID
	 */
	public UtTestGenerator(String dbPath, long idFunctionInfo) {
		logger = UtLogger.getLogger(this.getClass(), dbPath);
		this.dbPath = dbPath;
		// TypeFillerFactory.inst is a shared instance, so the setting chosen by the most recent
		// constructor applies to every generator.
		initTypeFillerFactory();
		
		//Ut ini file
		roadUtinifile();
		
		accessor = new CppProgramModelAccessor(dbPath);
		
		functionInfo = accessor.getFunctionInfo(idFunctionInfo);
	}
	private void initTypeFillerFactory() {
		//Property
		PropertiesTable propertiesTable = new PropertiesTable(dbPath);
		HashMap<String, UtProperty> propertyMap = propertiesTable.selectAllPropertyMap();
		// The property must exist. Any value other than "0" selects "ARRAYSIZE".
		if(propertyMap.get("UT_GENERATE_ARRAY_INDEX").getStringValue().equalsIgnoreCase("0")) {
			TypeFillerFactory.inst.initialize("GENERAL");
		} else {
			TypeFillerFactory.inst.initialize("ARRAYSIZE");
		}
	}
	
	/**
	 * UTProcessモデルTestCodeStructure型のテストクラス（UtTest クラス）を生成します。
	 * 
	 * @param utTest テストクラス
	 * @return 生成されたテストクラス
	 */
	public UtTest generateUtTest(UtTest utTest) {
		// Clears the static maps and counters left by an earlier run before any conversion starts.
		initializeUtTsetGenerator();
		logger.info("[Unit Test Generator] UtTest generator : Start");
		logger.info("[Unit Test Generator] UtTest generator : UtTest id=" + utTest.getIdTest() + ", name=" + utTest.getName());
		
		// The test's symbol generator is passed to both the function conversion and
		// GlobalVarGenerator, so both draw symbols from the same source.
		symbolGenerator = utTest.getSymbolGenerator();

		UtFunction targetUtFunction = createTargetUtFunction();

		/** ④use型、⑤def型を生成します。 */
		TestCodeStructure testCodeStructure = new TestCodeStructure();
		testCodeStructure.getTestTargetList().addTargetFunction(targetUtFunction);
		
		GlobalVarGenerator globalVarGenerator = new GlobalVarGenerator(dbPath, symbolGenerator);
		testCodeStructure.addAllGlobalVarList(globalVarGenerator.generate(functionInfo));
		this.isUnusual = globalVarGenerator.isUnusual();
		utTest.setViewName(targetUtFunction.getSignature());
		utTest.setIdTranslationUnit(targetUtFunction.getIdTranslationUnit());
		// The test is marked unusual if the function, its parent, or any converted global is
		// unusual. In the last case the function itself is marked as well.
		if (targetUtFunction.isUnusual()) {
			utTest.setUnusual(true);
		}
		if(targetUtFunction.getParent() != null && targetUtFunction.getParent().isUnusual()) {
			utTest.setUnusual(true);
		}
		if(this.isUnusual) {
			targetUtFunction.setUnusual(true);
			utTest.setUnusual(true);
		}
		utTest.setTestCodeStructure(testCodeStructure);

		logger.info("[Unit Test Generator] UtTest generator : End\n\n\n");
		// Clearing useFields here keeps field ids from this run out of the next one, even if
		// initialization is skipped.
		useFields.clear();
		return utTest;
	}

	/**
	 * UTProcessモデルの関数定義（UtFunction クラス）を生成。
	 * 
	 * @return 生成された関数定義
	 */
	private UtFunction createTargetUtFunction() {
		// The used field ids must be recorded in the static map before conversion starts.
		getUseFieldIds(functionInfo);
		UtFunction utFunction = new FunctionInfoConverter()
				.convertUtFunctionTo(functionInfo, symbolGenerator);
		utFunction.setTargetFunction(true);
		return utFunction;
	}

	/**
	 * Public and static so that GlobalVarGenerator can add the fields of related functions to the
	 * same shared map.
	 */
	public static void getUseFieldIds(FunctionInfo functionInfo) {
		for (Field field : functionInfo.getUseField()) {
			useFields.put(field.getId(), null);
		}
	}
	
	/**
	 * Test Generatorクラスの内部変数を初期化します。
	 */
	public static void initializeUtTsetGenerator() {
		useFields.clear();
		compositeIds.clear();
		classes.clear();
		currentDepth = 0;
		currentOutput = 0;
	}

	/**
	 * ut.iniファイルを読み込み、各種パラメータを設定します。
	 */
	private void roadUtinifile() {
		LocationUtil locationUtil = new LocationUtil();
		String csdataDir = locationUtil.csdataPathFromPrjDBUrl(this.dbPath);
		IniReader iniReader = IniReader.getInstance(csdataDir + "/" + "ut.ini");
		// These assignments change the static limits for every later generation in the process.
		MAX_DEPTH = iniReader.getDefGlobalMaxDepth();
		MAX_OUTPUT = iniReader.getDefGlobalMaxOutput();
	}
}
