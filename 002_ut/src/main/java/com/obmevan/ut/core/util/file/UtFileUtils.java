/*
 * Wraps Commons IO file operations and text reads and writes, and rewrites generated C test source
 * so it includes, connects and disconnects the stub for a target function. migrationUnmanagedCode
 * chains string splices whose anchors come from earlier splices, so their order matters. The
 * splice helpers replace only the first occurrence of their key and leave the text unchanged when
 * the key is missing.
 */
package com.obmevan.ut.core.util.file;

import com.obmevan.ut.core.parser.LightParser;
import com.obmevan.ut.core.parser.internal.FunctionDefinition;
import com.obmevan.ut.core.parser.internal.TranslationUnit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang3.StringUtils;

public class UtFileUtils {
	/**
	 * Only fileWrite uses this charset; writeFile and the two read methods go through FileWriter
	 * and FileReader with the platform default.
	 */
	public static String ENCODING = "EUC-KR";
	
	/**
	 * forceDelete removes a directory with its contents or a single file; an absent path is a
	 * no-op.
	 */
	public static void  deleteDir(String dirPath) throws IOException{
		File dir = new File(dirPath);
		if(dir.exists()){
			FileUtils.forceDelete(dir);
		}
	}
	
	public static void copyDirectory(String fromDirPath, String toDirPath) throws IOException {
	    FileUtils.copyDirectory(new File(fromDirPath), new File(toDirPath));
	}
	
	/**
	 * Only entries whose names end with one of the given suffixes pass the filter.
	 */
	public static void copyDirectory(String fromDirPath, String toDirPath, List<String> extension) throws IOException {
		SuffixFileFilter suffixFileFilter = new SuffixFileFilter(extension);
	    FileUtils.copyDirectory(new File(fromDirPath), new File(toDirPath), suffixFileFilter);
	}
	
	public static void copyFile(String fromFilePath, String toFilePath) throws IOException {
	    FileUtils.copyFile(new File(fromFilePath), new File(toFilePath));
	}
	
	public static void checkAndMakeDir(File dir) {
		if(dir.exists()) {
			return;
		}
		// mkdirs also creates any missing parent directories.
		dir.mkdirs();
	}
	
	public static long writeFile(StringBuffer buff, String path) throws IOException {
		FileWriter fw = new FileWriter(path);
		try {
			fw.write(buff.toString());
		} finally {
		    fw.close();
		}
		// Returns the file's modification time after the writer is closed, so the content is
		// already flushed.
		return new File(path).lastModified();
	}
	
	public static void fileWrite(String buff, String path) throws IOException {
		OutputStreamWriter fw =	new OutputStreamWriter(new FileOutputStream(path), ENCODING);
		try {
			fw.write(buff);
		} finally {
		    fw.close();
		}
	}
	
	/**
	 * Every line, including the last, gets '\n' appended, so CRLF endings become LF and a trailing
	 * newline is always present; an empty file yields "".
	 */
	public static String getFileContents(String springBatchXMLPath) throws IOException {
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(springBatchXMLPath));
			
			String line;
		    StringBuffer buff = new StringBuffer();
		    
			   while (( line= br.readLine()) != null) {
			        buff.append(line + '\n');
			    }

