package com.obmevan.ut.core.exception;

import com.obmevan.ut.core.internal.messages.Messages;

public class StubFunctionNotFoundException extends ImportStubException {

	private static final long serialVersionUID = -1027701384390244140L;

	public StubFunctionNotFoundException(String message) {
		// The unfound name becomes the quoted argument after the bundle's text.
		setDescription(Messages.STUB_FUNCTION_NOT_FOUND);
		setArgumentMessage(message);
	}

}
