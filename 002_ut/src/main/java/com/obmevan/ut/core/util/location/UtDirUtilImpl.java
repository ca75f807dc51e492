/*
 * Resolves project locations from three fields set by one of the two init methods: the absolute
 * top directory, the DB file path and the project name. Most getters build paths by appending
 * PathString constants to the top directory or to the CSDATA directory beneath it. getProjectDBUrl
 * adds back the JDBC prefix that initFromProjectDBFilePath strips.
 */
package com.obmevan.ut.core.util.location;

import java.io.File;

public class UtDirUtilImpl implements IUtDirUtil {
	private String projectTopDirPath;
	private String projectDBFilePath;
	private String projectName;
	
	@Override
	public void initFromProjectTopDir(String projectTopDirPath) {
		File f = new File(projectTopDirPath);
		this.projectTopDirPath = f.getAbsolutePath();
		//dbFile name is the same with root directory name. f.getName return the root directory name.
		this.projectName = f.getName();
		// getCSDATAPath reads this.projectTopDirPath, so that field must be set first; e.g. top
		// /work/demo puts the file demo plus DB_EXTENSION in the CSDATA directory under
		// /work/demo.
		projectDBFilePath = getCSDATAPath() + PathString.SEPERATOR + projectName + PathString.DB_EXTENSION;
	}

	@Override
	public void initFromProjectDBFilePath(String projectDBUrl) {
		// The top dir becomes the DB file's grandparent, matching the .csdata layout.
		String dbFilePath = removeJDBCPrefix(projectDBUrl);
		projectDBFilePath = dbFilePath;
		//get project topdir path
		projectTopDirPath = new File(dbFilePath).getParentFile().getParent();
		projectName = new File(projectTopDirPath).getName();
	}

	@Override
	public String getProjectTopDirPath() {
		return projectTopDirPath;
	}

	@Override
	public String getProjectDBFilePath() {
		return projectDBFilePath;
	}

	@Override
	public String getUnittestPath() {
		return getProjectTopDirPath() + PathString.SEPERATOR + PathString.UNITTEST;
	}

	@Override
	public String getStubPath() {
		return getProjectTopDirPath() + PathString.SEPERATOR + PathString.STUB;
	}

	@Override
	public String getUtModelPath() {
		return getCSDATAPath() + PathString.SEPERATOR + PathString.UT_MODEL;
	}

	@Override
	public String getCSDATAPath() {
		// Before either init call projectTopDirPath is null, and string concatenation turns it
		// into the text null, so every derived path starts with null.
		return projectTopDirPath + PathString.SEPERATOR + PathString.CSDATA;
	}

	@Override
	public String getStubModelPath() {
		return getCSDATAPath() + PathString.SEPERATOR + PathString.STUB_MODEL;
	}

	@Override
	public String getProjectDBUrl() {
		return PathString.JDBC_PREFIX + projectDBFilePath;
	}

	@Override
	public String getUserCodePath() {
		return getProjectTopDirPath() + PathString.SEPERATOR + PathString.USER;
	}

	private String removeJDBCPrefix(String projectDBUrl) {
		// replace removes every occurrence of the prefix, not just a leading one, and a path
		// without the prefix passes through unchanged.
		return projectDBUrl.replace(PathString.JDBC_PREFIX, "");
	}

	@Override
	public String getSrcBuildDir() {
		return getSrcPath() + PathString.SEPERATOR + PathString.BUILD;
	}

	@Override
	public String getSrcSimulationDir() {
		return getSrcPath() + PathString.SEPERATOR + PathString.SIMULATION;
	}

	@Override
	public String getSrcPath() {
		return getCSDATAPath() + PathString.SEPERATOR + PathString.SRC;
	}

	@Override
	public String getTcIdxPath() {
		return getCSDATAPath() + PathString.SEPERATOR + PathString.TC_IDX;
	}
	
	@Override
	public String getProjectName() {
		return projectName;
	}

}
