/*
 * Writes one wrapper source file per translation unit into the export directory. Each wrapper
 * includes the framework headers, the unit's own includes and the test and stub sources, with a
 * CS_TUID_ define for the unit's id around the last includes. prepare must run first, because it
 * loads the unit list that generate walks. Target mode uses paths under the data directory and
 * also writes a copy batch file, and WinCE mode also writes a Visual Studio template that lists
 * the wrapper names.
 */
package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.TranslationUnitTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Generates the IUT source files with include code.
 */
public class CsIutIncludeGenerator {

	/**
	 * Written into the export directory by makeCopyBatchFile, with one block per translation unit
	 * followed by a pause.
	 */
	private final String BATCH_FILE_NAME  = "cs_copy_iutfiles.bat";

	/** Encoding for VisualStudio Template file. */
	private final String VS_TEMPLATE_ENCODEING = "ks_c_5601-1987";
	
	/** Logger  */
	private Logger logger = UtLogger.getLogger(this.getClass(), TestFileGenerator.projectDBURL_);
	
	/** ArrayList of translation unit */
	private ArrayList<TranslationUnit> translationUnitList_ = new ArrayList<TranslationUnit>();
	
	/**
	 * Replaces the list rather than appending to it, so calling it again with other tests discards
	 * the earlier units.
	 */
	public void prepare(List<UtTest> TestList) throws Exception {
		logger.info("[TestFileGenerator] CsIutIncludeGenerator.prepare : Start");
		translationUnitList_ = new TranslationUnitTable(TestFileGenerator.projectDBURL_).getIdTranslationUnitSoureceFilePathLists(TestList);
		logger.info("[TestFileGenerator] CsIutIncludeGenerator.prepare : End");
	}

