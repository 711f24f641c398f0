/*
 * Clamps numbers into ranges and abbreviates integer counts into short K or M strings without a
 * currency sign. The abbreviation counts tenths of the largest unit that does not exceed the
 * value.
 */
package com.valbevel.android.infrastructure.utils;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class NumberUtils {
    public static float clamp(float val, float min, float max) {
        return Math.max(min, Math.min(max, val));
    }

    public static int clamp(int val, int min, int max) {
        return Math.max(min, Math.min(max, val));
    }

    private static final NavigableMap<Integer, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000, "K");
        suffixes.put(1_000_000, "M");
    }

    public static String toShortString(int value) {
        //Integer.MIN_VALUE == -Integer.MIN_VALUE so we need an adjustment here
        if (value == Integer.MIN_VALUE) return toShortString(Integer.MIN_VALUE + 1);
        // Negative values are printed in full rather than abbreviated, so -5000 gives -5000.
        if (value < 0) return "-" + String.valueOf(-value);
        if (value < 10) return String.valueOf(value);
        if (value < 1000) return String.valueOf(value);
        if (value >= 100_000_000) return "99M+";

        Map.Entry<Integer, String> e = suffixes.floorEntry(value);
        Integer divideBy = e.getKey();
        String suffix = e.getValue();

        int one_tenth = value / (divideBy / 10);
        boolean twoDigits = one_tenth < 100;
        // Keeps one decimal only below ten units with a nonzero tenth: 1,500 gives 15 tenths and
        // 1.5K, 25,000 gives 25K, and 3,000,000 gives 3M.
        return (!twoDigits || ((one_tenth / 10.0) == (one_tenth / 10))) ? String.valueOf(one_tenth / 10) + suffix : String.valueOf(one_tenth / 10.0) + suffix;
    }
}
