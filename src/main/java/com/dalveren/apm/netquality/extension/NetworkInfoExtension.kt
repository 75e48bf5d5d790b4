/*
 * Maps a NetworkInfo to a NetType. A disconnected network gives NONE and Wi-Fi gives WIFI. Mobile
 * is resolved by NetworkUtils from the subtype, and any other type gives UNKNOWN.
 */
package com.dalveren.apm.netquality.extension

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dalveren.apm.netquality.status.NetType
import com.dalveren.apm.netquality.utils.NetworkUtils

fun NetworkInfo.toNetType(): NetType {
    if (!isConnected) {
        return NetType.NONE
    }

    return when (type) {
        ConnectivityManager.TYPE_MOBILE -> {
            NetworkUtils.getTelephonyNetType(subtype)
        }
        ConnectivityManager.TYPE_WIFI -> {
            NetType.WIFI
        }
        else -> {
            NetType.UNKNOWN
        }
    }
}
