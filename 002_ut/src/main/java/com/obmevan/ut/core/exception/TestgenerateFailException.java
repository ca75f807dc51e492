package com.obmevan.ut.core.exception;

public class TestgenerateFailException extends Exception {

	private static final long serialVersionUID = -1933928067350683851L;

	private String message;

	private Exception e;

	/**
	 * The wrapped exception is not passed to super, and e must not be null or getMessage fails.
	 */
	public TestgenerateFailException(Exception e, String message) {
		this.message = message;
		this.e = e;
	}

	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder();

		// With message "gen" and inner message "io", this gives "gen\nio".
		sb.append(message).append("\n").append(e.getMessage());
		return sb.toString();
	}

	@Override
	public Throwable getCause() {
		// Returns e itself, so e's own stack trace appears in the cause chain.
		return e;
	}

}
