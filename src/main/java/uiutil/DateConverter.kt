package uiutil

import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import java.text.SimpleDateFormat

/**
 * Try parse [sourceSample] time string to millis,
 * for uncertain sample source yet save to convert to another format
 */
fun convertFormat(sourceSample: String?, dstFormat: ThreadLocal<SimpleDateFormat>): String {
    // Formats are tried in order and the first positive result wins, so a time at or before the
    // epoch counts as a failure.
    var converted = parseWithFormat(sourceSample, FdDateTimeFormat.primaryFormat())
    if (converted > 0) return formatMillis(converted, dstFormat)

    converted = parseWithFormat(sourceSample, FdDateTimeFormat.secondaryFormat())
    if (converted > 0) return formatMillis(converted, dstFormat)

    converted = parseWithFormat(sourceSample, FdDateTimeFormat.fallbackFormat())
    if (converted > 0) return formatMillis(converted, dstFormat)

    // Empty string when the input is null or no format fits.
    return ""
}

/**
 * Try parse [sourceSample] with the known formats, 0 if none of them fits
 */
fun parseToMillis(sourceSample: String?): Long {
    // Same order as convertFormat; 0 is the failure value.
    var converted = parseWithFormat(sourceSample, FdDateTimeFormat.primaryFormat())
    if (converted > 0) return converted

    converted = parseWithFormat(sourceSample, FdDateTimeFormat.secondaryFormat())
    if (converted > 0) return converted

    converted = parseWithFormat(sourceSample, FdDateTimeFormat.fallbackFormat())
    if (converted > 0) return converted

    return 0
}

/**
 * Parse [timeString] with [srcFormat] to millis.
 *
 * @return 0 if [timeString] is null or can't be parsed
 */
fun parseWithFormat(
    timeString: String?,
    srcFormat: ThreadLocal<SimpleDateFormat>
): Long {
    if (timeString == null) return 0
    // Parse exceptions are caught and become 0 instead of propagating.
    return runCatching {
        srcFormat.get()?.parse(timeString)?.time
    }.getOrNull() ?: 0
}

/**
 * Format time as Units millis to specific SimpleDateFormat pattern
 */
fun formatMillis(source: Long, dstFormat: ThreadLocal<SimpleDateFormat>): String {
    return dstFormat.get()?.format(source) ?: ""
}
