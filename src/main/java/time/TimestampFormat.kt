package time

import java.text.SimpleDateFormat
import java.util.Locale

/** The time millis written in pattern, in the device's time zone. */
fun formatTimestamp(millis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.US).format(millis)
