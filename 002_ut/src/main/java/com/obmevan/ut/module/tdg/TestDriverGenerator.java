/*
 * Writes a generated test driver to disk. The constructor sets the shared CodeGeneratorFactory for
 * the test's language. generate then builds the text with DriverCodeBuilder, writes it to
 * driverPath and returns the file's modification time. The factory state is global, so it holds
 * whatever the most recent constructor chose.
 */
package com.obmevan.ut.module.tdg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TestDriverGenerator {

	private Logger logger;

	private UtTest utTest;
	private String driverPath;

	public TestDriverGenerator(UtTest utTest, String driverPath) {
		this.logger = UtLogger.getLoggerFromDriverPath(TestDriverGenerator.class, driverPath);
		this.utTest = utTest;
		this.driverPath = driverPath;

		// Language kind 2 is C, 3 is C++
		if (utTest.getLanguageKind() == 2) {
			CodeGeneratorFactory.inst.initialize(CodeGeneratorFactory.UT_C);

		} else if (utTest.getLanguageKind() == 3) {
			CodeGeneratorFactory.inst.initialize(CodeGeneratorFactory.UT_CPP);
		}	
	}

	public long generate() throws IOException {
		StringBuffer driverCode = null;		
		      
		logger.info("[Test Driver Generator] : Start");
		logger.info("[Test Driver Generator] UtTest id=" + utTest.getIdTest() + ", name=" + utTest.getName());
		logger.info("[Test Driver Generator] UtTest driver path=" + driverPath);

		DriverCodeBuilder driverCodeBuilder = new DriverCodeBuilder(utTest.getTestCodeStructure(), 
				utTest.getName(), utTest.getSymbolGenerator());
		driverCode = driverCodeBuilder.buildDriverCode();		

		long updateTime = fileWrite(driverCode, driverPath);
		logger.info("[Test Driver Generator] : End\n\n\n");
		return updateTime;
	}

	private long fileWrite(StringBuffer driverCode, String driverPath) throws IOException {
		// FileWriter replaces an existing file, and close runs in finally even when the write
		// throws.
		FileWriter fileWriter = new FileWriter(driverPath);

		try {
			fileWriter.write(driverCode.toString());
		} finally {
			fileWriter.close();
		}

		File file = new File(driverPath);
		// File.lastModified returns 0 if the file is missing or the time cannot be read.
		return file.lastModified();
	}
}
