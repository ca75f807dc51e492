/*
 * Saves and loads UtTest objects with Java object serialization, one file per test in a fixed
 * subdirectory under the project path. store and restore build the same directory and use the test
 * name as the file name, so a model can be restored only under the name it was stored with.
 */
package com.obmevan.ut.module.umg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * テストクラスのシリアライゼーション。
 * 
 * <p>テストクラスをシリアライゼーションします。</p>
 *
 */
public class UtModelSerialization  implements Serializable {
	/** シリアルUID. */
	private static final long serialVersionUID = -2289679912616933737L;
	/** UTモデルを出力するディレクトリ */
	public static final String UTMODEL_DIR = "/.csdata/utModel";
	/** プロジェクトのパス */
	private String projectPath;
	/**ロガー */
	private transient Logger logger;
	
	/**
	 * コンストラクタです。
	 * @param projectPath プロジェクトのパス
	 */
	public UtModelSerialization(String projectPath) {
		this.projectPath = projectPath;
		logger = UtLogger.getLoggerFromProjetPath(this.getClass(), projectPath);
	}
	
	/**
	 * シリアライゼーションを行い、テスト名のファイルにクラスを保管します。
	 * 
	 * @param test シリアライズするテストクラス
	 * @throws IOException ファイル失敗時
	 */
	public void store(UtTest test) throws IOException {
		
		// A null test writes nothing and returns silently.
		if (test == null)	return;
		
		logger.debug("[UtTest Serialize] store : Start");
		logger.debug("[UtTest Serialize] UtTest id=" + test.getIdTest() + ", name=" + test.getName());
		
		File userTestCodeDir = new File(projectPath + UTMODEL_DIR);
		// mkdir creates only the last directory level, so the project path must already exist. Its
		// result is not checked, and a failure surfaces when the file is opened.
		if (!userTestCodeDir.exists()) userTestCodeDir.mkdir();
		
		// An existing file with the same test name is overwritten.
		FileOutputStream saveFile = new FileOutputStream(userTestCodeDir.getAbsolutePath() + "/" + test.getName()); 
		try {
			ObjectOutputStream oos = new ObjectOutputStream(saveFile);
			oos.writeObject(test);
			oos.flush();
		} finally {
			// The file stream is closed in finally even if writing throws; the object stream
			// wrapping it is not closed separately.
			saveFile.close();
		}
		
		logger.debug("[UtTest Serialize] store : End\n\n\n");
		
	}
	
	/**
	 * シリアライズされたファイルからオブジェクトを復元します。
	 *
	 * @param testName テストモデル名
	 * @return 復元されたオブジェクト
	 * @throws IOException ファイル失敗時
	 * @throws ClassNotFoundException 復元に失敗したときにスローされる。
	 */
	public UtTest restore(String testName) throws IOException, ClassNotFoundException {
		
		logger.debug("[UtTest Serialize] restore : Start");
		logger.debug("[UtTest Serialize] UtTest name=" + testName);
		
		// This instance is replaced by the deserialized object. If reading throws, the exception
		// propagates to the caller instead.
		UtTest test = new UtTest();
		File userTestCodeDir = new File(projectPath + UTMODEL_DIR);
		FileInputStream loadFile = new FileInputStream(userTestCodeDir.getAbsolutePath() + "/" + testName);
		try {
			ObjectInputStream ois = new ObjectInputStream(loadFile);
			test = (UtTest) ois.readObject();
		} finally {
			loadFile.close();
		}
		
		logger.debug("[UtTest Serialize] restore : End\n\n\n");
		return test;
	}
}
