/*
 * Buffers TCP NetInfo records, with the same pattern as the HTTP cache. addRecord appends from a
 * coroutine on ApmDispatcher.IO under a mutex. batchRecord drains the list under that mutex, so
 * each record goes into at most one batch.
 */
package com.dalveren.apm.net.meta

import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.oktcp.OkTcpBatchInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.thread.ApmDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object OkTcpCache {
    private val mutex by fastLazy { Mutex() }

    private var tcpArray = ArrayList<NetInfo>()

    fun addRecord(info: NetInfo) {
        GlobalScope.launch (ApmDispatcher.IO){
            mutex.withLock {
                tcpArray.add(info)
                return@withLock
            }
        }
    }

    suspend fun batchRecord(): OkTcpBatchInfo? {
        mutex.withLock {
            if (tcpArray.isEmpty()) {
                return null
            }

            val arr = OkTcpBatchInfo()
            // The copy is taken before clear, because tcpArray is reused and clearing it would
            // otherwise empty the batch.
            arr.tcpInfos = ArrayList(tcpArray)
            tcpArray.clear()

            return arr
        }
    }
}
