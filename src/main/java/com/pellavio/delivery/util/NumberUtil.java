package com.pellavio.delivery.util;

import java.util.Locale;

/** Number formats of the other version's income screens. */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** A percentage (already times 100) with one decimal: 92.5 as "92.5%". */
    public static String formatPercent(double percent) {
        return String.format(Locale.US, "%.1f%%", percent);
    }
}
