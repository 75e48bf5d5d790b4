/*
 * Supplies the current Wi-Fi connection info. It prefers a value cached from network-capability
 * callbacks and otherwise asks WifiManager directly. init registers the callback with
 * NetStatusObserver and exit unregisters it, both only when AndroidVersion.isQ() holds, and the
 * callback stores the WifiInfo carried in the capabilities. getCustomizedWifiInfo reduces that
 * info to RSSI, a signal level from 0 to 4 and link speed.
 */
package com.dalveren.apm.netquality.wifi

import android.content.Context
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager

import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.netquality.status.NetChangeListener
import com.dalveren.apm.netquality.status.NetStatusObserver

object WifiInfoManager {
  @Volatile
  private var wifiInfo: android.net.wifi.WifiInfo? = null
  /**
   * Reduced view returned by getCustomizedWifiInfo; level comes from calculateSignalLevel with
   * five levels, so it is 0 to 4.
   */
  data class WifiInfo(val rssi: Int, val level: Int, val speedMbps: Int)

  /**
   * Without this call nothing fills the cache, so every getter falls back to WifiManager.
   */
  fun init() {
    if (AndroidVersion.isQ()) {
      NetStatusObserver.register(netStatusCallback)
    }
  }

  fun exit() {
    if (AndroidVersion.isQ()) {
      NetStatusObserver.unRegister(netStatusCallback)
    }
  }

  @Suppress("DEPRECATION")
  private fun getWifiInfoViaWifiManager(): android.net.wifi.WifiInfo? {
    return try {
      ApmGlobal.appContext.applicationContext.getSystemService(Context.WIFI_SERVICE).let {
        (it as? WifiManager)?.connectionInfo
      }
    } catch (e: Exception) {
      ApmLog.w("getWifiInfo error.")
      null
    }
  }

  private fun setWifiInfoOnAndroidQ(networkCapabilities: NetworkCapabilities) {
    // Only a WifiInfo transport info is stored; capabilities carrying other transport info leave
    // the previous value in place.
    if (AndroidVersion.isQ()) {
      (networkCapabilities.transportInfo as? android.net.wifi.WifiInfo)?.let {
        wifiInfo = it
      }
    }
  }

  private val netStatusCallback = object : NetChangeListener {
    override fun onCapabilitiesChanged(nw: Network, networkCapabilities: NetworkCapabilities) {
      setWifiInfoOnAndroidQ(networkCapabilities)
    }

    override fun onBlockedStatusChanged(nw: Network, blocked: Boolean) {}
    override fun onChange(nw: Network?, networkInfo: NetworkInfo?, available: Boolean) {}
    override fun onLinkPropertiesChanged(nw: Network, linkProperties: LinkProperties) {}
  }

  /**
   * Once the callback has stored a value, this and getCustomizedWifiInfo return it and stop
   * querying WifiManager.
   */
  fun getWifiInfo(): android.net.wifi.WifiInfo? {
    return wifiInfo ?: getWifiInfoViaWifiManager()
  }

  fun getCustomizedWifiInfo(): WifiInfo? {
    return (wifiInfo ?: getWifiInfoViaWifiManager())?.let {
      val rssi = it.rssi
      val level = calculateSignalLevel(rssi, 5)
      WifiInfo(rssi, level, it.linkSpeed)
    }
  }


  /*
   * Calculates the level of the signal. This should be used any time a
   * signal is being shown.
   *
   * @param rssi The power of the signal measured in RSSI.
   * @param numLevels The number of levels to consider in the calculated
   * level.
   *
   * @return A level of the signal, given in the range of 0 to
   * numLevels-1(both inclusive).
   */
  const val MIN_RSSI = -100
  const val MAX_RSSI = -55
  /**
   * For rssi -70 and numLevels 5, inputRange is 45 and outputRange is 4, so 30 × 4 / 45 = 2.67,
   * truncated to 2; -100 or lower gives 0 and -55 or higher gives 4.
   */
  private fun calculateSignalLevel(rssi: Int, numLevels: Int): Int {
    return if (rssi <= MIN_RSSI) {
      0
    } else if (rssi >= MAX_RSSI) {
      numLevels - 1
    } else {
      val inputRange = (MAX_RSSI - MIN_RSSI).toFloat()
      val outputRange = (numLevels - 1).toFloat()
      ((rssi - MIN_RSSI) * (outputRange) / (inputRange)).toInt()
    }
  }

}
