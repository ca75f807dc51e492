package com.obmevan.ut.module.tcg;

import java.math.BigInteger;
import java.util.Random;

/**
 * Random values for random test case generation.
 */
public class TCGRandom {
    private static final String STRING_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random_ = new Random();

    /**
     * A random value between min and max, both included, for ranges of any width.
     */
    public static BigInteger rangeRandom(BigInteger min, BigInteger max) {
        BigInteger span = max.subtract(min).add(BigInteger.ONE);
        BigInteger offset;
        do {
            offset = new BigInteger(span.bitLength(), random_);
        } while (offset.compareTo(span) >= 0);
        return min.add(offset);
    }

    /**
     * A random string of len letters and digits, usable as a C string literal.
     */
    public static String getRandomString(int len) {
        StringBuilder builder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            builder.append(STRING_CHARS.charAt(random_.nextInt(STRING_CHARS.length())));
        }
        return builder.toString();
    }
}
