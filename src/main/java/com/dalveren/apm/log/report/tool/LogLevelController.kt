/*
 * Tracks the log level of each report config whose task was not started proactively by the user,
 * keyed by config id. A single coroutine mutex serializes add, remove and the queries, and
 * minLevel reduces the cached levels to the lowest one.
 */
package com.dalveren.apm.log.report.tool

import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.log.entity.ReportTaskEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object LogLevelController {
    private val mutex: Mutex by fastLazy { Mutex() }

    val levelCache = mutableMapOf<Long, LogLevel>()

    suspend fun add(data: ReportTaskEntity) {
        mutex.withLock {
            if (data.isUserProactive()) return
            // Adding the same configId again overwrites its level.
            levelCache[data.configId] = data.logLevel
        }
    }

    suspend fun isDataRepeat(data: ReportTaskEntity) = mutex.withLock {
        if (data.isUserProactive()) return@withLock false
        levelCache[data.configId] != null
    }

    suspend fun isEmpty() = mutex.withLock {
        levelCache.isEmpty()
    }

    suspend fun minLevel(defaultLevel: LogLevel) = mutex.withLock {
        if (levelCache.isEmpty()) {
            return@withLock defaultLevel
        } else {
            // Starting from LEVEL_FATAL, a cache holding only LEVEL_FATAL returns LEVEL_FATAL, and
            // any lower cached level replaces it.
            var m = LogLevel.LEVEL_FATAL
            levelCache.forEach {
                if (it.value < m) m = it.value
            }
            return@withLock m
        }
    }

    suspend fun remove(data: ReportTaskEntity) {
        mutex.withLock {
            if (data.isUserProactive()) return
            levelCache.remove(data.configId)
        }
    }
}
