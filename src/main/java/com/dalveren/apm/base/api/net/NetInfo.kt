/*
 * Holds the measurements of one network request in mutable fields. Gson serializes them under the
 * @SerializedName keys, and several keys differ from the property names, for example
 * tcpConnectCost becomes tcpCost and startTime becomes ts. Each instance takes a request id from
 * buildRid unless one is passed in. The init block derives httpType from the task name. Cost
 * fields start at -1 until they are set, and initCost clamps negative values to 0.
 */
package com.dalveren.apm.base.api.net

import android.os.SystemClock
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.module.ModuleName
import com.dalveren.apm.netquality.status.NetType
import com.google.gson.annotations.SerializedName
import java.util.concurrent.atomic.AtomicInteger

/**
 * The default rid is evaluated on each construction, so every NetInfo built without an explicit id
 * gets a fresh one.
 */
class NetInfo constructor(taskName: String, rid: String = buildRid()) : BaseInfo(taskName) {

    @SerializedName("requestId")
    val rid = rid

    @SerializedName("url")
    var url: String? = ""

    @SerializedName("urlParams")
    var urlParams: String? = null

    @SerializedName("dstIp")
    var dstIp: String? = ""

    @SerializedName("netType")
    var netType: String = NetType.NONE.info

    @SerializedName("statusCode")
    var statusCode = -1

    @SerializedName("returnCode")
    var returnCode = "0"

    @SerializedName("errorCode")
    var errorCode: Int = 0

    @SerializedName("errorMsg")
    var errorMsg: String? = ""

    @SerializedName("errorCause")
    var errorCause: String? = ""

    @SerializedName("fromPush")
    var fromPush = 0

    @SerializedName("queueingCost")
    var queueingCost = -1L

    @SerializedName("totalCost")
    var totalCost = -1L

    @SerializedName("dnsCost")
    var dnsCost = -1L

    @SerializedName("tcpCost")
    var tcpConnectCost = -1L

    @SerializedName("sslCost")
    var sslCost = -1L

    @SerializedName("sendCost")
    var reqCost = -1L

    @SerializedName("ttfbCost")
    var waitingTTFBCost = -1L

    @SerializedName("downloadCost")
    var contentDownloadCost = -1L

    @SerializedName("redirectCount")
    var retryAndFollowUpCount = -1

    @SerializedName("sentHeaderBytes")
    var sentHeaderBytes: Long = 0

    @SerializedName("sentBodyBytes")
    var sentBodyBytes: Long = 0

    @SerializedName("receivedHeaderBytes")
    var receivedHeaderBytes: Long = 0

    @SerializedName("receivedBodyBytes")
    var receivedBodyBytes: Long = 0

    @SerializedName("http_type")
    var httpType: Int = 0

    @SerializedName("netSpeed")
    var netSpeed = 0.0

    @SerializedName("speedLevel")
    var speedLevel = -1

    @SerializedName("netQualityLevel")
    var netQualityLevel: String? = null

    @SerializedName("wifiLevel")
    var wifiLevel = -1

    @SerializedName("signalLevel")
    var signalLevel = -1

    @SerializedName("timeoutError")
    var timeoutError: Int = 0

    @SerializedName("ts")
    var startTime: Long = 0

    @SerializedName("es")
    var endTime: Long = 0

    @SerializedName("netBlock")
    var netBlock: Int = 0

    companion object {
        /**
         * JvmField exposes the counter as a plain static field to Java callers, and it is shared
         * by all instances in the process.
         */
        @JvmField
        val RID_GENERATOR = AtomicInteger(0)

        fun initCost(originValue: Long): Long {
            // Clamps a cost to at least 0, so initCost(-1) gives 0 and initCost(120) gives 120.
            return Math.max(originValue, 0)
        }

        fun buildRid(): String {
            // For example, the third call at an uptime of 5000 ms gives "r_3_5000". The atomic
            // increment keeps the numeric part distinct across threads within one process.
            return "r_" + RID_GENERATOR.incrementAndGet() + "_" + SystemClock.elapsedRealtime()
        }

    }


    init {
        // Maps the task name to a protocol code: okhttp gives 0, url_connection gives 1 and oktcp
        // gives 2. Any other name also falls back to 0, the same value as okhttp.
        httpType = when (taskName) {
            ModuleName.OKHTTP -> {
                0
            }
            ModuleName.URL_CONNECTION -> {
                1
            }
            ModuleName.OKTCP -> {
                2
            }
            else -> {
                0
            }
        }
    }
}
