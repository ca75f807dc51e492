/*
 * Covers small helpers: two alphanumeric comparators that order embedded digit runs by numeric
 * value; StringUtil's handling of the text "null", quoting, splitting, IP checks and number
 * formatting; and ProgressService, which counts down the remaining work and passes each step and
 * the final done to its registered handlers.
 */
package com.obmevan.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.obmevan.util.progress.IProgressHandler;
import com.obmevan.util.progress.ProgressService;

public class HelpersTest {

	@Test
	public void alphanumericComparatorsOrderDigitRunsByValue() {
		// Plain string order would put a10 before a2 and file10 before file9; both comparators
		// must give the numeric order.
		String[] expected = { "a1", "a2", "a10", "a12", "file9", "file10" };
		List<String> names = new ArrayList<String>(Arrays.asList("file10", "a12", "a10", "file9", "a2", "a1"));
		names.sort(new AlphanumericComparator());
		assertArrayEquals(expected, names.toArray());
		names.sort(new AlphanumericComparator1());
		assertArrayEquals(expected, names.toArray());
		assertTrue(new AlphanumericComparator().compare("a2", "a10") < 0);
		assertTrue(new AlphanumericComparator().compare("a10", "a2") > 0);
		assertTrue(new AlphanumericComparator().compare("a1", "a1b") < 0);
		assertEquals(0, new AlphanumericComparator().compare("a12", "a12"));
		// a string that runs out of tokens sorts first; digit runs past a long still sort by value
		String[] prefixFirst = { "test", "test1", "test2", "test10", "test99999999999999999999" };
		names = new ArrayList<String>(Arrays.asList("test2", "test99999999999999999999", "test", "test10", "test1"));
		names.sort(new AlphanumericComparator1());
		assertArrayEquals(prefixFirst, names.toArray());
	}

	@Test
	public void stringUtilTreatsNullTextAsEmpty() {
		// The four-letter text "null" counts as empty while a single space does not; an empty
		// string is quoted as SQL NULL, without quotes around it.
		assertTrue(StringUtil.isEmpty("null"));
		assertFalse(StringUtil.isEmpty(" "));
		assertEquals("NULL", StringUtil.wrapQuatation(""));
		assertEquals("'x'", StringUtil.wrapQuatation("x"));
		assertEquals(Arrays.asList("a", "b", "c"), StringUtil.splitStringToList("a,b;c", ",;"));
		assertTrue(StringUtil.isVaildIP("192.168.0.1"));
		assertFalse(StringUtil.isVaildIP("256.1.1.1"));
		// 98765.4f is formatted with a thousands separator and one decimal place.
		assertEquals("98,765.4", StringUtil.numberFormat(98765.4f));
	}

	@Test
	public void progressServiceCountsDownAndNotifies() {
		final List<String> seen = new ArrayList<String>();
		// From 5 works, a step of 2 leaves 3; the next step of 7 exceeds what remains, and the
		// count stops at 0 instead of going negative, while the handler still receives the full 7.
		ProgressService service = new ProgressService(5);
		service.addProgressHandler(new IProgressHandler() {
			public void worked(int progress, String message) {
				seen.add(progress + message);
			}

			public void done() {
				seen.add("done");
			}
		});
		service.worked(2, "a");
		assertEquals(3, service.getNumberOfWorks());
		service.worked(7, "b");
		assertEquals(0, service.getNumberOfWorks());
		service.done();
		assertEquals(Arrays.asList("2a", "7b", "done"), seen);
	}
}