	/**
	 *  Generate IUT files with include code <br>
	 *  Generate batch file which copy IUT files with include code for debug. 
	 *  Generate Visual Studio Template file, it include iut contents. 
	 * @throws Exception 
	 */
	public void generate() throws Exception {
		logger.info("[TestFileGenerator] Generate IutFiles : Start");
		// The batch file is built only from the unit list, so it can be written before any wrapper
		// exists.
		if(TestFileGenerator.isTargetMode()) {
			logger.info("[TestFileGenerator] Make batch file for copy");
			makeCopyBatchFile();
		}
		if(TestFileGenerator.isWinCEMode()) {
			logger.info("[TestFileGenerator] Make Visual Studio Template");
			ArrayList<String> iutList = new ArrayList<String>();
			for (TranslationUnit tu : translationUnitList_) {
				iutList.add(tu.getFilename()+"_"+tu.getIdTranslationUnit()+"."+tu.getFileExtension());
				// The template is rewritten on each pass with the names collected so far, and the
				// last pass leaves the complete list; names follow the same filename_id.extension
				// pattern as the wrappers.
				makeVSTemplate(iutList);
			}
		}
		boolean isFirstTu = true;
		for (TranslationUnit tu : translationUnitList_) {
			// A unit with file name foo, id 12 and extension c gives foo_12.c under the export
			// directory.
			String iutName = TestFileGenerator.exportDir_ + TestFileGenerator.CS_FILE_SEPARATOR + tu.getFilename() + "_"
					+ tu.getIdTranslationUnit() + "." + tu.getFileExtension();
			logger.info("[TestFileGenerator] Generate IutFiles : "+iutName);
			// Code
			StringBuffer code = new StringBuffer();

			if (TestFileGenerator.isTargetMode()) {
			    // Target mode qualifies includes with the data directory; the other branch uses
			    // bare file names.
			    code.append("#include \"" + TestFileGenerator.csDataDir_ + TestFileGenerator.CS_FILE_SEPARATOR + "cs_tfx.h"
						+ "\"\n");
				code.append("#include \"" + TestFileGenerator.csDataDir_ + TestFileGenerator.CS_FILE_SEPARATOR
						+ "cs_test_class.h" + "\"\n");
			    	code.append(tu.generateIutIncludeCode());
				code.append("#pragma CODE_SEG DEFAULT\n");
			    	code.append("#include \"cs" + TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_parameter.h" + "\"\n");
				code.append(tu.generateTestIncludeCode());
				
				// Only the first unit's wrapper includes cs_testdata.c and cs_tfx.c, so in target
				// mode those sources appear in exactly one generated file.
				if(true == isFirstTu) {
					code.append("#include \"" + TestFileGenerator.csDataDir_
						+ TestFileGenerator.CS_FILE_SEPARATOR + "cs_testdata.c"
						+ "\"\n");
					code.append("#include \"" + TestFileGenerator.csDataDir_
							+ TestFileGenerator.CS_FILE_SEPARATOR + "cs_tfx.c"
							+ "\"\n");
					isFirstTu = false;
				}
				
				// The define is removed again after the stub list include, so only the includes in
				// between see this unit's id as defined.
				code.append("#define CS_TUID_" + tu.getIdTranslationUnit() + "\n");
			    	// Units whose language value is 3 also pull in the function wrapper source.
			    	if(tu.getLanguage_() == 3L) {
					code.append("#include \"" + TestFileGenerator.csDataDir_
						+ TestFileGenerator.CS_FILE_SEPARATOR + "cs_test_function_wrapper.c"
						+ "\"\n");
			    	}
				code.append("#include \"" + TestFileGenerator.csDataDir_
						+ TestFileGenerator.CS_FILE_SEPARATOR + "cs_stub_list.c"
						+ "\"\n");

				
				code.append("#undef CS_TUID_" + tu.getIdTranslationUnit() + "\n");

					} else {
				code.append("#include \"cs_tfx.h\"\n");
				code.append("#include \"cs_test_class.h\"\n");
				code.append(tu.generateIutIncludeCode());
				if(TestFileGenerator.isWinCEMode()) {
					code.append("#include \"cs_test_parameter.h\"\n");
				}
				code.append(tu.generateTestIncludeCode());
				if(TestFileGenerator.isWinCEMode()) {
			    	// In WinCE mode cs_testdata.c goes into every wrapper, unlike the
			    	// first-unit-only rule of target mode.
			    	code.append("#include \"cs_testdata.c\"\n");
				}
				code.append("#define CS_TUID_" + tu.getIdTranslationUnit() + "\n");
				if (tu.getLanguage_() == 3L) {
					code.append("#include \"cs_test_function_wrapper.c\"\n");
				}

				// Simulation builds take the stub list from the build directory one level up.
				if(TestFileGenerator.isSimualtionMode() || TestFileGenerator.isSimualtionDebugMode()) {
					code.append("#include \"..");
					code.append(TestFileGenerator.CS_FILE_SEPARATOR);
					code.append("build");
					code.append(TestFileGenerator.CS_FILE_SEPARATOR);
					code.append("cs_stub_list.c");
					code.append("\"\n");
				} else {
					code.append("#include \"cs_stub_list.c\"\n");
				}
				code.append("#undef CS_TUID_" + tu.getIdTranslationUnit() + "\n");
			}

			// file write
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(iutName));

			// FileWriter overwrites any existing file and writes in the platform default encoding.
			bufferedWriter.append(code.toString());
			bufferedWriter.close();

		}
		logger.info("[TestFileGenerator] Generate IutFiles : End");
	}

	/**
	 *  Generate batch file which copy IUT files with include code for debug.
	 *  @throws IOException
	 */
	private void makeCopyBatchFile() throws IOException {
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.exportDir_+ TestFileGenerator.CS_FILE_SEPARATOR + BATCH_FILE_NAME));
		// Each unit contributes its own copy commands; the trailing PAUSE keeps the console window
		// open after they run.
		for (TranslationUnit tu : translationUnitList_) {
			bufferedWriter.write(tu.generateBatchFileCode());
		}
		bufferedWriter.write("@ECHO OFF\n");
		bufferedWriter.write("PAUSE\n");
		bufferedWriter.close();
	}
	
	/**
	 *  Generate Visual Studio Template file, it include iut contents.
	 * @throws Exception 
	 */
	private void makeVSTemplate(ArrayList<String> iutList) throws Exception {

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities of the template file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			File xmlFile = new File(TestFileGenerator.VSTemplatePath_);
			VSTemplateParser vsParser = new VSTemplateParser();
			vsParser.setFileList(iutList);
			// The handler gets the file list before parsing and builds the XML text that
			// getXmlCode returns afterwards.
			parser.parse(xmlFile, vsParser);

			// The output keeps the template's file name: dir/t.vstemplate gives t.vstemplate under
			// the source build directory, and with no separator lastIndexOf returns -1, so the
			// whole path is used.
			int begin = TestFileGenerator.VSTemplatePath_.lastIndexOf(TestFileGenerator.CS_FILE_SEPARATOR);
			String outputFile = TestFileGenerator.VSTemplatePath_.substring(begin + 1);
			String path = TestFileGenerator.sourceBuildDir_ + TestFileGenerator.CS_FILE_SEPARATOR + outputFile;

			// Written in the fixed charset held by VS_TEMPLATE_ENCODEING rather than the platform
			// default.
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), VS_TEMPLATE_ENCODEING) );

			bufferedWriter.write(vsParser.getXmlCode());

			bufferedWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including parse and I/O errors, is printed and replaced by an Exception
			// whose message is only the code string 4923, with the original cause not attached.
			throw new Exception("4923");
		}

	}

}
