package com.obmevan.ut.core.exception;

import com.obmevan.ut.core.internal.messages.Messages;

public class JFlexException extends ImportStubException {

	private static final long serialVersionUID = 2668494619570553372L;

	/**
	 * The JFlex text becomes the quoted argument after the bundle's text.
	 */
	public JFlexException(String jflexMessage) {
		setDescription(Messages.JFLEX_EXCEPTION);
		setArgumentMessage(jflexMessage);
	}
}
