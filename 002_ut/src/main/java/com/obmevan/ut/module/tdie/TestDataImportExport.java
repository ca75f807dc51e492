/*
 * Java front end to the native utdie library, which imports CSV test data into a test or exports
 * it. Each public method turns its string arguments into byte arrays and forwards them, with the
 * test id, to the matching native method. The native libraries load once, when the class is
 * initialized.
 */
package com.obmevan.ut.module.tdie;

import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Java interface for the Test Data Export/Import
 */
public class TestDataImportExport {

	/**
	 * native method for Test Data Export/Import
	 */
	native void importDataImpl(byte[] projectPath, long idTest, Object[] csvFiles);
	native void importDirImpl(byte[] projectPath, long idTest, byte[] importDir);
	native void exportDataImpl(byte[] projectPath, long idTest, byte[] outputDir, int isVerticalMode);

	static {
        //Load the libraries in this order: log4cxx, utdie
        System.loadLibrary("log4cxx");
        System.loadLibrary("utdie");
	}
	
	public void importData(String projectPath, long idTest, String[] csvFiles) {
		try {
	        List<byte[]> convertCsvFiles = new ArrayList<byte[]>();
	        for (String csvFile : csvFiles) {
			    // CSV paths are always encoded as KSC5601, unlike the other paths, which use the
			    // console encoding below.
			    convertCsvFiles.add(csvFile.getBytes("KSC5601"));
	        }
            // A writer over System.out with no charset given reports the platform default encoding
            // name.
            String endocing = new OutputStreamWriter(System.out).getEncoding();
			importDataImpl(projectPath.getBytes(endocing), idTest, convertCsvFiles.toArray());
		} catch (UnsupportedEncodingException e) {
			// On an unknown encoding the trace is printed and the native call is skipped, so the
			// caller gets no error.
			e.printStackTrace();
		}
	}
	
	public void importData(String projectPath, long idTest, String importDir) {
		try {
			String endocing = new OutputStreamWriter(System.out).getEncoding();
			importDirImpl(projectPath.getBytes(endocing), idTest, importDir.getBytes(endocing));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}	
	
	public void exportData(String projectPath, long idTest, String outputDir, int isVerticalMode) {
		try {
			String endocing = new OutputStreamWriter(System.out).getEncoding();
			exportDataImpl(projectPath.getBytes(endocing), idTest, outputDir.getBytes(endocing), isVerticalMode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}	

}
