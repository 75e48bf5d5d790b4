package com.dalveren.android.log.impl.utils

import app.log3.LogManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Each thread gets its own SimpleDateFormat through the ThreadLocal, because one instance keeps
 * mutable state and is not thread-safe.
 */
object DateUtils {
    val DATE_FORMAT = object : ThreadLocal<SimpleDateFormat>() {
                override fun initialValue(): SimpleDateFormat {
                    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                }
            }

    /**
     * Returns every day from beginDate to endDate inclusive, so dates three days apart give four
     * entries. The result is empty if endDate is before beginDate or if either string fails to
     * parse.
     */
    fun getDateArray(beginDate: String, endDate: String): Array<String> {
        val dateFormat = DATE_FORMAT.get() ?: return arrayOf()

        val dateList = mutableListOf<String>()
        try {
            val start = dateFormat.parse(beginDate)
            val end = dateFormat.parse(endDate)
            val beginCalendar = Calendar.getInstance()
            beginCalendar.time = start
            val endCalendar = Calendar.getInstance()
            endCalendar.time = end
            // Moves the end one day forward so the strict before() check still includes endDate
            // itself.
            endCalendar.add(Calendar.DATE, 1)
            while (beginCalendar.before(endCalendar)) {
                val dateTimeString = dateFormat.format(beginCalendar.time)
                dateList.add(dateTimeString)
                beginCalendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        } catch (e: ParseException) {
            LogManager.logDebug("DateUtils") { e.message.toString() }
        }

        return dateList.toTypedArray()
    }

    /**
     * The timestamp is epoch milliseconds and is formatted in the default time zone.
     */
    fun formatDate(timesamp: Long): String? {
        return try {
            val date = Date(timesamp)
            DATE_FORMAT.get()?.format(date)
        } catch (e: Exception) {
            null
        }
    }
}
