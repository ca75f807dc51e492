/*
 * Checked exception for a test directory that could not be made; its message is a label, the
 * file's absolute path and a newline.
 */
package com.obmevan.ut.core.exception;

import java.io.File;

public class TestDirMakeFailException extends Exception {

	private static final long serialVersionUID = 5108341437458576080L;
	private File file;

	public TestDirMakeFailException(File file) {
		this.file = file;
	}

	@Override
	public String getMessage() {
		String path = file.getAbsolutePath();
		StringBuilder message = new StringBuilder();
		message.append("file path : ").append(path).append("\n");
		return message.toString();
	}

}
