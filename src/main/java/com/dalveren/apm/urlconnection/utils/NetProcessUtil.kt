/*
 * Keeps a process-wide registry of NetProcessInfo keyed by the identity hash of a URLConnection,
 * and the stream wrappers look entries up by that same int. set stores an entry and stamps
 * callUniqueId on it, the two get functions read an entry and log a warning on a miss, and
 * triggerReport removes a finished entry and reports it.
 */
package com.dalveren.apm.urlconnection.utils

import android.os.SystemClock
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.net.process.NetProcessInfo
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap

object NetProcessUtil {

    /**
     * Entries stay here until triggerReport sees requestFinish set.
     */
    @JvmField
    val infoMap = ConcurrentHashMap<Int, NetProcessInfo>()

    const val TAG = "NetProcessManager"

    const val MAX_WAITING_COST = 60 * 1000

    /**
     * Uses object identity, so overridden equals or hashCode on the connection do not affect the
     * key.
     */
    private fun uniqueId(connection: URLConnection): Int {
        return System.identityHashCode(connection)
    }

    /**
     * A start of 0 or less yields 0. An end left at 0, or one before start, means the cost is
     * measured up to now. Example: start 100 and end 40 give the current uptime minus 100.
     */
    fun calculateCost(start: Long, end: Long = 0): Long {
        if (start <= 0) {
            return 0L
        }
        return if (end == 0L || end < start) {
            SystemClock.uptimeMillis() - start
        } else {
            end - start
        }
    }

    fun get(connection: URLConnection): NetProcessInfo? {
        val id = uniqueId(connection)
        return (infoMap[id]).also {
            if (it == null) {
                ApmLog.w(TAG, "[get] can't find process with $id")
            }
        }
    }

    fun set(connection: URLConnection, info: NetProcessInfo) {
        val id = uniqueId(connection)
        info.callUniqueId = id
        infoMap[id] = info
    }

    fun triggerReport(info: NetProcessInfo) {
        if (info.requestFinish) {
            // Only the caller whose remove returns the entry reports it, so a repeated trigger
            // reports once.
            val removeInfo = infoMap.remove(info.callUniqueId)
            if (removeInfo != null) {
                ApmLog.d(TAG, "[triggerReport] " + removeInfo.callUniqueId)
                info.report()
            }
        }
    }

    operator fun get(id: Int): NetProcessInfo? {
        val info = infoMap[id]
        if (info == null) {
            ApmLog.w(TAG, "[get] can't find process with $id")
        }
        return info
    }
}
