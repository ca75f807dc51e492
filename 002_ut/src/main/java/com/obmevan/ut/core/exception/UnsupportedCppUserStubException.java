package com.obmevan.ut.core.exception;

import com.obmevan.ut.core.internal.messages.Messages;

public class UnsupportedCppUserStubException extends ImportStubException {

	private static final long serialVersionUID = -6091712228786527164L;

	public UnsupportedCppUserStubException() {
		// Uses the message constructor, so getMessage returns the bundle's text alone without a
		// quoted argument.
		super(Messages.UNSUPPORTED_CPP_USER_STUB);
	}

}
