/*
 * Converts between non-negative ints and Roman numerals. Both directions walk the paired VALUES
 * and NUMERALS tables greedily, largest value first. fromRomeNumber checks its result against
 * toRomeNumber, so it accepts only the exact form that toRomeNumber writes.
 */
package com.albevio.chips.screen.uefa;

/**
 * Places as Roman numerals. 0 and "" (or null) stand for no place.
 */
public class RomeNumberUtils {

    /**
     * Paired by index with NUMERALS and kept in descending order, which both walks depend on; the
     * subtractive pairs let the greedy loop write 4 as IV.
     */
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    public static String toRomeNumber(int n) {
        if (n < 0) {
            throw new IllegalArgumentException("No Roman numeral for " + n);
        }
        StringBuilder result = new StringBuilder();
        // A zero n matches no value and gives the empty string; 1994 takes M, CM, XC and IV,
        // giving "MCMXCIV".
        for (int i = 0; i < VALUES.length; i++) {
            while (n >= VALUES[i]) {
                result.append(NUMERALS[i]);
                n -= VALUES[i];
            }
        }
        return result.toString();
    }

    /**
     * Throws NumberFormatException for anything that toRomeNumber does not write.
     */
    public static int fromRomeNumber(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        int n = 0;
        String rest = s;
        for (int i = 0; i < VALUES.length; i++) {
            while (rest.startsWith(NUMERALS[i])) {
                n += VALUES[i];
                rest = rest.substring(NUMERALS[i].length());
            }
        }
        // The round trip rejects non-canonical text: "IIII" sums to 4 with nothing left over, but
        // toRomeNumber(4) is "IV", so it throws.
        if (rest.length() > 0 || !toRomeNumber(n).equals(s)) {
            throw new NumberFormatException("Not a Roman numeral: " + s);
        }
        return n;
    }
}
