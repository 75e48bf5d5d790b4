/*
 * Keeps a per-day usage count and the time of the last query in the "FusedQuota" preferences, with
 * the limit taken from the global location config. Every read or increment runs refreshDay first,
 * so a count from an earlier date is zeroed before it is used. When saving is disabled, the limit
 * is unbounded. Otherwise it is computed from savingTimes and the current hour.
 */
package com.dalveren.foody.driver.location.provider

import android.text.format.DateFormat
import androidx.core.content.edit
import app.config4.ConfigManagerHolder
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import app.prefs.SharedPrefsProvider
import com.dalveren.foody.driver.location.LocationExtentions
import com.dalveren.foody.driver.setting.LanguageManager
import storage.pref.IntPrefDelegate
import storage.pref.LongPrefDelegate
import java.util.Calendar

internal class LimitProvider {
    private val savingEnabled: Boolean = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().locationMonitorConfig.enableSavingFusedProvider
    private val savingTimes: List<Long> = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().locationMonitorConfig.savingFusedProviderTimes

    init {
        LogManager.logWarning("LimitProvider") { "configArray >>> ${LocationExtentions.joinWithPipes(savingTimes)}" }
    }

    private val prefs = SharedPrefsProvider.getPrefs("FusedQuota")

    private val usageCounter = IntPrefDelegate("FusedQuota", "usage", 0)
    private val latestQueryTs = LongPrefDelegate("FusedQuota", "latest_query_ts", 0L)

    private var usageCount: Int by usageCounter
    private var latestQueryUsageTs: Long by latestQueryTs

    // Resets the usage count when the day of the last query differs from today
    private fun refreshDay() {
        val nowTs = NtpTimeProvider.getNtpTime()
        // Dates are compared as yyyy-MM-dd strings, so 23:59 and 00:01 of the next day differ and
        // reset the count, while the stored default 0 falls on 1970 and resets on first use.
        if (formatDate(latestQueryUsageTs) != formatDate(nowTs)) {
            usageCount = 0
            prefs.edit { putInt("usage", 0); }
        }
        // The timestamp moves on every call, not only on reset, so the next comparison is against
        // the latest query.
        latestQueryUsageTs = nowTs
        prefs.edit { putLong("latest_query_ts", nowTs); }
    }

    private fun formatDate(ts: Long): String {
        val cal = Calendar.getInstance(LanguageManager.getLocale())
        cal.timeInMillis = ts
        return DateFormat.format("yyyy-MM-dd", cal).toString()
    }

    private fun currentHour(): Int {
        val cal = Calendar.getInstance(LanguageManager.getLocale())
        cal.timeInMillis = NtpTimeProvider.getNtpTime()
        return cal.get(Calendar.HOUR_OF_DAY)
    }



    fun refreshUsageCount(): Int {
        refreshDay()
        return usageCount
    }

    fun incrementUsageCount(): Int {
        refreshDay()
        // Refreshing before adding means the first use of a new day returns 1.
        usageCount += 1
        return usageCount
    }

    fun getLimit(): Long {
        if (!savingEnabled) {
            // An Int counter can never exceed Int.MAX_VALUE, so this limit is never reached.
            return Int.MAX_VALUE.toLong()
        } else {
            return LocationExtentions.sumHourlyValues(savingTimes, currentHour())
        }
    }
}
