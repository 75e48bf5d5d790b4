package uiutil

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * For time format or time parse to common use in ktx.
 *
 * Common time format conversion will be handled in this file.
 *
 * !!! No business related logic allow in this file !!!
 */
object TimeFormatter {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val dateTimeFormat: ThreadLocal<SimpleDateFormat> =
        object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                // Locale.US keeps digits and separators fixed whatever the device locale is.
                return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            }
        }

    private val formatsByPattern: HashMap<String, ThreadLocal<SimpleDateFormat>> =
        hashMapOf("yyyy-MM-dd HH:mm:ss" to dateTimeFormat)

    /**
     * Ensure return 2 digits string, like 01, 02, 10, 11, 12, 13
     *
     * Suitable for format date and time value like the below order.
     * month, day, hour, minute and second
     */
    fun padTwoDigits(value: Int): String {
        // Negative values are not padded: -5 gives "-5".
        return if (value >= 10) value.toString() else "0$value"
    }

    /**
     * Convert millisecond to designated pattern, e.g "yyyy-MM-dd HH:mm:ss".
     * Returns null for a pattern that is not registered.
     */
    fun formatWithPattern(timeInMillis: Long, pattern: String): String? {
        return formatsByPattern[pattern]?.get()?.format(timeInMillis)
    }

    /**
     * Count input second value to duration format.
     * @param totalSeconds is value in second unit.
     *
     * Duration format depend on time period, make sure the param variable in correct unit.
     * e.g. =) If our source data from backend is in millis, you need to convert it to second
     * before using this function.
     *
     */
    fun formatDuration(totalSeconds: Int): String {
        // Whole days are dropped and seconds discarded: 90061 % 86400 = 3661 s, which is 61
        // minutes, giving "01:01".
        val minutes = totalSeconds % 86400 / 60
        val hours = minutes / 60
        val min = minutes - hours * 60
        return "${padTwoDigits(hours)}:${padTwoDigits(min)}"
    }

    /**
     * Convert value likes 20210830 to 30 08 2021
     */
    fun formatCompactDate(shortYearMonthDay: Int): String {
        // For 20210830: year 2021, month 8, day 30, giving "30 08 2021"; year is not padded.
        val year = shortYearMonthDay / 10000 % 10000
        val month = shortYearMonthDay / 100 % 100
        val day = shortYearMonthDay % 100
        return padTwoDigits(day) + " " + padTwoDigits(month) + " $year"
    }
}
