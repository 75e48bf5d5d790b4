/*
 * Measures downstream throughput by sampling received bytes between startSampling and
 * stopSampling. The byte difference and the elapsed time go to ConnectionClassManager, which
 * reports bandwidth quality and download speed. Received bytes are the device total minus the
 * loopback interface count, read through a reflective lookup of TrafficStats.getRxBytes(String).
 * If that reading is unsupported at construction, both sampling calls return early from then on.
 * init registers a listener that logs quality changes, and exit removes it.
 */
package com.dalveren.apm.netquality.speed

import android.net.TrafficStats
import android.os.SystemClock
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.dalveren.apm.base.log.ApmLog
import java.lang.reflect.Method

class NetSpeedManager internal constructor() {

    companion object {
        private const val TAG = "NetQualityManager"
        private const val UNSUPPORTED = -1L
        private const val LOOPBACK_IFACE = "lo"
    }

    private var lastSamplingTime: Long = 0
    private var dataBytes = 0L
    /**
     * Null when the reflective lookup fails, which makes every loopback read, and so every
     * getRxBytes, return UNSUPPORTED.
     */
    private val getRxBytesMethod: Method?
    private val connectListener =
        ConnectionClassManager.ConnectionClassStateChangeListener { value: ConnectionQuality? ->
            ApmLog.d(TAG, "[bandWidthStateChange] $value")
        }

    init {
        var method: Method? = null
        try {
            //noinspection JavaReflectionMemberAccess
            method = TrafficStats::class.java
                .getDeclaredMethod("getRxBytes", String::class.java)
        } catch (e: Exception) {
        }
        getRxBytesMethod = method
        dataBytes = getRxBytes()
        lastSamplingTime = SystemClock.elapsedRealtime()

    }

    private fun getLoopbackRxBytes(): Long {
        var result = UNSUPPORTED
        try {
            val res = (getRxBytesMethod?.invoke(null, LOOPBACK_IFACE))
            if (res != null) {
                result = res as Long
            }
        } catch (e: java.lang.Exception) {
        }
        return result
    }

    private fun getRxBytes(): Long {
        val trafficStat = getTotalRxBytes()
        val lpStat = getLoopbackRxBytes()
        // Example: 5,000,000 total and 200,000 loopback bytes give 4,800,000. Either reading being
        // UNSUPPORTED gives UNSUPPORTED.
        return if (trafficStat == UNSUPPORTED || lpStat == UNSUPPORTED) {
            UNSUPPORTED
        } else (trafficStat - lpStat)
    }

    private fun getTotalRxBytes(): Long {
        return try {
            TrafficStats.getTotalRxBytes()
        } catch (e: Exception) {
            UNSUPPORTED
        }
    }

    fun addBandwidth(bytes: Long, timeInMs: Long) {
        ConnectionClassManager.getInstance().addBandwidth(bytes, timeInMs)
    }

    fun bandwidthQuality(): ConnectionQuality =
        ConnectionClassManager.getInstance().currentBandwidthQuality

    fun downSpeed(): Double = ConnectionClassManager.getInstance().downloadKBitsPerSecond

    internal fun exit() {
        ConnectionClassManager.getInstance().remove(connectListener)
    }

    internal fun init() {
        ConnectionClassManager.getInstance().register(connectListener)
    }

    fun startSampling() {
        if (dataBytes == UNSUPPORTED) {
            return
        }
        dataBytes = getRxBytes()
        lastSamplingTime = SystemClock.elapsedRealtime()
    }

    fun stopSampling() {
        if (dataBytes == UNSUPPORTED) {
            return
        }
        val curBytes: Long = getRxBytes()
        if (curBytes == UNSUPPORTED) {
            return
        }
        // Both baselines advance together here, so diff and time cover the same span since the
        // last start or stop. An unsupported reading returns above without moving either baseline.
        val diff = curBytes - dataBytes
        dataBytes = curBytes
        val cur = SystemClock.elapsedRealtime()
        val time = cur - lastSamplingTime
        lastSamplingTime = cur

        addBandwidth(diff, time)
    }
}
