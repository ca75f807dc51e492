/*
 * Checks three partition rules. Random values drawn from a Partition stay inside its bounds for
 * signed, unsigned and float kinds, constants split type partitions where they fall, and
 * UtPartitions reports the bounds of edited partition text.
 */
package com.obmevan.ut.module.pmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.core.common.model.UtPartitions;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.ValueKind;
import com.obmevan.ut.module.pmm.vdp.VariableDomainPartition;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import org.junit.Test;

public class PartitionRulesTest {

	@Test
	public void randomValuesStayInsideTheirRange() {
		// 200 draws per kind, because each draw is random.
		for (int i = 0; i < 200; i++) {
			BigInteger v = new Partition(BigInteger.valueOf(-5), BigInteger.valueOf(5), true).getRandom().getIvalue();
			assertTrue(v.abs().intValue() <= 5);
			BigInteger u = new Partition(BigInteger.valueOf(10), BigInteger.valueOf(12), false).getRandom().getUivalue();
			assertTrue(u.intValue() >= 10 && u.intValue() <= 12);
			BigDecimal f = new Partition(new BigDecimal("0.5"), new BigDecimal("1.5")).getRandom().getFvalue();
			assertTrue(f.compareTo(new BigDecimal("0.5")) >= 0 && f.compareTo(new BigDecimal("1.5")) <= 0);
		}
		// A range with equal bounds yields that bound.
		assertEquals(BigInteger.valueOf(3), new Partition(BigInteger.valueOf(3), BigInteger.valueOf(3), true).getRandom().getIvalue());
		// 2^64 - 1, the unsigned 64-bit maximum; a draw up to it must not go past it.
		BigInteger big = new BigInteger("18446744073709551615");
		assertTrue(new Partition(BigInteger.ONE, big, false).getRandom().getUivalue().compareTo(big) <= 0);
	}

	@Test
	public void constantsCutTheTypePartitions() {
		// Constant 5 lies in 1~127 and splits it into 1~4, 5 and 6~127, while 300 lies outside
		// -128 to 127 and adds nothing.
		assertEquals("-128~-1,0,1~4,5,6~127", VariableDomainPartition.generateIntType(
				Partition.toValues(ValueKind.Integer.ordinal(), Arrays.asList("-128~-1", "0", "1~127")),
				Arrays.asList(BigInteger.valueOf(5), BigInteger.valueOf(300)), true));
		// Constant 1 splits 1~255 into the point 1 and 2~255.
		assertEquals("0,1,2~255", VariableDomainPartition.generateUintType(
				Partition.toValues(ValueKind.Uinteger.ordinal(), Arrays.asList("0", "1~255")),
				Arrays.asList(BigInteger.ONE), false));
		// a float constant at a range's bound, and one above the last value
		assertEquals("0~0.99999988079071044921875,1,1.5", VariableDomainPartition.generateFloatType(
				Partition.toValues(ValueKind.Float.ordinal(), Arrays.asList("0~1")),
				Arrays.asList(new BigDecimal("1"), new BigDecimal("1.5"))));
	}

	@Test
	public void editPartitionsGiveTheirOwnBounds() {
		UtPartitions partitions = new UtPartitions();
		partitions.setPartitions("3~5,7");
		// Numeric bounds come back as decimal text, 3.0 and -3.0, while an enumerator bound is
		// given as its value, 2.
		assertEquals("3.0", partitions.getMinPartition());
		partitions.setPartitions("-9~-5,-3");
		assertEquals("-3.0", partitions.getMaxPartition());
		partitions.setPartitions("RED(2),GREEN(3)");
		assertEquals("2", partitions.getMinPartition());
	}
}
