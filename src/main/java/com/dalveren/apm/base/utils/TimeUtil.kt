package com.dalveren.apm.base.utils

import android.os.SystemClock
import com.dalveren.apm.filecache.service.common.DateFormatHolder
import java.util.Calendar

/**
 * Times and the day folder names (yyyy-MM-dd) the APM log and report code uses.
 */
object TimeUtil {

    private val day = DateFormatHolder("yyyy-MM-dd")
    private val dayTime = DateFormatHolder("yyyy-MM-dd HH:mm:ss")
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun systemTime(): Long = System.currentTimeMillis()

    /** Wall-clock time at which the device booted. */
    @JvmStatic
    fun getSystemStartupTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    @JvmStatic
    fun getCurrentDate(): String = day.format(systemTime())

    @JvmStatic
    fun getDateByTimeStamp(timeStamp: Long): String = day.format(timeStamp)

    @JvmStatic
    fun getDateTimeByTimeStamp(timeStamp: Long): String = dayTime.format(timeStamp)

    /** The day folder name [days] days after the day of [timeStamp]. */
    @JvmStatic
    fun getBehindDate(timeStamp: Long, days: Int): String {
        val calendar = Calendar.getInstance().apply { timeInMillis = timeStamp }
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return day.format(calendar.timeInMillis)
    }

    @JvmStatic
    fun getHourOfCurrentDay(timeStamp: Long): Int =
        Calendar.getInstance().apply { timeInMillis = timeStamp }.get(Calendar.HOUR_OF_DAY)

    /** Calendar days from the day of [start] to the day of [end]; negative when end is earlier. */
    @JvmStatic
    fun daysBetween(start: Long, end: Long): Int {
        return Math.round((startOfDay(end) - startOfDay(start)).toDouble() / DAY_MS).toInt()
    }

    private fun startOfDay(timeStamp: Long): Long = Calendar.getInstance().apply {
        timeInMillis = timeStamp
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
