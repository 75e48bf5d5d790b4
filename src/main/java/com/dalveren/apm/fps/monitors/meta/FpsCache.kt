/*
 * Buffers FPS records in memory, merging those with the same last page, current page and state,
 * until batchRecord drains them into one batch; a mutex guards the map.
 */
package com.dalveren.apm.fps.monitors.meta

import com.dalveren.apm.base.api.fps.FpsBatchInfo
import com.dalveren.apm.base.api.fps.FpsInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.thread.ApmDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object FpsCache {

    private val mutex: Mutex by fastLazy { Mutex() }

    private val fpsPageMap = HashMap<String, FpsInfo>()

    fun addRecord(info: FpsInfo) {
        // Merging runs asynchronously on the IO dispatcher, so a batchRecord call made right after
        // may not yet see this record.
        GlobalScope.launch(ApmDispatcher.IO) {
            val key = info.lastPage.toString() + "_" + info.currentPage + "_" + info.state
            mutex.withLock {
                // The first record for a key is stored as is; later ones add their counts and
                // block ranges into that stored object.
                fpsPageMap[key]?.apply {
                    dropCount += info.dropCount
                    dropCostNs += info.dropCostNs
                    frameCostNs += info.frameCostNs

                    val countPages = blockRange.count()
                    for (i in 0 until countPages) {
                        blockRange[i] += info.blockRange[i]
                    }

                } ?: kotlin.run { fpsPageMap[key] = info }
            }
        }
    }

    suspend fun batchRecord(): FpsBatchInfo? {
        mutex.withLock {
            if (fpsPageMap.isNullOrEmpty()) return null
            val fpsBatchInfo = FpsBatchInfo()
            fpsPageMap.values.forEach {
                fpsBatchInfo.fpsInfos?.add(it)
            }
            fpsPageMap.clear()
            return fpsBatchInfo
        }
    }
}
