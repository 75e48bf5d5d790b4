/*
 * Limits how many times per day each module may report. canMonitor keeps today's count per module
 * in memory, seeds it from preferences stored as "date_count", and writes it back only on every
 * third increment.
 */
package com.dalveren.apm.base.config

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.sp.ISharePreferences
import com.dalveren.apm.filecache.service.common.DateFormatHolder
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal object MonitorController {

    private val monitorSummary = ConcurrentHashMap<String, Int>()
    private val monitorDay = ConcurrentHashMap<String, String>()
    private val dateFormatter = DateFormatHolder("yyyyMMdd")

    @Synchronized
    fun canMonitor(moduleName: String, sp: ISharePreferences): Boolean {
        val key = "${moduleName}_today_times"
        // Modules without a task config are never limited and never counted.
        val config = ApmContext.config.taskConfig[moduleName] ?: return true
        val today = dateFormatter.format(Date())
        // -1 means not yet read this process today, so the stored count is loaded from preferences.
        var count = if (monitorDay[moduleName] == today) monitorSummary[moduleName] ?: -1 else -1
        if (count < 0) {
            val storeData = sp.getString(key, "${today}_0")
            // A stored date other than today resets the count to 0.
            val isToday = storeData?.split("_")?.first()?.let { it == today } ?: false
            count = if (isToday && storeData != null) {
                val ss = storeData.split("_")
                ss.last().toInt()
            } else {
                0
            }
        }

        count++
        monitorSummary[moduleName] = count
        monitorDay[moduleName] = today

        // Since only every third count is stored, after a restart the count resumes from the last
        // multiple of three, e.g. after 5 calls the stored value holds 3.
        if (count % 3 == 0) {
            sp.putString(key, "${today}_$count").apply()
        }

        // A reportMaxTimes of -1 or less means no limit; with 3, calls 1 to 3 pass and the fourth
        // fails.
        return config.reportMaxTimes <= -1 || config.reportMaxTimes >= count
    }
}
