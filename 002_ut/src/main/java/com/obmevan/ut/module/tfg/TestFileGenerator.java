package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.CompilerTable;
import com.obmevan.ut.core.util.db.table.TranslationUnitTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * TFX 자동 생성 코드 (*.h, *.c) 생성.
 */
public class TestFileGenerator {

	/** Logger */
	private Logger logger;

	// ========== in get =========
	/** File separator */
	public static final String CS_FILE_SEPARATOR = System.getProperty("file.separator");
	/** cs_tfx.h 파일 */
	public static final String CS_TFX_H = "cs_tfx.h";
	/** cs_tfx.c 파일 */
	public static final String CS_TFX_C = "cs_tfx.c";
	/** cs_tfx.wince.c 파일 */
	public static final String CS_TFX_WINCE_C = "cs_tfx.wince.c";
	/** cs_build_macro.h 파일 */
	public static final String CS_BUILD_MACRO_H = "cs_build_macro.h";
	/** cs_test_parameter.h 파일 */
	public static final String CS_TEST_PARAMETER_H = "cs_test_parameter.h";
	/** cs_testdata.c 파일 */
	public static final String CS_TESTDATA_C = "cs_testdata.c";
	/** cs_test_function.h 파일 */
	public static final String CS_TEST_FUNCTION_H = "cs_test_function.h";
	/** cs_test_scenario.c파일 */
	public static final String CS_TEST_SCENARIO_C = "cs_test_scenario.c";
	/** cs_tfx_types.h 파일 */
	public static final String CS_TFX_TYPES_H = "cs_tfx_types.h";
	/** cs_io_implementation.c 파일 */
	public static final String CS_IO_IMPLEMENTATION_C = "cs_io_implementation.c";
	/** cs_io_implementation.wince.c 파일 */
	public static final String CS_IO_IMPLEMENTATION_WINCE_C = "cs_io_implementation.wince.c";
	/** cs_stub_list.c 파일 */
	public static final String CS_STUB_LIST_C = "cs_stub_list.c";

	/** cs_test_class.h 파일 */
	public static final String CS_TEST_CLASS_H = "cs_test_class.h";


	/** cs_test_function_wrapper.c 파일 */
	public static final String CS_TEST_FUNCTION_WRAPPER_C = "cs_test_function_wrapper.c";
	/** cs_tfx.debug.c 파일 */
	public static final String CS_TFX_DEBUG_C = "cs_tfx.debug.c";
	/** cs_tfx_sm.h 파일 */
	public static final String CS_TFX_SM_H = "cs_tfx_sm.h";

	/** 테스트 케이스 상태 설정 값: ERROR */
	public static final int TESTCASE_STATUS_ERROR = 4;

	// <<ProjectInfoTable>>
	/** pa.ini 파일 */  public static String iniPath_;
	/** ProjectInfoTable.export_dir */public static String exportDir_;
	/** cs data directory */public static String csDataDir_;
	/** ProjectDB */public static String projectDBURL_;
	/** GlobalDB */ public static String globalDBURL_;
	/** Working Directory */public static String workingDir_;

	/** (running) Build directory */public static String buildDir_;
	/** (running) Debug directory */public static String debugDir_;
	/** (running) CSV Directory */public static String csvDir_;
	/** (running) src/build directory */public static String sourceBuildDir_;
	/** (running) src/simulation directory */public static String sourceSimulationDir_;
	/** (export) Instrumented Source directory */public static String targetInstrumentedDir_;
	/** (export) unittest directory */public static String targetUnittestDir_;
	/** (export) stub directory */public static String targetStubDir_;

	public static String VSTemplatePath_;
	public String VSSolutionPath_;

	public static String logPath_;

	// <<SundryTable>>
	/** run mode */
	public enum RunMode { TFG_GENERAL, TFG_SIMULATION, TFG_TARGET, TFG_DEBUG, TFG_WINCE, TFG_SIMULATION_DEBUG }

	/** tfx dir */			public String tfxDir_;
	/** implementation file */public String implementationDir_;

	/**
	 * Static and reassigned by every constructor, so the static mode checks and copyFile follow
	 * the most recently constructed generator.
	 */
	public static RunMode runMode_;
	public static boolean isCppProject  = false;

	// ========== main data =========
	// Test
	private List<UtTest> utTests_;

