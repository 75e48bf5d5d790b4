/*
 * Shared presets, created lazily on first use and all triggered on fetch: one never deletes
 * anything, and three from CleanStrategyBuilder keep files newer than three days, the first ten
 * files in traversal order, or files totalling at most 10 * 1024 * 1024 bytes.
 */
package com.dalveren.apm.filecache.service.clean

import java.util.concurrent.TimeUnit

/**
 * <p>预置的清理策略</p>
 */
object CleanStrategies {

    /**
     * 不发生清理
     */
    @JvmStatic
    val NOT_CLEAN by lazy {
        // Both bodies are empty, so clean and compact never touch the disk.
        object : CleanStrategy(TriggerType.FETCH) {
            override suspend fun clean(allBizRootPath: String, persist: Boolean) {

            }

            override suspend fun compact(allBizRootPath: String, persist: Boolean) {

            }
        }
    }

    @JvmStatic
    val THREE_DAY by lazy {
        CleanStrategyBuilder.time(TriggerType.FETCH, TimeUnit.DAYS.toMillis(3))
    }

    @JvmStatic
    val LAST_TEN by lazy {
        CleanStrategyBuilder.count(TriggerType.FETCH, 10)
    }

    @JvmStatic
    val TEN_MB by lazy {
        CleanStrategyBuilder.size(TriggerType.FETCH, 10 * 1024 * 1024L)
    }

}
