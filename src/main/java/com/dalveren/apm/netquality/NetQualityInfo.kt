/*
 * Holds one snapshot of network state, which calculateScore turns into a weighted score.
 */
package com.dalveren.apm.netquality

import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.facebook.network.connectionclass.ConnectionQuality
import com.dalveren.apm.netquality.status.NetType
import com.dalveren.apm.netquality.wifi.WifiInfoManager

/**
 * A negative signalLevel or wifi level, a negative or NaN netSpeed, and a null capabilities or
 * wifiInfo each leave that factor out of the score.
 */
data class NetQualityInfo(
        val speedQuality: ConnectionQuality,
        val netSpeed: Double,
        val netType: NetType,
        @Deprecated("Callers should instead use the [capabilities] or [linkProperties]")
        val netInfo: NetworkInfo?,
        val capabilities: NetworkCapabilities?,
        val linkProperties: LinkProperties?,
        val blocked: Boolean,
        val signalLevel: Int,
        val signalStrength: Int,
        val wifiInfo: WifiInfoManager.WifiInfo?,
)
