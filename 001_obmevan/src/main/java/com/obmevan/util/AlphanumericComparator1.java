package com.obmevan.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

/**
 * Alphanumeric Comparator
 *
 */
public class AlphanumericComparator1 implements Comparator<String>, Serializable {
	private static final long serialVersionUID = 1L;
	
    @Override
	public int compare(String str1, String str2) {
		// Nulls sort after every non-null string, and two nulls are equal.
		if (str1 == null) {
			return (str2 == null) ? 0 : 1;
		}
		
		if (str2 == null) {
			return -1;
		}
		
		if (str1.equals(str2)) {
			return 0;
		}		
		
		int result = 0;
		// Each string keeps its own position, since equal numbers may differ in length ("01" vs "1").
		for (int index1 = 0, index2 = 0; true; ) {
			String tok1 = readToken(str1, index1);
			String tok2 = readToken(str2, index2);
			result = compareTokens(tok1, tok2);			
			if (result != 0) {
				return result;
			}
			// All tokens compared equal, e.g. "a01" vs "a1". Plain compareTo then decides, so only
			// identical strings give 0.
			if (tok1 == null) {
				return str1.compareTo(str2);
			}
			index1 += tok1.length();
			index2 += tok2.length();
		}
	}    
	
	private static String readToken(String input, int startIndex) {
		if (input == null || startIndex >= input.length()) {
			return null;
		}
		
		int index = startIndex + 1;		
		if (Character.isDigit(input.charAt(startIndex))) {
			while (index < input.length() && Character.isDigit(input.charAt(index))) {
				index++;
			}
		} else {
			while (index < input.length() && !Character.isDigit(input.charAt(index))) {
				index++;
			}
		}
		return input.substring(startIndex, index);
	}
	
	private static int compareTokens(String tok1, String tok2) {
		// A string that runs out of tokens sorts first, so "test" comes before "test1".
		if (tok1 == null) {
			return (tok2 == null) ? 0 : -1;
		}
		if (tok2 == null) {
			return 1;
		}
		
		if (Character.isDigit(tok1.charAt(0))) {
			if (Character.isDigit(tok2.charAt(0))) {
				// Digit runs compare by value, so "file9" sorts before "file10". A run too long
				// for a long still compares by value.
				return new BigInteger(tok1).compareTo(new BigInteger(tok2));
			}
			// A number sorts before text at the same token position.
			return -1;
		} else if (Character.isDigit(tok2.charAt(0))) {
			return 1;
		}
		
		// Text compares without regard to case first, and case only breaks ties.
		int result = tok1.toUpperCase().compareTo(tok2.toUpperCase());
		if (result != 0) {
			return result;
		}
		return tok1.compareTo(tok2);			
	}
 
}
