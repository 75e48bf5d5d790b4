/*
 * Stores three values per pop in a SharedPreferences file: the last show time, the shows on that
 * day, and the total shows. Each key is the pop name followed by a fixed suffix. recordShow reads
 * the current counts, writes them back incremented, and stamps the time. getCountOfDay reads 0
 * when the last show was not on today's calendar date.
 */
package com.dalveren.foody.driver.popmanager.helper

import android.content.SharedPreferences
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import java.util.Calendar

object PopSpHelper {

    private val sp: SharedPreferences by lazy {
        SharedPrefsProvider.getPrefs("pop_manager_sp_info")
    }

    /**
     * Compares year and day-of-year in the default time zone. A pop never shown reads 0L, which
     * falls on a date long past, so the result is false.
     */
    private fun checkIsSameDay(popName: String): Boolean {
        val lastShowTime = getLastShowTime(popName)
        val lastShowCalendar = Calendar.getInstance()
        lastShowCalendar.timeInMillis = lastShowTime
        val currentCalendar = Calendar.getInstance()
        try {
            return lastShowCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR] &&
                    lastShowCalendar[Calendar.DAY_OF_YEAR] == currentCalendar[Calendar.DAY_OF_YEAR]

        } catch (e: ArrayIndexOutOfBoundsException) {
            // If the lookup throws, the exception is logged and the method falls through to false,
            // so the daily count reads as 0.
            LogManager.logInfo("PopSpHelper") { "checkIsSameDay() >>> $e" }
        }
        return false
    }

    fun getLastShowTime(popName: String): Long {
        return sp.getLong(buildKey(popName, POP_LAST_SHOW_TIME), 0L)
    }

    // The daily count only counts when the last show was today
    fun getCountOfDay(popName: String): Int {
        return if (checkIsSameDay(popName)) {
            sp.getInt(buildKey(popName, COUNT_OF_DAY), 0)
        } else 0
    }

    fun getTotalCount(popName: String): Int {
        return sp.getInt(buildKey(popName, TOTAL_COUNT), 0)
    }

    private fun buildKey(popName: String?, suffix: String?): String {
        // For example, "promo" and "_pop_total_count" give the key "promo_pop_total_count".
        return popName + suffix
    }

    fun recordShow(popName: String) {
        val editor = sp.edit()
        // On a new day this reads 0, so the first show writes 1 even if yesterday's stored count
        // was 3.
        val countOfDay = getCountOfDay(popName)
        val countOfDayKey = buildKey(popName, COUNT_OF_DAY)
        editor.putInt(countOfDayKey, countOfDay +1)
        editor.putLong(buildKey(popName, POP_LAST_SHOW_TIME), System.currentTimeMillis())
        val totalCount = getTotalCount(popName)
        val totalCountKey = buildKey(popName, TOTAL_COUNT)
        editor.putInt(totalCountKey, totalCount + 1)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read already sees the new counts.
        editor.apply()
    }

    private const val POP_LAST_SHOW_TIME = "_pop_last_show_time"
    private const val COUNT_OF_DAY = "_pop_count_of_day"
    private const val TOTAL_COUNT = "_pop_total_count"

}