	// ========== main logic =========
	// build macro
	private CsMacroGenerator		csMacroGenerator_;
	// testdata
	private CsTestdataGenerator		csTestdataGenerator_;
	// scenario
	private CsScenarioGenerator		csScenarioGenerator_;
	// iut include
	private CsIutIncludeGenerator	csIutIncludeGenerator_;
	// tfx type
	private CsTfxTypeGenerator		csTfxTypeGenerator_;
	// stub
	private CsStubFileGenerator		csStubFileGenerator_;

	/**
	 * 생성자.
	 *
	 * @param exportDir export folder path
	 * @param globaDBPath global DB URL
	 * @param projectDBPath project DB URL
	 * @param tfxDir tfx folder path
	 * @param implementationDir implementation path
	 * @param utTests Test list
	 * @param runMode 실행 모드 설정
	 * @throws Exception 예외
	 */
	public TestFileGenerator(String exportDir, String globaDBPath, String projectDBPath, String tfxDir,
			String implementationDir, List<UtTest> utTests, RunMode runMode) throws Exception {
		this.logger = UtLogger.getLogger(this.getClass(), projectDBPath);

		// Log Command
		logger.info("[TestFileGenerator] Command: ExportDir(" + exportDir + ")");
		logger.info("[TestFileGenerator] Command: GlobalDB(" + globaDBPath + ")");
		logger.info("[TestFileGenerator] Command: ProjectDB(" + projectDBPath + ")");
		logger.info("[TestFileGenerator] Command: TFX(" + tfxDir + ")");
		logger.info("[TestFileGenerator] Command: Implementation(" + implementationDir + ")");
		logger.info("[TestFileGenerator] Command: Runmode(" + runMode.name() + ")");
		// リスト確認のLogを出力する
		for (UtTest utTest : utTests) {
			logger.info("[TestFileGenerator] Test list: " + utTest.getName());
		}

		// dir path
		exportDir_ = exportDir;
		globalDBURL_ = globaDBPath;
		projectDBURL_ = projectDBPath;
		tfxDir_ = tfxDir;
		implementationDir_ = implementationDir;
		runMode_ = runMode;

		// test
		this.utTests_ = utTests;

			// init data
			logger.info("[TestFileGenerator] Init Data : Start");

			// init C or cpp
			isCppProject = (new TranslationUnitTable(projectDBURL_)).checkIsCppProject();
			if (isCppProject) {
				logger.info("[TestFileGenerator] This is Cpp project");
			} else {
				logger.info("[TestFileGenerator] This is C project");
			}

			// test data
			initData();

			// dir
			initDir(projectDBPath);

			// idToolChain
			int idToolChain = initIdToolChain();
			logger.info("[TestFileGenerator] Init Data : idToolChain(" + idToolChain + ")");

			// All directory fields are set at this point; the TFX copy below and the dll/lib
			// routing in copyFile read them, so initDir must stay ahead of copyTFXFiles.
			logger.info("[TestFileGenerator] Init Data : End");

			// copy file
			copyTFXFiles();

			// new
			// build macro
			csMacroGenerator_ = new CsMacroGenerator();
			// testdata
			csTestdataGenerator_ = new CsTestdataGenerator();
			// scenario
			csScenarioGenerator_ = new CsScenarioGenerator();
			// iut include
			csIutIncludeGenerator_ = new CsIutIncludeGenerator();
			// tfx type
			csTfxTypeGenerator_ = new CsTfxTypeGenerator(idToolChain);
			// stub
			csStubFileGenerator_ = new CsStubFileGenerator();
		}

	/**
	 * 6個ファイル自動 コード生成開始.
	 *
	 * @throws Exception 예외
	 */
	public void run() throws Exception {
		// ========== prepare =========
		logger.info("[TestFileGenerator] Run : Start");
		// logic prepare
		// stub
		csStubFileGenerator_.prepare();
		// build macro
		csMacroGenerator_.prepare();
		// testdata
		csTestdataGenerator_.prepare(utTests_);
		// scenario
		csScenarioGenerator_.prepare(utTests_);
		// iut
		csIutIncludeGenerator_.prepare(utTests_);

		// ========== generate =========
		// stub
		csStubFileGenerator_.generate();
		// macro
		csMacroGenerator_.generate(csStubFileGenerator_.getUserDefineStubMacroCode());
		// testdata
		csTestdataGenerator_.generate();
		// scenario
		csScenarioGenerator_.generate();
		// iut
		csIutIncludeGenerator_.generate();
		// tfx type ( TFX N対応モードのみ )
		if (isUseTfxNC()) {
			// Only in the modes listed by isUseTfxNC; the other generators run in every mode.
			csTfxTypeGenerator_.prepare();
			csTfxTypeGenerator_.generate();
		}

		logger.info("[TestFileGenerator] Run : End");
	}

