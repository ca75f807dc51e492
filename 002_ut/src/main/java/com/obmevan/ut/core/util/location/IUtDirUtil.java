/*
 * Contract for resolving a project's directories and files after it is initialized from either its
 * top directory or its DB file path; the other getters return paths or the name derived from that
 * state.
 */
package com.obmevan.ut.core.util.location;

public interface IUtDirUtil {
	public void initFromProjectTopDir(String topDirPath);

	public void initFromProjectDBFilePath(String dbPath);

	public String getProjectTopDirPath();

	public String getProjectDBFilePath();

	public String getUnittestPath();

	public String getStubPath();
	
	public String getUtModelPath();

	public String getStubModelPath();

	public String getCSDATAPath();

	public String getProjectDBUrl();

	public String getUserCodePath();

	public String getSrcBuildDir();
	
	public String getSrcSimulationDir();

	public String getSrcPath();

	public String getTcIdxPath();
	
	public String getProjectName();
}
