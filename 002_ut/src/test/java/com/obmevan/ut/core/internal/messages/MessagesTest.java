/*
 * Checks message lookups: a known key gives its English text, an unknown key comes back wrapped in
 * '!', and an enum label and an exception message read as expected.
 */
package com.obmevan.ut.core.internal.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obmevan.ut.core.common.model.TargetTestEnvType;
import com.obmevan.ut.core.exception.StubFunctionNotFoundException;

public class MessagesTest {

	@Test
	public void messagesGiveTextsAndMarkMissingKeys() {
		assertEquals("Host", Messages.getString("TEST_ENV_HOST"));
		assertEquals("!NO_SUCH_KEY!", Messages.getString("NO_SUCH_KEY"));
		assertTrue(Messages.getString(Messages.JENNY_MESSAGE_2).contains("maximum"));
		assertEquals("Target", TargetTestEnvType.TARGET.getLabel());
		assertEquals("No stub function is found for \"f\"", new StubFunctionNotFoundException("f").getMessage());
	}
}
