/*
 * Formats a count with a display cap and parses strings to Long. For example, 120 with a cap of 99
 * gives "99+", a negative value gives "", and a cap of 0 disables capping. Parsing returns 0 on
 * any failure.
 */
package app.chat.mapper

object LongFormatter {

    @JvmStatic
    fun formatCount(value: Long, maxDisplayValue: Long): String {
        val valueStr = if (value >= 0) value.toString() else ""
        if (maxDisplayValue == 0L) return valueStr
        return if (value > maxDisplayValue) "$maxDisplayValue+" else valueStr
    }

    @JvmStatic
    fun parseLongOrZero(value: String): Long {
        return try {
            value.toLong()
        } catch (e: Throwable) {
            0L
        }
    }
}
