package com.obmevan.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Alphanumeric Comparator
 */
public class AlphanumericComparator implements Comparator<CharSequence>, Serializable {
	private static final long serialVersionUID = 1L;
	
    @Override
	public int compare(CharSequence l, CharSequence r) {
		int	ptr = 0;
		// msd keeps the first digit difference seen in the current run of digit pairs. A differing
		// non-digit pair returns at once, and a matching one resets msd to 0.
		int	msd = 0;
		int	diff = 0;
		int llength = l.length();
		int	rlength = r.length();
		int	min;
		
		if (rlength < llength)
			min = rlength;
		else
			min = llength;
		
			for (; ptr < min; ptr++) {
				char	a = l.charAt(ptr);
				char	b = r.charAt(ptr);
				
				diff = a - b;
					
				// 0x30 to 0x39 are '0' to '9'. A pair is handled as digits only when both
				// characters are digits.
				if (a > 0x39 || b > 0x39 || a < 0x30 || b < 0x30) {
				    // comparing characters
					if (diff != 0)
					    return (diff);
					msd = 0;
				} else {	// Digit
					boolean rAtEnd, rHasNoMoreDigits;
					
					if (msd == 0) msd = diff;
					
					rAtEnd = (rlength - ptr < 2) ? true : false;
					
					if ((llength - ptr) < 2) {
					    // Left is at its last character.
					    if (rAtEnd)
					        return msd; // Both at the end, so return the most significant differing digit.
					    else {
					        // A right number with more digits is bigger; numbers of same length compare by msd.
					        return isNotDigit(r.charAt(ptr + 1)) ? (msd != 0 ? msd : llength - rlength) : -1;
				    	}
					} else if (rAtEnd) {
					    // Right is at its last character.
					    return isNotDigit(l.charAt(ptr + 1)) ? (msd != 0 ? msd : llength - rlength) : 1;
					} else {
					    // Full Number comparison
					    // in case of "123" vs "12"
					    rHasNoMoreDigits = isNotDigit(r.charAt(ptr + 1));

					    if (isNotDigit(l.charAt(ptr + 1))) {
		                    if (rHasNoMoreDigits && msd != 0)
		                        return msd; // Numbers of same length, so return the most significant differing digit.
		                    if (!rHasNoMoreDigits)
		                        return -1; // right number is longer, so right should be bigger.
		                } else if (rHasNoMoreDigits) {
		                    return 1; // left number is longer, so left should be bigger.
		                }
					}
				}
			}
		// When every compared position matched, the shorter string sorts first, e.g. "ab" before
		// "abc".
		return llength - rlength;
	}
    
    boolean isNotDigit(char x) {
        return (x > 0x39 || x < 0x30);
    }
 
}
