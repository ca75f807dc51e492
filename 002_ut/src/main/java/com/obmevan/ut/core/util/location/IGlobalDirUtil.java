/*
 * Contract for locating the global top directory, its DB file and the parser configuration
 * directory.
 */
package com.obmevan.ut.core.util.location;

public interface IGlobalDirUtil {
	public void initFromGlobalTopDir(String topDirPath);

	public void initFromGlobalDBFilePath(String dbPath);

	public String parserConfigDirPath();

	public String getGobalTopDirPath();

	String getGlobalDBFilePath();
}
