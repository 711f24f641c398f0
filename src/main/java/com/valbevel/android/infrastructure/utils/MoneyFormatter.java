/*
 * Formats money as dollar strings. The double overloads treat the amount as whole currency units,
 * and the long overloads treat it as cents, shifting it two places left. toShortString handles
 * amounts under 1,000 through toString and compacts larger ones to K or M form with at most one
 * decimal. Every public path except the prefix-free overloads adds the dollar sign through prefix.
 */
package com.valbevel.android.infrastructure.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MoneyFormatter {

    private int div(double dividend, int divisor)

    {

        int y = (int) dividend;

        int mod = y % divisor;

        int result = y / divisor;

        if (mod > divisor / 2)
            result++;

        y %= divisor;
        return y;

    }

    public static String prefix(String fraction) {
        return "$" + fraction;
    }

    private static double round(double value, int decimalPlaces) {
        if (decimalPlaces < 0) throw new IllegalArgumentException();

        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below that,
        // rounds to 2.67 rather than 2.68.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimalPlaces, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Ordered by threshold so floorEntry picks the largest unit not above the value.
     */
    private static final NavigableMap<Double, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000., "K");
        suffixes.put(1_000_000., "M");
    }

    public static String toShortString(double value) {

        if (value == Double.MIN_VALUE) {
            return toShortString(1d);
        }

        if (value < 0) {
            return "-" + toShortString(-value);
        }

        //small sums
        if (value < 10) {
            // Amounts under 10 show cents, so 7.5 becomes $7.50, while a whole 7 becomes $7.
            return toString(value, true);
        }
        //small sums
        else if (value < 1_000) {
            return toString(value, false);
        }
        //too big sums
        else if (value >= 100_000_000) {
            return prefix("99M+");
        }

        Map.Entry<Double, String> e = suffixes.floorEntry(value);
        Double divideBy = e.getKey();
        String suffix = e.getValue();

        // Counts tenths of the chosen unit with truncation, so 12,345 gives 12345 / 100 = 123 and
        // 1,550 gives 15.
        int one_tenth = (int) (value / (divideBy / 10));
        // A decimal is shown only below 10 units and only when the tenth is nonzero: 1,550 gives
        // $1.5K, 12,345 gives $12K, and 2,000 gives $2K.
        boolean needsFraction = one_tenth < 100 && (one_tenth / 10d) != (one_tenth / 10);

        String formatted;
        if (needsFraction)
            formatted = round((one_tenth / 10d), 1) + suffix;
        else
            formatted = (one_tenth / 10) + suffix;

        return prefix(formatted);
    }

    public static String toString(double n, String suffix, boolean cents) {
        // A null or empty suffix still leaves a trailing space after the amount.
        if (StringUtils.isNullOrEmpty(suffix)) suffix = "";
        return toString(n, cents) + " " + suffix.toUpperCase();
    }

    public static String toString(double n, boolean cents) {
        return toString(n, cents, true);
    }

    public static String toString(double n, boolean cents, boolean prefix) {
        int decimal = 0;
        DecimalFormat format;
        if (cents) {
            decimal = 2;
            format = new DecimalFormat("#0.00");
        } else {
            format = new DecimalFormat("#0");
        }

        // Whole amounts always drop the decimals, even when cents is requested, so 5.0 prints as
        // $5.
        if (n % 1 == 0) {
            decimal = 0;
            format = new DecimalFormat("#0");
        }

        if (prefix) {
            return prefix(format.format(round(n, decimal)));
        } else {
            return format.format(round(n, decimal));
        }
    }


    public static String toString(long n, String suffix, boolean cents) {
        if (StringUtils.isNullOrEmpty(suffix)) suffix = "";
        return toString(n, cents) + " " + suffix.toUpperCase();
    }

    public static String toString(long n, boolean cents) {
        return toString(n, cents, true);
    }

    public static String toString(long n, boolean cents, boolean prefix) {
        // Reads n as cents, so 12345 becomes 123.45 after the point moves.
        BigDecimal one = new BigDecimal(n);
        one = one.movePointLeft(2);
        if (!cents) {
            // Without cents it rounds half up to whole units, so 150 cents gives 2.
            one = one.setScale(0, RoundingMode.HALF_UP);
        }
        if (prefix) {
            return prefix(one.toString());
        } else {
            return one.toString();
        }
    }
}
