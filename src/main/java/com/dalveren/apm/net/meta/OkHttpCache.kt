/*
 * Buffers HTTP NetInfo records and hands them out in batches. addRecord returns at once and
 * appends on ApmDispatcher.IO under a mutex, so a record may reach the list only after a later
 * batch is taken. batchRecord holds the same mutex while it copies and clears.
 */
package com.dalveren.apm.net.meta

import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.okhttp.OkHttpBatchInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.thread.ApmDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object OkHttpCache {
    private val mutex by fastLazy { Mutex() }

    private var httpArray = ArrayList<NetInfo>()

    fun addRecord(info: NetInfo) {
        GlobalScope.launch (ApmDispatcher.IO){
            mutex.withLock {
                httpArray.add(info)
                return@withLock
            }
            return@launch
        }
    }

     suspend fun batchRecord(): OkHttpBatchInfo? {
        mutex.withLock {
            // Null rather than an empty batch when nothing is buffered.
            if (httpArray.isEmpty()) {
                return null
            }

            val arr = OkHttpBatchInfo()
            arr.httpInfos = ArrayList(httpArray)
            httpArray.clear()

            return arr
        }
    }
}
