package app.date

import com.dalveren.foody.driver.metadata.constant.FdDateTimeFormat

/**
 * Parse date string to milliseconds timestamp using FdDateTimeFormat formats.
 * Tries formats in order: YYYY_MM_DD_HH_MM_SS_SSS, YYYY_MM_DD_HH_MM_SS, YYYY_MM_DD.
 *
 * @param dateStr Date string to parse
 * @return Timestamp in milliseconds, or 0 if parsing fails
 */
fun parseDateToMillis(dateStr: String): Long {
    // Try YYYY_MM_DD_HH_MM_SS_SSS format first
    parseWithFormat(dateStr, FdDateTimeFormat.YYYY_MM_DD_HH_MM_SS_SSS)
        .takeIf { it > 0 }?.let { return it }

    // Try YYYY_MM_DD_HH_MM_SS format
    parseWithFormat(dateStr, FdDateTimeFormat.YYYY_MM_DD_HH_MM_SS)
        .takeIf { it > 0 }?.let { return it }

    // Try YYYY_MM_DD format
    parseWithFormat(dateStr, FdDateTimeFormat.YYYY_MM_DD)
        .takeIf { it > 0 }?.let { return it }

    // If all formats fail, return 0
    return 0L
}

/**
 * Helper function to parse date string with a specific format and return timestamp, or 0 on failure.
 */
fun parseWithFormat(dateStr: String, dateTimeFormat: FdDateTimeFormat): Long {
    // Any exception from parse and a null result both become 0. Callers cannot tell a failure from
    // the epoch. parseDateToMillis also treats zero or negative results as failure and tries the
    // next format.
    return runCatching {
        dateTimeFormat.format.parse(dateStr)?.time
    }.getOrNull() ?: 0L
}
