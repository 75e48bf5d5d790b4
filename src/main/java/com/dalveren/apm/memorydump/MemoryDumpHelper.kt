/*
 * Writes a heap dump file for a caller's tag and returns its path, or null when there is no dumper
 * or the dump fails or throws. A coroutine mutex lets only one dump run at a time. The dumper is
 * chosen lazily, once, by HeapDumperFactory. Output goes into a cached "hprof" directory whose
 * clean strategy limits file count and size when the cache is fetched.
 */
package com.dalveren.apm.memorydump

import android.os.SystemClock

import androidx.annotation.WorkerThread

import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.memorydump.api.MemoryDumperApi
import com.dalveren.apm.memorydump.dumper.HeapDumperFactory

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object MemoryDumpHelper {

    /**
     * Resolved on first use; if no dumper reports itself valid this stays null and every call
     * yields null.
     */
    private val dumper: MemoryDumperApi? by fastLazy { HeapDumperFactory.produce() }
    private val mutex by fastLazy { Mutex() }
    private const val TAG = "MemoryDumpHelper"
    const val MAX_COUNT = 5
    /**
     * 15 × 1024 × 1024 = 15,728,640 bytes; with MAX_COUNT it bounds the hprof cache.
     */
    const val MAX_SIZE = 15L * 1024 * 1024

    val dirCache by fastLazy {
        ApmCache.fetch(
            "hprof",
            true,
            cleanStrategy = CleanStrategyBuilder.countAndSize(TriggerType.FETCH, MAX_COUNT, MAX_SIZE)
        ).apply {
            // Creates the directory up front so dumpers can write into it directly.
            this.toFile().ensureDirExist()
        }
    }

    @WorkerThread
    suspend fun generateHprof(tag: String): String? {
        // only one hprof is generated at a time
        return mutex.withLock {
            ApmLog.d(TAG, "ReportLog dumpHprof: $tag")

            val target = dirCache.find(tag, "hprof")

            var path: String? = null
            try {
                val start = SystemClock.elapsedRealtime()
                // A missing dumper becomes a failed result so one success check covers both cases;
                // the returned path may differ from target, as the strip dumper renames it.
                val result = dumper?.dump(target.absolutePath) ?: MemoryDumperApi.DumpResult(false, "")
                ApmLog.d(TAG, "dump used ${SystemClock.elapsedRealtime() - start} ms")

                if (result.isSuccess) {
                    path = result.dumpFilePath
                }
            } catch (e: Throwable) {
                // Any throwable is only logged, so path stays null and the lock is still released.
                ApmLog.e(TAG, e)
            }
            return@withLock path
        }
    }
}
