/*
 * Formats a duration as minutes:seconds with two-digit seconds and unpadded minutes, e.g. 125
 * seconds gives 2:05, and 1499 ms rounds to 1 second, giving 0:01.
 */
package app.image.loader

import kotlin.math.roundToInt

object TimeFormatter {
    fun formatSeconds(seconds: Int): String {
        val s = seconds / 60
        val e = seconds % 60
        return s.toString() + ":" + (if (e < 10) "0$e" else "" + e)
    }

    fun formatMillis(millis: Long): String = formatSeconds((millis.toFloat() / 1000).roundToInt())
}
