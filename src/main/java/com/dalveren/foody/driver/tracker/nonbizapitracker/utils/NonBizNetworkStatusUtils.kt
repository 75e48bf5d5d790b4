/*
 * Reads the current connection from ConnectivityManager and turns it into an integer status code
 * for reporting. getNetworkStatus gets NetworkInfo from getActiveNetworkInfo, which first tries
 * the network picked by getActiveNetwork and then falls back to activeNetworkInfo. That info is
 * mapped to a NetType and then to a NetworkStatus value.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import app.debug.AppContextHolder
import com.dalveren.apm.netquality.extension.toNetType
import com.dalveren.apm.netquality.status.NetType
import com.dalveren.apm.netquality.utils.NetworkUtils

object NonBizNetworkStatusUtils {

    fun getActiveNetwork(context: Context): Network? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork exists only from API 23 (M). A null result or a thrown exception falls
        // through to scanning allNetworks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                connectivityManager.activeNetwork?.let { return it }
            } catch (e: Exception) {
            }
        }
        // Fall back to the first available network
        connectivityManager.allNetworks?.forEach { network ->
            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo != null && networkInfo.isAvailable) {
                return network
            }
        }
        return null
    }

    fun getWifiIp(): String {
        return NetworkUtils.getWifiIp(AppContextHolder.appContext).toString()
    }

    @SuppressLint("MissingPermission")
    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = getActiveNetwork(context)
        if (network != null) {
            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo != null) {
                return networkInfo
            }
        }
        // Reached when no network was found or its info was null. An exception here yields null,
        // which getNetworkStatus maps to UNKNOWN (0).
        return try {
            connectivityManager.activeNetworkInfo
        } catch (_: Exception) {
            null
        }
    }

    private fun getNetType(context: Context): NetType? {
        return getActiveNetworkInfo(context)?.toNetType()
    }

    /**
     * Maps the current network type to its reported status code.
     */
    fun getNetworkStatus(): Int {
        // For example, a Wi-Fi connection maps to NetType.WIFI and returns 1. A null type or any
        // unlisted type returns 0.
        return when(getNetType(AppContextHolder.appContext)){
            NetType.WIFI -> NetworkStatus.WIFI.value
            NetType.M_2G -> NetworkStatus.MOBILE_2G.value
            NetType.M_3G -> NetworkStatus.MOBILE_3G.value
            NetType.M_4G -> NetworkStatus.MOBILE_4G.value
            NetType.M_5G -> NetworkStatus.MOBILE_5G.value
            else -> NetworkStatus.UNKNOWN.value
        }
    }

    /**
     * The codes skip 2: Wi-Fi is 1, mobile runs from 3 (2G) to 6 (5G), and unknown is 0.
     */
    enum class NetworkStatus(val value: Int) {
        WIFI(1), MOBILE_2G(3), MOBILE_3G(4), MOBILE_4G(5), MOBILE_5G(6), UNKNOWN(0)
    }
}
