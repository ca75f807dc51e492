/*
 * Builds a file system path through chained appends joined by PathString.SEPERATOR, and turns it
 * into a File or a string.
 */
package com.obmevan.ut.core.util.location;

import java.io.File;

public class FilePathHelper {
	String fileString;

	public FilePathHelper(String directory) {
		fileString = directory;
		return;
	}

	public FilePathHelper append(String fileName) {
		fileString = fileString + PathString.SEPERATOR + fileName;
		return this;
	}

	public File toFile() {
		return new File(fileString);
	}

	public String toString(boolean isDir) {
		File f = new File(fileString);
		// A trailing separator is added only when isDir is true and the path exists as a
		// directory.
		if (f.isDirectory() && isDir) {
			return fileString + PathString.SEPERATOR;
		} else {
			return fileString;
		}
	}

	@Override
	public String toString() {
		return toString(false);
	}

}
