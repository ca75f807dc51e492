/*
 * Checks TestSymbol.getRandomPartitionValue for float symbols, whose draws must cover the whole
 * span set by their partition values, and for an enum with one enumerator, which comes back as
 * written.
 */
package com.obmevan.ut.module.tcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.ValueKind;

import java.math.BigDecimal;
import java.util.Arrays;
import org.junit.Test;

public class TestSymbolTest {

	@Test
	public void randomValuesSpanAllFloatPartitions() {
		// The values -5, 2 and 10 bound the draws, which must stay within -5 to 10, and at least
		// one of the 100 must lie above 2.
		TestSymbol symbol = new TestSymbol("f", ValueKind.Float.ordinal(), Arrays.asList("-5", "2", "10"), true, true, false);
		boolean aboveTwo = false;
		for (int i = 0; i < 100; i++) {
			BigDecimal v = symbol.getRandomPartitionValue().getFvalue();
			assertTrue(v.compareTo(new BigDecimal(-5)) >= 0 && v.compareTo(BigDecimal.TEN) <= 0);
			aboveTwo |= v.compareTo(new BigDecimal(2)) > 0;
		}
		assertTrue(aboveTwo);
		// bounds past 2^63 once scaled by 10^8
		TestSymbol wide = new TestSymbol("g", ValueKind.Float.ordinal(), Arrays.asList("100000000000~200000000000"), true, true, false);
		BigDecimal w = wide.getRandomPartitionValue().getFvalue();
		assertTrue(w.compareTo(new BigDecimal("1E11")) >= 0 && w.compareTo(new BigDecimal("2E11")) <= 0);
	}

	@Test
	public void oneEnumeratorEnumGivesItsEnumerator() {
		TestSymbol symbol = new TestSymbol("e", ValueKind.Integer.ordinal(), Arrays.asList("ONLY(0)"), true, true, false);
		assertEquals("ONLY(0)", symbol.getRandomPartitionValue().toString());
	}
}
