/*
 * Holds in-flight NetProcessInfo records in a concurrent map shared by the interceptor and the
 * event listeners, keyed by call identity. set registers a call's record and stamps its id, get
 * looks it up, and triggerReport removes and reports it once both finish flags are true.
 */
package com.dalveren.apm.okhttp3.process

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.net.process.NetProcessInfo
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call

class NetProcessManager {
    private val infoMap = ConcurrentHashMap<Int, NetProcessInfo>()

    companion object {
        const val TAG = "NetProcessManager"
    }

    /**
     * Keys on object identity, not on the Call's own equals or hashCode.
     */
    private fun uniqueId(call: Call): Int {
        return System.identityHashCode(
            call
        )
    }

    operator fun get(req: Call): NetProcessInfo? {
        val id = uniqueId(req)
        val info = infoMap[id]
        if (info == null) {
            ApmLog.w(TAG, "[get] can't find process with $id")
        }
        return info
    }

    operator fun set(req: Call, info: NetProcessInfo) {
        val id = uniqueId(req)
        info.callUniqueId = id
        infoMap[id] = info
    }

    fun triggerReport(info: NetProcessInfo) {
        if (info.requestFinish && info.parseCodeFinish) {
            // remove hands back the record to only one caller, so a record is reported at most
            // once even if two threads trigger together.
            infoMap.remove(info.callUniqueId)?.let {
                ApmLog.d(TAG, "[triggerReport] ${it.callUniqueId}")
                info.report()
            }
        }
    }
}
