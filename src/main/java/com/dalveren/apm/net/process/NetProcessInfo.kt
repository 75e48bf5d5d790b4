/*
 * Represents one captured network call, with its headers, bodies, timeouts and a NetInfo metrics
 * record, and reports it once the call ends. Gson serializes only the constructor properties; the
 * @Transient fields and delegates stay out of the JSON. report() first drops calls that never
 * reached the network or whose URL matches a filter. It then enriches NetInfo on an IO coroutine
 * with the current network quality, a timeout flag from markTimeoutError, and a blocked flag.
 * Last, it saves the record to NetLogManager and to the per-task cache, and to the debug cache in
 * debug builds.
 */
package com.dalveren.apm.net.process

import androidx.annotation.VisibleForTesting
import com.facebook.network.connectionclass.ConnectionQuality
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.support.ApmConditions
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.ui.DebugCacheManager
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.net.meta.OkHttpCache
import com.dalveren.apm.net.meta.OkTcpCache
import com.dalveren.apm.net.record.NetLogManager
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.apm.netquality.calculateScore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.annotations.SerializedName

data class NetProcessInfo(
    @SerializedName("netInfo") val netInfo: NetInfo,
    @SerializedName("requestHeader") var requestHeader: Map<String, List<String>>? = null,
    @SerializedName("requestBody") var requestBody: String? = null,
    @SerializedName("responseHeader") var responseHeader: Map<String, List<String>>? = null,
    @SerializedName("responseBody") var responseBody: String? = null,
    @SerializedName("exceptionStack") var exceptionStack: String? = null,
    @SerializedName("isRequestNetwork") var isRequestNetwork: Boolean = false,
    @SerializedName("callTimeout") var callTimeout: Long = -1L,
    @SerializedName("connectTimeout") var connectTimeout: Long = -1L,
    @SerializedName("readTimeout") var readTimeout: Long = -1L,
    @SerializedName("writeTimeout") var writeTimeout: Long = -1L
) {

    @Transient
    var callUniqueId: Int = 0

    @Transient
    var requestFinish = false

    @Transient
    var parseCodeFinish = false

    /**
     * Starts with localhost plus the URLs in ApmContext.reportedUrls. report() adds the configured
     * filters into this set on each call, and the HashSet absorbs repeats. A URL containing any
     * entry as a substring is never reported.
     */
    @Transient
    val blackPackage = hashSetOf("http://localhost").also {
        it.addAll(ApmContext.reportedUrls)
    }

    @delegate:Transient
    private val httpFilter: List<String> by fastLazy {
        val config = ApmContext.config.taskConfig["okhttp"]
        config?.filter ?: arrayListOf()
    }

    @delegate:Transient
    private val tcpFilter: List<String> by fastLazy {
        val config = ApmContext.config.taskConfig["oktcp"]
        config?.filter ?: arrayListOf()
    }

    /**
     * A positive callTimeout wins outright. Otherwise the positive phase timeouts are summed, so
     * connect 10000, read 15000 and write -1 give 25000. With nothing positive, Long.MAX_VALUE
     * keeps any realistic cost below the limit.
     */
    private fun calculateHttpTimeout(): Long {
        if (callTimeout > 0) {
            return callTimeout
        }

        var totalTimeout = 0L
        if (connectTimeout > 0) {
            totalTimeout += connectTimeout
        }
        if (readTimeout > 0) {
            totalTimeout += readTimeout
        }
        if (writeTimeout > 0) {
            totalTimeout += writeTimeout
        }

        if (totalTimeout <= 0) {
            // not timeout
            return Long.MAX_VALUE
        }
        return totalTimeout
    }

    /**
     * Gives 4 for EXCELLENT down to 0 for UNKNOWN; report() stores the result as
     * netInfo.speedLevel.
     */
    private fun score(quality: ConnectionQuality) = when (quality) {
        ConnectionQuality.EXCELLENT -> 4
        ConnectionQuality.GOOD -> 3
        ConnectionQuality.MODERATE -> 2
        ConnectionQuality.POOR -> 1
        ConnectionQuality.UNKNOWN -> 0
    }

    /**
     * Mark time out error
     */
    @VisibleForTesting
    fun markTimeoutError() {
        val maxTimeout = calculateHttpTimeout()
        // A cost exactly equal to the limit also counts as a timeout.
        if (netInfo.totalCost >= maxTimeout) {
            netInfo.timeoutError = 1
            ApmLog.takeIf { it.intLevel >= ApmLogState.DEBUG.value }?.d("NetProcessInfo", "[markTimeoutError] cost[${netInfo.totalCost}] > max[$maxTimeout]")
        }
    }

    fun report() {
        // Calls answered without touching the network are never reported.
        if (!isRequestNetwork) {
            return
        }
        // Any other task name skips URL filtering and goes straight to the coroutine.
        when (netInfo.taskName) {
            "okhttp", "url_connection" -> {
                blackPackage.addAll(httpFilter)

                blackPackage.forEach {
                    // A null URL never matches. The return leaves report() entirely, so no
                    // coroutine is launched for filtered calls.
                    if (netInfo.url?.contains(it) == true) {
                        return
                    }
                }
            }

            "oktcp" -> {
                blackPackage.addAll(tcpFilter)

                blackPackage.forEach {
                    if (netInfo.url?.contains(it) == true) {
                        return
                    }
                }
            }
        }

        // Runs in GlobalScope, so the work outlives whatever triggered report() and is not
        // cancelled with it.
        GlobalScope.launch(ApmDispatcher.IO) {
            ApmConditions.sdkInit.check()
            val taskName = netInfo.taskName
            // The task-enabled check runs only here, after the URL filter has already passed.
            if (!ApmContext.isTaskEnable(taskName)) {
                return@launch
            }
            val currentNet = NetQualityManager.current()
            netInfo.netType = currentNet.netType.info
            netInfo.netSpeed = currentNet.netSpeed
            netInfo.speedLevel = score(currentNet.speedQuality)

            netInfo.signalLevel = currentNet.signalLevel
            netInfo.wifiLevel = currentNet.wifiInfo?.level ?: -1

            netInfo.netQualityLevel = currentNet.calculateScore().level.info

            // Set to 1 when NetQualityManager reports diagnosis as unavailable, and 0 otherwise.
            netInfo.netBlock = if (NetQualityManager.diagnoseAvailable()) 0 else 1
            // Needs netInfo.totalCost to be filled in before report() runs; it is not set here.
            markTimeoutError()

            if (ApmContext.isDebug()) {
                // debug mode
            } else {
                // Outside debug builds the response body is cleared before saving, so it never
                // reaches the log or caches.
                responseBody = null
            }

            NetLogManager.save(this@NetProcessInfo)
            // "url_connection" records go into OkHttpCache just like "okhttp". In debug builds the
            // debug cache is looked up by task name and keyed by netInfo.rid.
            when (taskName) {
                "oktcp" -> {
                    OkTcpCache.addRecord(netInfo)
                    if (ApmContext.isDebug()) {
                        val cacheUpdating: DebugCacheManager? = DebugView.api.getCache(taskName)
                        cacheUpdating?.save(netInfo.rid, this@NetProcessInfo)
                    }
                }

                "okhttp" -> {
                    OkHttpCache.addRecord(netInfo)
                    if (ApmContext.isDebug()) {
                        val cacheUpdating: DebugCacheManager? = DebugView.api.getCache(taskName)
                        cacheUpdating?.save(netInfo.rid, this@NetProcessInfo)
                    }
                }

                "url_connection" -> {
                    OkHttpCache.addRecord(netInfo)
                    if (ApmContext.isDebug()) {
                        val cacheUpdating: DebugCacheManager? = DebugView.api.getCache(taskName)
                        cacheUpdating?.save(netInfo.rid, this@NetProcessInfo)
                    }
                }
            }
        }
    }
}
