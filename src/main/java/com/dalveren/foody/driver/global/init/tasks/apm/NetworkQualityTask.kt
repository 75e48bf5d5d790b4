/*
 * Measures download throughput on a sampled device. start() runs per-mille device sampling, a
 * connectivity check and a one-shot atomic flag, then reads the received-byte counter, waits three
 * seconds in a coroutine and reads it again. endRecord turns the difference into kilobits per
 * second. It adds the connection type, link bandwidth estimates and cell and Wi-Fi signal levels
 * to a NetworkQualityInfo, logs it and sends it as a tracking event. The started flag is shared by
 * the entry path and the coroutine, and it is cleared only when the connection drops during the
 * window, so one successful window ends all later attempts.
 */
package com.dalveren.foody.driver.global.init.tasks.apm

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.os.Build
import android.telephony.TelephonyManager
import app.debug.AppContextHolder
import com.google.gson.annotations.SerializedName
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import java.util.concurrent.atomic.AtomicBoolean
import app.deeplink.toJson
import app.deeplink.toJsonNode
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager.logDebug as logD
import app.log3.LogManager.logWarning as logW
import app.net.NetworkUtils2
import app.apm.click.WifiSignalMeter

object NetworkQualityTask {

    private const val TAG = "NetworkQualityTask"

    private val started = AtomicBoolean(false)

    fun start() {
        startRecord()
    }

    // Per-mille sampling: a device takes part when its device id hash falls below the configured ratio
    private fun matchDeviceSampling(): Boolean {
        val deviceSampling = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().netReportSampling
        // Ratios of zero or less, or above 1000, turn reporting off for every device.
        if (deviceSampling <= 0) {
            logW(TAG) { "[matchDeviceSampling] sample less than 0" }
            return false
        }
        if (deviceSampling > 1000) {
            logW(TAG) { "[matchDeviceSampling] sample bigger than 1000" }
            return false
        }
        val deviceId = Secret.getDeviceIdWithCache(AppContextHolder.requireContext() as Application)
        if (deviceId == null) {
            logW(TAG) { "[matchDeviceSampling] deviceId is null" }
            return false
        }
        val absHashCode = abs(deviceId.hashCode())
        // With netReportSampling 50, only remainders 0 to 49 pass, about 5% of device ids; a hash
        // of 123456 leaves 456 and is excluded.
        return (absHashCode % 1000 < deviceSampling).apply {
            logW(TAG) { "[matchDeviceSampling] $absHashCode % 1000 < $deviceSampling == $this" }
        }
    }

    private fun startRecord() {
        if (!matchDeviceSampling()) {
            return
        }
        if (!NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
            return
        }
        // The flag is claimed only after the cheaper checks, so a device that is not sampled or is
        // offline never holds it, and when calls race only one caller starts a window.
        if (!started.compareAndSet(false, true)) {
            return
        }
        // The counter is device-wide and counts since boot, so only the difference between the two
        // readings is used.
        val beforeTotal = TrafficStats.getTotalRxBytes()
        if (beforeTotal == TrafficStats.UNSUPPORTED.toLong()) {
            logW(TAG) { "[startRecord] unsupported" }
            return
        }
        logW(TAG) { "[startRecord] start" }
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            // sample 3s to record rx total bytes
            val sampleTimeMs = 3_000L
            delay(sampleTimeMs)
            // Clearing the flag lets a later start() open a new window, since no report is made
            // for this one.
            if (!NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
                started.set(false)
                return@launch
            }
            endRecord(beforeTotal)
        }
    }

    private fun endRecord(beforeTotal: Long) {
        val afterTotal = TrafficStats.getTotalRxBytes()
        val report = NetworkQualityInfo().apply {
            // bytes received over the 3s window, as kilobits per second
            speedKbps = (afterTotal - beforeTotal).toFloat() * 8 / 3_000f
            netType = networkType()
        }
        val connMgr = AppContextHolder.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Before API 23 there is no activeNetwork, so the first network that has capabilities is
        // used, and it need not be the active one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (network in connMgr.allNetworks) {
                val networkCapabilities = connMgr.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    report.fillBandwidth(networkCapabilities)
                    break
                }
            }
        } else {
            val activeNetwork = connMgr.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork)
                report.fillBandwidth(networkCapabilities)
            }
        }
        val telephonyManager: TelephonyManager =
            AppContextHolder.requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The level comes from SignalStrength on a 0 to 4 scale; a missing strength, a
        // SecurityException or an API level below 28 all record 0, the same as the lowest level.
        val cellSignalLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                telephonyManager.signalStrength?.level ?: 0
            } catch (e: SecurityException) {
                logD(TAG) { "get signal level failed, error: ${e.message}" }
                0
            }
        } else {
            0
        }
        report.cellSignalLevel = cellSignalLevel
        report.wifiSignalLevel = WifiSignalMeter().getWifiSignalLevel()
        logW(TAG) { "[endRecord] report: ${report.toJson()}" }
        TrackerUtils.trackUserBehavior(
            pageType = "foody_network_quality",
            targetType = "apm_network_report",
            data = report.toJsonNode(),
        )
    }

    /**
     * Null capabilities leave both bandwidths at their default of 0.
     */
    private fun NetworkQualityInfo.fillBandwidth(networkCapabilities: NetworkCapabilities?) {
        networkCapabilities?.run {
            upBandwidth = linkUpstreamBandwidthKbps
            downBandwidth = linkDownstreamBandwidthKbps
        }
    }

    private fun networkType(): String {
        // Wi-Fi is tested before mobile, so a device that reports both is counted as wifi.
        return when {
            !NetworkUtils2.isConnected(AppContextHolder.requireContext()) -> {
                "offline"
            }
            NetworkUtils2.isWifiConnected(AppContextHolder.requireContext()) -> {
                "wifi"
            }
            NetworkUtils2.isMobileConnected(AppContextHolder.requireContext()) -> {
                "mobile"
            }
            else -> {
                "unknown"
            }
        }
    }

    /**
     * Each field defaults to zero or null, so any value that could not be read is sent as that
     * default; the serialized keys match the property names.
     */
    data class NetworkQualityInfo(
        @SerializedName("speedKbps")
        var speedKbps: Float = 0f,
        @SerializedName("netType")
        var netType: String? = null,
        @SerializedName("upBandwidth")
        var upBandwidth: Int = 0,
        @SerializedName("downBandwidth")
        var downBandwidth: Int = 0,
        @SerializedName("wifiSignalLevel")
        var wifiSignalLevel: Int = 0,
        @SerializedName("cellSignalLevel")
        var cellSignalLevel: Int = 0,
    )
}