			return buff.toString();
		}finally {
		    if (br != null) {
				br.close();
			}
		}
	}
	
	/**
	 * Lines are returned without terminators, one list entry per line.
	 */
	public static List<String> getFileContentsList(String springBatchXMLPath) throws IOException {
		BufferedReader br = null;

		List<String> buffers = new ArrayList<String>();
		
		try {
			br = new BufferedReader(new FileReader(springBatchXMLPath));
			
			String line;
		    
			while (( line= br.readLine()) != null) {
			    buffers.add(line);
			}

			return buffers;
		}finally {
		    if (br != null) {
				br.close();
			}
		}
	}
	
	/**
	 * Each step first checks for its own marker, so running this again on already-migrated text
	 * leaves it unchanged. For target "foo" it adds #include "foo.h" and the call
	 * connect_foo_stub_configuration().
	 */
	public static String migrationUnmanagedCode(String buff,String targetFuncName) {
		
		
		String utStubImportCode = "#include \""+ targetFuncName +".h\"";
		
		if(!buff.contains(utStubImportCode)) {
			buff = insertStringBeforeLine(buff, "void CS_TEST", utStubImportCode+"\n\n");
		}
		
		String utInitConnectCode = "\n\tint cs_stub_connect_result = connect_" + targetFuncName + "_stub_configuration();\n";
		String utStubInitCodeComment = "\t/*Do not remove connect_stub_configuration()*/"; 
		// Tries the marker without inner spaces first; the check on the next block is then true
		// only if that marker was missing, and the spaced variant is tried.
		if(!buff.contains(utStubInitCodeComment)) 
		{
			
			buff = insertStringBeforeLine(buff, "\t/*Do not modify CS_TEST_PARAMETER()*/", utStubInitCodeComment+utInitConnectCode);
		}
		
		if(!buff.contains(utStubInitCodeComment)) 
		{
			buff = insertStringBeforeLine(buff, "\t/* Do not modify CS_TEST_PARAMETER() */", utStubInitCodeComment + utInitConnectCode);
		}
		
		String utStubDisconnectCodeComment = "/*<CS_DISCONNECT_CODE_START>*/";
		// The disconnect block goes right after the end index of the first parsed function whose
		// name starts with the target name; if none matches, nothing is inserted.
		if(!buff.contains(utStubDisconnectCodeComment)) {
			
			// insert the disconnect code after the first function whose name starts with the target name
			TranslationUnit translationUnit = LightParser.AST(buff);
			
			List<FunctionDefinition> functionDefinitions = translationUnit.getFunctionDefinitions();
			for (FunctionDefinition func : functionDefinitions) {
				String funcName = func.getName();
				if( !funcName.startsWith(targetFuncName)) {
					continue;
				}
				int functionEndIndex = func.getEndIndex();
				String upToFunctionEnd = buff.substring(0, functionEndIndex);
				String afterFunctionEnd = buff.substring(functionEndIndex);

				StringBuilder re = new StringBuilder(upToFunctionEnd);
				
				re.append("\n");
				re.append(TestCodeSnip.DisconnetStubFunctionCode(targetFuncName)).append("\n");
				re.append(afterFunctionEnd);
				
				buff = re.toString();
				break;
			}
		}
		
				
		// Anchors on the exact connect line, leading newline included, so START TEST is only added
		// where the connect step's text is present.
		if(!buff.contains("\t{/*<START TEST>*/")) {	
			buff = insertStringAfter(buff, utInitConnectCode, "\t{/*<START TEST>*/") ;
		} 
		
		// The END TEST closing brace is placed before the tab-indented disconnect start tag that
		// TestCodeSnip emits, so it depends on the disconnect step above.
		if(!buff.contains("\t/*<END TEST>*/}")) {
			buff = insertStringBeforeLine(buff, "\t/*<CS_DISCONNECT_CODE_START>*/","\t/*<END TEST>*/}");
		}
		
		return buff;
						
	}
	
	/**
	 * Puts the snippet and a newline in front of the first occurrence of the key.
	 */
	private static String insertStringBeforeLine(final String origin , final String targetKey, final String codeSnippet) {
		return StringUtils.replaceOnce(origin, targetKey, codeSnippet + "\n" + targetKey); 
	}
	
	private static String insertStringAfterLine(final String origin , final String targetKey, final String codeSnippet) {
		return StringUtils.replaceOnce(origin, targetKey, targetKey + "\n" + codeSnippet);
	}
	
	private static String insertStringAfter(final String origin , final String targetKey, final String codeSnippet) {
		return StringUtils.replaceOnce(origin, targetKey, targetKey + codeSnippet); 
	}
	
	/**
	 * A file counts as locked when renaming it onto its own path fails; a missing file is reported
	 * as not locked.
	 */
	public static boolean isLock(File cpp)
	{
	    // Try to rename the file
	    if (cpp.exists())
	    {
	        return !cpp.renameTo(cpp);
	    }
	    else
	        return false;
	}
}
