/*
 * Persists failed network requests to per-task daily files and reads them back. save writes a
 * NetProcessInfo as JSON followed by a line holding DIVIDE_TAG, and todayLogs splits today's file
 * on those divider lines and parses each chunk back. Both go through todayFile, which creates one
 * ICacheDir per task name on first use and keeps it in cacheMap. As a result, the all-tasks
 * todayLogs only sees tasks touched since this object was loaded.
 */
package com.dalveren.apm.net.record

import androidx.annotation.WorkerThread
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.string.StringBuilderHolder
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.obtainToday
import com.dalveren.apm.filecache.service.extension.safelyRead
import com.dalveren.apm.filecache.service.extension.safelyWrite
import com.dalveren.apm.net.process.NetProcessInfo
import java.io.File

object NetLogManager {
    const val DIVIDE_TAG = "#EndRequest#"
    const val CACHE_TAG = "ApmNet"
    @JvmField
    val cacheMap = hashMapOf<String, ICacheDir>()

    /**
     * Each task gets its own directory under CACHE_TAG, cleaned by a count strategy of 3 triggered
     * on fetch.
     */
    private fun buildCache(taskName: String) = FileCacheService.fetch(
        "$CACHE_TAG/$taskName", true,
        cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 3)
    )

    @WorkerThread
    private fun todayFile(taskName: String): File {
        return (cacheMap[taskName] ?: buildCache(taskName).also { cacheMap[taskName] = it })
            .obtainToday("$CACHE_TAG-")
    }

    @WorkerThread
    fun save(process: NetProcessInfo) {
        val log = process.netInfo
        // Successful requests are not stored, so only failures reach the file.
        if (log.isSucceed) return

        todayFile(log.taskName).safelyWrite { writer ->
            writer.append(process.toJson())
            writer.newLine()
            writer.append(DIVIDE_TAG)
            writer.newLine()
        }
    }

    @WorkerThread
    fun todayLogs(): Map<String, List<NetProcessInfo>> {
        val result = hashMapOf<String, List<NetProcessInfo>>()
        cacheMap.keys.forEach { taskName ->
            result[taskName] = todayLogs(taskName)
        }
        return result
    }

    @WorkerThread
    fun todayLogs(taskName: String): List<NetProcessInfo> {
        val result = arrayListOf<NetProcessInfo>()
        todayFile(taskName).safelyRead {
            val sb = StringBuilderHolder(256).get()
            it.lineSequence().forEach { line ->
                if (line.contains(DIVIDE_TAG)) {
                    GsonProvider.def().safelyFromJson<NetProcessInfo>(sb.toString())
                        ?.apply {
                            result.add(this)
                        }
                    sb.clear()
                } else {
                    sb.append(line)
                }
            }
        }
        return result
    }
}
