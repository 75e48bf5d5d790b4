/*
 * Buffers the five most recent activity records, keyed by onCreateBegin, and hands them out as one
 * batch. addRecord writes on an IO coroutine and batchRecord reads, both under one shared mutex.
 */
package com.dalveren.apm.activity.monitor.meta

import com.dalveren.apm.base.api.activity.ActivityBatchInfo
import com.dalveren.apm.base.api.activity.ActivityInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.thread.ApmDispatcher
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object ActivityCache {

    private val mutex: Mutex by fastLazy { Mutex() }

    /**
     * Records with the same start time share a key, so one replaces the other.
     */
    private val cycleMap = HashMap<Long, ActivityInfo>(5)

    fun addRecord(info: ActivityInfo) {
        val startTime = info.onCreateBegin
        GlobalScope.launch(ApmDispatcher.IO) {
            mutex.withLock {
                if (cycleMap.size < 5) {
                    cycleMap[startTime] = info
                } else {
                    // remove min key
                    val firstKey = Collections.min(cycleMap.keys)
                    cycleMap.remove(firstKey)
                    cycleMap[startTime] = info
                }
            }
        }
    }

    /**
     * Returns null if empty; otherwise copies and clears the map, so each record is batched once.
     */
    suspend fun batchRecord(): ActivityBatchInfo? = mutex.withLock {
        if (cycleMap.isEmpty()) {
            return null
        }

        val result = ActivityBatchInfo()
        result.activityInfos = ArrayList<ActivityInfo>(cycleMap.values)
        cycleMap.clear()
        result
    }
}
