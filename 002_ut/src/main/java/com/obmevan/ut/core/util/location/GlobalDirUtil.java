/*
 * Holds the global top directory and the global DB file path, set from either one by an init
 * method; parserConfigDirPath is built from the top directory, so an init call must come first.
 */
package com.obmevan.ut.core.util.location;

import java.io.File;

public class GlobalDirUtil implements IGlobalDirUtil {
	private String globalTopDirPath;
	private String globalDBFilePath;
	
	@Override
	public void initFromGlobalTopDir(String topDirPath) {
		File f = new File(topDirPath);
		globalTopDirPath = f.getAbsolutePath();
		globalDBFilePath = topDirPath + 
							PathString.SEPERATOR + 
							PathString.GLOBAL_DB_FILE_NAME;
	}

	@Override
	public void initFromGlobalDBFilePath(String dbPath) {
		globalDBFilePath = dbPath;
		// The top directory is the DB file's grandparent, e.g. /g/data/x.db gives /g; a path with
		// fewer than two parent levels gives null or throws NullPointerException.
		globalTopDirPath = new File(dbPath).getParentFile().getParent();
	}

	@Override
	public String parserConfigDirPath() {
		return globalTopDirPath + PathString.SEPERATOR + PathString.PARSER_CONFIG;
	}

	@Override
	public String getGlobalDBFilePath() {
		return globalDBFilePath;
	}

	@Override
	public String getGobalTopDirPath() {
		return globalTopDirPath;
	}
}
