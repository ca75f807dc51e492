/*
 * Loads the tool chain's basic type definitions and writes them into cs_tfx_types.h. prepare()
 * must run first: it hands csTypes_ to TypeDomainPartitionTable.getCsTypeCode for idToolChain_,
 * and generate() writes whatever strings the list then holds between include guards. Without
 * prepare, the header holds only the guards. generate() chooses the destination from the run mode.
 * Target mode writes to csDataDir_, debug or WinCE mode writes to exportDir_, and simulation debug
 * writes the same text to both exportDir_ and sourceBuildDir_. Any other mode writes nothing.
 */
package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.util.db.table.TypeDomainPartitionTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * <p>Title: CsTfxTypeGenerator</p>
 * <p>Description: This class generates the cs_tfx_types.h file including
 * basic type definitions of the tool chain.</p>
 */
public class CsTfxTypeGenerator {
	private Logger logger = UtLogger.getLogger(this.getClass(), TestFileGenerator.projectDBURL_);
	/**
	 * Each string is written verbatim and in list order with no separator added, so any line
	 * breaks must already be inside the strings.
	 */
	private ArrayList<String> csTypes_;
	/**
	 * Tool chain id that prepare uses to select which type code is loaded.
	 */
	int idToolChain_;

	/**
	 * Constructor<br>
	 * 
	 * @param idToolChain the ToolChain id associated the test generation
	 */
	public CsTfxTypeGenerator(int idToolChain) {
		logger = UtLogger.getLogger(this.getClass(), TestFileGenerator.projectDBURL_);
		idToolChain_ = idToolChain;

		csTypes_ = new ArrayList<String>();
	}
	
	/**
	 * This method generates cs_tfx_types.h. 
	 * Writing basic type definition in this file.
	 * 
	 * @throws IOException file IO error occurs
	 */
	public void generate() throws IOException {
		logger.info("[TestFileGenerator] Generate cs_tfx_types.h : Start");
		
		// The branches are checked in this order, so only the first matching mode writes a file.
		if (TestFileGenerator.isTargetMode()) {
			BufferedWriter bufferedWriter = new BufferedWriter(
					new FileWriter(
							TestFileGenerator.csDataDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_tfx_types.h"));
			try {
			
				bufferedWriter.write("#ifndef __cs_TFX_types_h__\n");
				bufferedWriter.write("#define __cs_TFX_types_h__\n\n");
			
				for (String typeCode : csTypes_) {
					bufferedWriter.write(typeCode);
				}
			
				bufferedWriter.write("\n#endif /*__cs_TFX_types_h__*/\n");
			} finally {
				bufferedWriter.close();
			}
		} else if (TestFileGenerator.isDebugMode() || TestFileGenerator.isWinCEMode()) {
			BufferedWriter bufferedWriter = new BufferedWriter(
					new FileWriter(
							TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_tfx_types.h"));
			try {
			
				bufferedWriter.write("#ifndef __cs_TFX_types_h__\n");
				bufferedWriter.write("#define __cs_TFX_types_h__\n\n");
			
				for (String typeCode : csTypes_) {
					bufferedWriter.write(typeCode);
				}
			
				bufferedWriter.write("\n#endif /*__cs_TFX_types_h__*/\n");
			} finally {
				bufferedWriter.close();
			}
		} else if (TestFileGenerator.isSimualtionDebugMode()) {
			// Builds the text once so that both copies are identical. This variant adds a leading
			// comment line and uses a lowercase guard macro, unlike the other branches.
			StringBuffer code = new StringBuffer();
			
			BufferedWriter bufferedWriter = new BufferedWriter(
					new FileWriter(
							TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_tfx_types.h"));
			
			code.append("/* auto generated cs_tfx_types.h */\n");
			code.append("#ifndef __cs_tfx_types_h__\n");
			code.append("#define __cs_tfx_types_h__\n\n");
			
			for (String typeCode : csTypes_) {
				code.append(typeCode);
			}
			
			code.append("\n#endif /*__cs_tfx_types_h__*/\n");
			try {
				bufferedWriter.write(code.toString());
			} finally {
				bufferedWriter.close();
			}
			
			// If the first write throws, this second copy into sourceBuildDir_ is never attempted.
			bufferedWriter = new BufferedWriter(
					new FileWriter(
							TestFileGenerator.sourceBuildDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_tfx_types.h"));
			try {
				bufferedWriter.write(code.toString());
			} finally {
				bufferedWriter.close();
			}
		}
		
		logger.info("[TestFileGenerator] Generate cs_tfx_types.h : End");
	}
	
	/**
	 * This method is called before using this object.
	 * get the necessary data.
	 * 
	 * @throws SQLException any database access error occurs
	 */
	public void prepare() throws SQLException {
		/* get the start information */
		logger.info("[TestFileGenerator] CsTfxTypeGenerator.prepare : Start");
		
		// The global database is used here, not the project database.
		new TypeDomainPartitionTable(TestFileGenerator.globalDBURL_).getCsTypeCode(
				idToolChain_, csTypes_);
		
		logger.info("[TestFileGenerator] CsTfxTypeGenerator.prepare : End");
	}
}
