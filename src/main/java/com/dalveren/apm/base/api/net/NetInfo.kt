package com.dalveren.apm.base.api.net

import android.os.SystemClock
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.module.ModuleName
import com.dalveren.apm.netquality.status.NetType
import com.google.gson.annotations.SerializedName as c
import java.util.concurrent.atomic.AtomicInteger

/**
 * rid defaults to a freshly built id, so each NetInfo gets a distinct one unless the caller passes
 * its own.
 */
class NetInfo constructor(taskName: String, rid: String = buildRid()) : BaseInfo(taskName) {

    @c("requestId")
    val rid = rid

    @c("url")
    var url: String? = ""

    @c("urlParams")
    var urlParams: String? = null

    @c("dstIp")
    var dstIp: String? = ""

    @c("netType")
    var netType: String = NetType.NONE.info

    @c("statusCode")
    var statusCode = -1

    @c("returnCode")
    var returnCode = "0"

    @c("errorCode")
    var errorCode: Int = 0

    @c("errorMsg")
    var errorMsg: String? = ""

    @c("errorCause")
    var errorCause: String? = ""

    @c("fromPush")
    var fromPush = 0

    /**
     * Costs, counts and levels start at -1 so that "not measured" stays distinct from a real zero.
     */
    @c("queueingCost")
    var queueingCost = -1L

    @c("totalCost")
    var totalCost = -1L

    @c("dnsCost")
    var dnsCost = -1L

    @c("tcpCost")
    var tcpConnectCost = -1L

    @c("sslCost")
    var sslCost = -1L

    @c("sendCost")
    var reqCost = -1L

    @c("ttfbCost")
    var waitingTTFBCost = -1L

    @c("downloadCost")
    var contentDownloadCost = -1L

    @c("redirectCount")
    var retryAndFollowUpCount = -1

    @c("sentHeaderBytes")
    var sentHeaderBytes: Long = 0

    @c("sentBodyBytes")
    var sentBodyBytes: Long = 0

    @c("receivedHeaderBytes")
    var receivedHeaderBytes: Long = 0

    @c("receivedBodyBytes")
    var receivedBodyBytes: Long = 0

    @c("http_type")
    var httpType: Int = 0

    @c("netSpeed")
    var netSpeed = 0.0

    @c("speedLevel")
    var speedLevel = -1

    @c("netQualityLevel")
    var netQualityLevel: String? = null

    @c("wifiLevel")
    var wifiLevel = -1

    @c("signalLevel")
    var signalLevel = -1

    @c("timeoutError")
    var timeoutError: Int = 0

    @c("ts")
    var startTime: Long = 0

    @c("es")
    var endTime: Long = 0

    @c("netBlock")
    var netBlock: Int = 0

    companion object {
        @JvmField
        val RID_GENERATOR = AtomicInteger(0)

        /**
         * Clamps negative costs to zero, e.g. initCost(-1) is 0 while initCost(120) stays 120.
         */
        fun initCost(originValue: Long): Long {
            return Math.max(originValue, 0)
        }

        fun buildRid(): String {
            // The counter keeps ids unique within a process, and elapsedRealtime separates runs
            // after a restart, e.g. r_5_86400000.
            return "r_" + RID_GENERATOR.incrementAndGet() + "_" + SystemClock.elapsedRealtime()
        }

    }


    /**
     * Runs after the property initializers, so it overrides the default httpType of 0.
     */
    init {
        // Only the three network module names get distinct values, and any other task name falls
        // back to 0, the same as OKHTTP.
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
