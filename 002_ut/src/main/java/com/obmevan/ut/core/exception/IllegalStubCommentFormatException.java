/*
 * Stub import failure for a badly formatted stub comment; the message is the bundle's text
 * followed by the quoted text.
 */
package com.obmevan.ut.core.exception;

import com.obmevan.ut.core.internal.messages.Messages;

public class IllegalStubCommentFormatException extends ImportStubException {

	private static final long serialVersionUID = -2079724261897136248L;

	public IllegalStubCommentFormatException(String message) {
		setDescription(Messages.ILLEGAL_STUB_COMMENT_FORMAT);
		setArgumentMessage(message);
	}

}