	/**
	 * 個別準備stub処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgStubInfoPrepare() throws Exception {
		csStubFileGenerator_.prepare();
	}

	/**
	 * 個別準備Macro処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgMacroInfoPrepare() throws Exception {
		csMacroGenerator_.prepare();
	}

	/**
	 * 個別準備Testdata処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgTestdataInfoPrepare() throws Exception {
		csTestdataGenerator_.prepare(utTests_);
	}

	/**
	 * 個別準備Scenario処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgScenarioInfoPrepare() throws Exception {
		csScenarioGenerator_.prepare(utTests_);
	}

	/**
	 * 個別準備IUT Include処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgIutInfoPrepare() throws Exception {
		csIutIncludeGenerator_.prepare(utTests_);
	}

	/**
	 * 個別生成stub.c処理 ※Prepare後に実行
	 *
	 * @throws Exception 예외
	 */
	public void tfgStubFileGenerate() throws Exception {
		csStubFileGenerator_.generate();
	}

	/**
	 * 個別生成Macro.h処理 ※Prepare後に実行
	 *
	 * @throws Exception 예외
	 */
	public void tfgMacroFileGenerate() throws Exception {
		// Uses the stub generator's user-define stub macro code, so the stub generate step has to
		// run before this one, as run() does.
		csMacroGenerator_.generate(csStubFileGenerator_.getUserDefineStubMacroCode());
	}

	/**
	 * 個別生成Testdata.c処理 ※Prepare後に実行
	 *
	 * @throws Exception 예외
	 */
	public void tfgTestdataFileGenerate() throws Exception {
		csTestdataGenerator_.generate();
	}

	/**
	 * 個別生成Scenario.c処理 ※Prepare後に実行
	 *
	 * @throws Exception 예외
	 */
	public void tfgScenarioFileGenerate() throws Exception {
		csScenarioGenerator_.generate();
	}

	/**
	 * 個別生成IUT Include.h処理 ※Prepare後に実行
	 *
	 * @throws Exception 예외
	 */
	public void tfgIutFileGenerate() throws Exception {
		csIutIncludeGenerator_.generate();
	}

	/**
	 * 個別準備 Tfx Type処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgTfxTypeInfoPrepare() throws Exception {
		if (isUseTfxNC()) {
			csTfxTypeGenerator_.prepare();
		}
	}

	/**
	 * 個別生成 Tfx Type処理.
	 *
	 * @throws Exception 예외
	 */
	public void tfgTfxTypeFileGenerate() throws Exception {
		if (isUseTfxNC()) {
			csTfxTypeGenerator_.generate();
		}
	}



	/**
	 * init data.
	 *
	 * @throws Exception テスト リストが存在しないの場合
	 */
	private void initData() throws Exception {
		// 1)
		if (isArrayListCorrect()) {
			logger.error("[TestFileGenerator] Init Data : Testable test cases does not exist.");
			throw new Exception("4921");// 試験ケースが存在しない場合
		}
		// 2) Test
		for (UtTest test : utTests_) {
			// testの言語種別(c or cpp を取る)
			(new TranslationUnitTable(projectDBURL_)).getTestLanguageKind(test);
		}

	}

