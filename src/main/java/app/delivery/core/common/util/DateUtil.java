package app.delivery.core.common.util;

import java.text.NumberFormat;

/** The bonus level screen's helpers: a level's day key as its number, and a count of days. */
public final class DateUtil {

    private DateUtil() {
    }

    /** The number of a level's day key ("3" is 3); a key that is no number is -1. */
    public static int getDayIndex(String day) {
        try {
            return Integer.parseInt(day.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public static String formatDay(int days) {
        return NumberFormat.getIntegerInstance().format(days);
    }
}
