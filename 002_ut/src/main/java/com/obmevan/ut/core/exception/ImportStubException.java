/*
 * Base checked exception for stub import failures, with an optional file name. getMessage returns
 * a message given to a constructor. Without one, it builds the message from a description and an
 * argument, which subclasses set after construction.
 */
package com.obmevan.ut.core.exception;

public class ImportStubException extends Exception {

	private static final long serialVersionUID = 4556779850607454729L;

	private String fileName;

	private String message;

	private String description;

	private String argumentMessage;

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String getMessage() {
		if (message != null) {
			return message;
		}

		StringBuilder sb = new StringBuilder();
		// With description Bad format and argument x, this yields Bad format "x"; any part left
		// unset prints as null.
		sb.append(description).append(" \"").append(argumentMessage).append("\"");
		return sb.toString();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ImportStubException(String message) {
		this.message = message;
	}

	public ImportStubException(String fileName, String message) {
		this.fileName = fileName;
		this.message = message;
	}

	public ImportStubException() {
	}

	public String getArgumentMessage() {
		return argumentMessage;
	}

	public void setArgumentMessage(String argumentMessage) {
		this.argumentMessage = argumentMessage;
	}

}