	/**
	 * テストリスト 有効性チェック.
	 *
	 * @return リストが存在しない、または空の場合true
	 */
	private boolean isArrayListCorrect() {
		// True means null or empty, which makes initData throw with message "4921".
		if (null == utTests_ || 0 == utTests_.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * init dir.
	 *
	 * @param projectDBPath project DB URL
	 * @throws Exception 予期しない例外
	 */
	private void initDir(String projectDBPath) throws Exception {

		// working
		int pos = projectDBPath.lastIndexOf(CS_FILE_SEPARATOR);
		// Cuts the file name off the JDBC URL, then drops the prefix. Example:
		// "jdbc:sqlite:/w/p/project.db" gives "/w/p", so buildDir_ becomes "/w/p/build". The URL
		// must contain the separator, as substring(0, -1) throws.
		workingDir_ = projectDBPath.substring(0, pos);
		workingDir_ = workingDir_.replace("jdbc:sqlite:", "");
		buildDir_ = workingDir_ + CS_FILE_SEPARATOR + "build";
		iniPath_ = workingDir_ + CS_FILE_SEPARATOR + "pa.ini";

 
		sourceBuildDir_ = workingDir_ + CS_FILE_SEPARATOR + "src" + CS_FILE_SEPARATOR + "build";
		sourceSimulationDir_ = workingDir_ + CS_FILE_SEPARATOR + "src" + CS_FILE_SEPARATOR + "simulation";
		debugDir_ = workingDir_ + CS_FILE_SEPARATOR + "debug";
		csvDir_ = workingDir_ + CS_FILE_SEPARATOR + "csv";

		// export
		csDataDir_ = exportDir_ + CS_FILE_SEPARATOR + "cs";
		targetInstrumentedDir_ = exportDir_ + CS_FILE_SEPARATOR + "instrumented";
		targetUnittestDir_ = exportDir_ + CS_FILE_SEPARATOR + "unittest";
		targetStubDir_ = exportDir_ + CS_FILE_SEPARATOR + "stub";

		// target の場合、出力先cleanup/simulationを除き
		if (isTargetMode()) {
			// Target mode empties the four export folders before they are refilled below; a folder
			// that does not exist is skipped.
			cleanDir(targetInstrumentedDir_);
			cleanDir(targetUnittestDir_);
			cleanDir(targetStubDir_);
			cleanDir(csDataDir_);
		}

		// export
		File exportDir = new File(exportDir_);
		if (!exportDir.exists()) {
			logger.info("[TestFileGenerator] Init Data : make export dir");
			exportDir.mkdirs();
		}

		if (isTargetMode()) {
			// target
			logger.info("[TestFileGenerator] Init Data : copy csdata for target test");

			// cs data dir
			File csDataDir = new File(csDataDir_);
			if (!csDataDir.exists()) {
				// mkdir without parents is enough because its parent, the export directory, was
				// created just above.
				csDataDir.mkdir();
			}

			// instrumented
			copyFile(new File(workingDir_ + CS_FILE_SEPARATOR + "src" + CS_FILE_SEPARATOR + "instrumented"), new File(targetInstrumentedDir_));

			// unittest
			copyFile(new File(workingDir_ + CS_FILE_SEPARATOR + ".." + CS_FILE_SEPARATOR + "unittest"), new File(targetUnittestDir_));

			// stub
			copyFile(new File(workingDir_ + CS_FILE_SEPARATOR + ".." + CS_FILE_SEPARATOR + "stub"), new File(targetStubDir_));

		} else {

			// build
			File buildDir = new File(buildDir_);
			if (!buildDir.exists()) {
				logger.info("[TestFileGenerator] Init Data : make build dir");
				buildDir.mkdirs();
			}

			// src/build is needed in the simulation modes, where copyTFXFiles copies the tfx
			// folder into it, and in WinCE mode, where it copies the WinCE variants into it.
			if (isSimualtionMode() || isSimualtionDebugMode() || isWinCEMode()) {
				// src/build
				File srcBuildDir = new File(sourceBuildDir_);
				if (!srcBuildDir.exists()) {
					logger.info("[TestFileGenerator] Init Data : make src/build dir");
					srcBuildDir.mkdirs();
				}
			}

			// In both debug modes copyFile sends dll/lib files to this directory.
			if (isDebugMode() || isSimualtionDebugMode()) {
				// debug
				File debugDir = new File(debugDir_);
				if (!debugDir.exists()) {
					logger.info("[TestFileGenerator] Init Data : make debug dir");
					debugDir.mkdirs();
				}
			}
		}
	}

	/**
	 * init idToolChain.
	 *
	 * @return idToolChain
	 * @throws Exception 予期しない例外
	 */
	private int initIdToolChain() throws Exception {
		int idCompiler = (new TranslationUnitTable(projectDBURL_)).getIdCompiler();
		// An id of -1 is only logged; construction goes on and the value is still passed to the
		// compiler lookup.
		if (-1 == idCompiler) {
			logger.error("[TestFileGenerator] Init Data : Invaild idCompiler - [idCompiler = " + idCompiler  + "]");
		}

		int idToolChain = (new CompilerTable(globalDBURL_)).getIdToolChain(idCompiler);
		// Likewise -1 is only logged and returned, then handed to CsTfxTypeGenerator.
		if (-1 == idToolChain) {
			logger.error("[TestFileGenerator] Init Data : Invaild idToolChain - [idToolChain = " + idToolChain  + "]");
		}

		return idToolChain;
	}

	/**
	 * copy *.h *.c file.
	 *
	 * @throws Exception 予期しない例外
	 */
	private void copyTFXFiles() throws Exception {
		logger.info("[TestFileGenerator] Run : Copy TFX Files");
		// copy tfx
		File src = new File(tfxDir_);

		File dst;
		if (isTargetMode()) {
			// export directory: cs
			dst = new File(csDataDir_);
		} else {
			// export directory: top
			dst = new File(exportDir_);
		}
		copyFile(src, dst);

		// target の場合、copy implementation
		if (isTargetMode()) {
			String dstImplementation = csDataDir_ + CS_FILE_SEPARATOR + CS_IO_IMPLEMENTATION_C;
			// Runs after the tfx folder was copied into the cs folder, so this file replaces any
			// cs_io_implementation.c that came from there.
			copyFile(new File(implementationDir_), new File(dstImplementation));
		}

		// simulation
		if (isSimualtionMode() || isSimualtionDebugMode()) {
			copyFile(src, new File(sourceBuildDir_));
		}

		// wince
		if (isWinCEMode()) {
			String srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_WINCE_C;
			// The WinCE variants are written under the standard names cs_tfx.c and
			// cs_io_implementation.c, so the build picks them up as the usual files.
			String dstTFXfile = sourceBuildDir_ + CS_FILE_SEPARATOR + CS_TFX_C;
			copyFile(new File(srcTFXfile), new File(dstTFXfile));

			srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_IO_IMPLEMENTATION_WINCE_C;
			dstTFXfile = sourceBuildDir_ + CS_FILE_SEPARATOR + CS_IO_IMPLEMENTATION_C;
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
		}

		// debug
		if (isDebugMode()) {
			// export dir
			String srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_DEBUG_C;
			String dstTFXfile = exportDir_ + CS_FILE_SEPARATOR + CS_TFX_C;
			// Runs after the whole tfx folder was copied to the export directory, so the debug
			// variant replaces the cs_tfx.c placed there.
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
			// export dir
			srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_SM_H;
			dstTFXfile = exportDir_ + CS_FILE_SEPARATOR + CS_TFX_SM_H;
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
		}

		// simulation debug
		if (isSimualtionDebugMode()) {
			// export dir
			String srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_DEBUG_C;
			String dstTFXfile = exportDir_ + CS_FILE_SEPARATOR + CS_TFX_C;
			// Same override as in debug mode, here also applied to src/build, which the simulation
			// copy above already filled with the regular files.
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
			// export dir
			srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_SM_H;
			dstTFXfile = exportDir_ + CS_FILE_SEPARATOR + CS_TFX_SM_H;
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
			// src/build dir
			srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_DEBUG_C;
			dstTFXfile = sourceBuildDir_ + CS_FILE_SEPARATOR + CS_TFX_C;
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
			// src/build dir
			srcTFXfile = tfxDir_ + CS_FILE_SEPARATOR + CS_TFX_SM_H;
			dstTFXfile = sourceBuildDir_ + CS_FILE_SEPARATOR + CS_TFX_SM_H;
			copyFile(new File(srcTFXfile), new File(dstTFXfile));
		}
	}

	/**
	 * copy file (include dir).
	 *
	 * @param src src file or dir
	 * @param dst dst file or dir
	 * @throws Exception 予期しない例外
	 */
	public static void copyFile(File src, File dst) throws Exception
	{
		File dstf, tempf;
		String dststr;

		if (src.isDirectory()) {
			// copy directory
			if (!dst.exists())
				dst.mkdirs();

			String[] str = src.list();
			for (int i = 0; i < str.length; i++) {
				// Any entry whose name contains ".dll" or ".lib" goes to debugDir_ in the two
				// debug modes and to buildDir_ otherwise, never to dst.
				if (-1 != str[i].lastIndexOf(".dll") || -1 != str[i].lastIndexOf(".lib")) {
					// dll/libファイルを別ディレクトリに置く
					if (isDebugMode() || isSimualtionDebugMode()) {
						dstf = new File(debugDir_, str[i]);
						copyFile(new File(src, str[i]), dstf);
					} else {
						dstf = new File(buildDir_, str[i]);
						dstf.getParentFile().mkdirs();
						copyFile(new File(src, str[i]), dstf);
					}

				} else {
					dstf = new File(dst, str[i]);
					dststr = dstf.toString();
					tempf = new File(dststr);
					// 既存のコピー先ファイルは削除する
					if (tempf.exists()) {
						// For a plain file this removes the old copy first; File.delete does not
						// remove a non-empty subdirectory, so the recursive call then merges into
						// it.
						tempf.delete();
					}
					copyFile(new File(src, str[i]), dstf);
				}
			}

		} else {
			// copy file
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(dst);
				try {
					byte[] buf = new byte[1024];
					int len;
					// Copies in 1024-byte chunks until read reports end of stream; FileOutputStream
					// creates or truncates the destination file.
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}

        }
	}

	/**
	 * delete target dir files.
	 *
	 * @param dirPath clean directory
	 */
	private void cleanDir(String dirPath) {
		File targetDir = new File(dirPath);
		if (!targetDir.exists()) {
			return;
		}
		File[] children = targetDir.listFiles();
		for (int i = 0; i < children.length; i++) {
			// Only plain files directly in the directory are deleted; subdirectories and their
			// contents stay.
			if (!children[i].isDirectory()) {
				children[i].delete();
			}
		}
	}

	/**
	 * 一般モード取得.
	 *
	 * @return 一般モードである場合true
	 */
	public static boolean isGeneralMode() {
		if (runMode_ == RunMode.TFG_GENERAL) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * シミュレーションモード取得.
	 *
	 * @return シミュレーションモードである場合true
	 */
	public static boolean isSimualtionMode() {
		if (runMode_ == RunMode.TFG_SIMULATION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ターゲットモード取得.
	 *
	 * @return ターゲットモードである場合true
	 */
	public static boolean isTargetMode() {
		if (runMode_ == RunMode.TFG_TARGET) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * デバッグモード取得.
	 *
	 * @return デバッグモードである場合true
	 */
	public static boolean isDebugMode() {
		if (runMode_ == RunMode.TFG_DEBUG) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * WinCEモード取得.
	 *
	 * @return WinCEモードである場合true
	 */
	public static boolean isWinCEMode() {
		if (runMode_ == RunMode.TFG_WINCE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * シミュレーションデバッグモード取得.
	 *
	 * @return シミュレーションデバッグモードである場合true
	 */
	public static boolean isSimualtionDebugMode() {
		if (runMode_ == RunMode.TFG_SIMULATION_DEBUG) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * TFX N対応モード取得.
	 *
	 * @return TFX N対応モードである場合true
	 */
	public static boolean isUseTfxNC() {
		// True for TARGET, DEBUG, WINCE and SIMULATION_DEBUG; GENERAL and SIMULATION skip the tfx
		// type step.
		if (runMode_ == RunMode.TFG_TARGET || runMode_ == RunMode.TFG_DEBUG || runMode_ == RunMode.TFG_WINCE || runMode_ == RunMode.TFG_SIMULATION_DEBUG) {
			return true;
		} else {
			return false;
		}
	}

	public void setVSTemplatePath(String VSSolutionPath) throws Exception {

		// proj template path
		int pos = VSSolutionPath.lastIndexOf(".");
		// Replaces the solution's extension with ".vcproj", e.g. "/vs/app.sln" gives
		// "/vs/app.vcproj". The path must contain a dot, as substring(0, -1) throws.
		VSTemplatePath_ = VSSolutionPath.substring(0, pos);
		VSTemplatePath_ = VSTemplatePath_ + ".vcproj";

		File srcSln = new File(VSSolutionPath);
		File srcVcproj = new File(VSTemplatePath_);
		if (srcSln.exists() && srcVcproj.exists()) {
			// export sln
			int begin = VSSolutionPath.lastIndexOf(CS_FILE_SEPARATOR);
			// The solution keeps its file name in the export directory; with no separator in the
			// path, begin is -1 and the whole path is used as the name.
			File dstSln = new File(exportDir_ + CS_FILE_SEPARATOR + VSSolutionPath.substring(begin + 1));
			copyFile(srcSln, dstSln);

			// export *.user, *.suo
			pos = VSSolutionPath.lastIndexOf(CS_FILE_SEPARATOR);
			File vsTempFolder = new File(VSSolutionPath.substring(0, pos));
			// Every .user and .suo file beside the solution is copied too, not only those named
			// after the solution.
			for (File file: vsTempFolder.listFiles()) {
				if (file.getPath().endsWith(".user") || file.getPath().endsWith(".suo")) {
					File dstUser = new File(exportDir_ + CS_FILE_SEPARATOR +file.getName());
					copyFile(file, dstUser);
				}
			}

		} else {
			// Thrown when either the solution or the derived .vcproj file is missing; nothing is
			// copied in that case.
			throw new Exception("4922");
		}
	}
}
