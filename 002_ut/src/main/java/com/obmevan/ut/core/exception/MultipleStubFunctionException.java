package com.obmevan.ut.core.exception;

import com.obmevan.ut.core.internal.messages.Messages;

import java.util.List;

public class MultipleStubFunctionException extends ImportStubException {

	private static final long serialVersionUID = -385492326058000388L;

	public MultipleStubFunctionException(List<String> functions) {
		setDescription(Messages.MULTIPLE_STUB_FUNCTION);
		// List.toString gives "[a, b]", so the message reads: <the bundle's text> "[a, b]". A
		// null list throws NullPointerException.
		setArgumentMessage(functions.toString());
	}

}
