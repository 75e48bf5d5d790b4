/*
 * Wraps connectivity and telephony lookups on the global app context so that callers get null or
 * false instead of an exception. This happens when permission, the system service or the API level
 * is missing. Network lookups go through getActiveNetwork, which prefers the system's active
 * network and falls back to scanning all networks. detect builds on that to report whether the
 * network has been validated. The remaining helpers map radio subtypes to a generation and format
 * the Wi-Fi address.
 */
package com.dalveren.apm.netquality.utils

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.netquality.status.NetType
import com.dalveren.apm.netquality.wifi.WifiInfoManager

object NetworkUtils {

    /**
     * Only a granted result is cached. A denial is checked again on every call, while a grant is
     * never checked again.
     */
    private var hasPermission = false

    private fun checkPermission(): Boolean {
        if (!hasPermission) {
            hasPermission = PermissionUtil.check(Manifest.permission.ACCESS_NETWORK_STATE)
        }
        return hasPermission
    }

    private fun cm(context: Context = ApmGlobal.appContext): ConnectivityManager? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.M)
    fun detect(): Boolean {
        // Returns true only when the chosen network carries the VALIDATED capability. It is false
        // when there is no network or no capabilities for it.
        val nw = getActiveNetwork() ?: return false
        val actNw = cm()?.getNetworkCapabilities(nw) ?: return false
        return actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getActiveNetwork(): Network? {
        if (!checkPermission()) return null
        cm()?.let {
            // Any exception from activeNetwork is treated as no active network, and the code then
            // falls through to the scan below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val active = try {
                    it.activeNetwork
                } catch (e: Throwable) {
                    null
                }
                active?.let { return it }
            }

            // Returns the first network whose NetworkInfo is non-null and available. It returns
            // null when allNetworks is null or nothing matches.
            return it.allNetworks?.find { nw ->
                val ni = try {
                    it.getNetworkInfo(nw)
                } catch (e: Throwable) {
                    null
                }
                ni != null && ni.isAvailable
            }
        }
        return null
    }

    @JvmStatic
    fun getNetworkInfo(
        context: Context = ApmGlobal.appContext,
        network: Network,
    ): NetworkInfo? {
        if (!checkPermission()) return null
        cm(context)?.let {
            // Returns null whenever AndroidVersion.isL() is false, even if the manager exists.
            if (!AndroidVersion.isL()) {
                return null
            }
            return try {
                it.getNetworkInfo(network)
            } catch (e: Throwable) {
                null
            }
        }
        return null
    }

    @JvmStatic
    fun getNetworkInfo(
        context: Context = ApmGlobal.appContext,
    ): NetworkInfo? {
        if (!checkPermission()) return null
        cm(context)?.let {
            return try {
                it.activeNetworkInfo
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    @JvmStatic
    fun getOperatorName(
        context: Context = ApmGlobal.appContext,
    ): String? {
        // The nullable cast lets a missing telephony service produce null instead of a crash.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simOperatorName
    }

    @JvmStatic
    fun getTelephonyNetType(subType: Int): NetType = when (subType) {
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA
        -> NetType.M_3G
        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN
        -> NetType.M_4G
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_GSM,
        TelephonyManager.NETWORK_TYPE_IDEN
        -> NetType.M_2G
        TelephonyManager.NETWORK_TYPE_NR
        -> NetType.M_5G
        else -> NetType.UNKNOWN
    }

    @JvmStatic
    fun getWifiIp(context: Context = ApmGlobal.appContext): String? {
        val wifiInfo = WifiInfoManager.getWifiInfo()
        val ipAddress = wifiInfo?.ipAddress ?: 0
        if (ipAddress == 0)
            return null
        return IpUtil.intToIp(ipAddress)
    }
}
