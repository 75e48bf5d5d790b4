package app.apm.click

import android.content.Context
import android.net.wifi.WifiManager
import app.debug.AppContextHolder

/**
 * Reads the signal level (0..4) of the Wi-Fi connection; 0 when there is none or it can't be read.
 */
class WifiSignalMeter {
    fun getWifiSignalLevel(): Int {
        val wifiManager = AppContextHolder.requireContext().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return 0
        return try {
            val rssi = wifiManager.connectionInfo?.rssi ?: return 0
            WifiManager.calculateSignalLevel(rssi, 5)
        } catch (e: SecurityException) {
            0
        }
    }
}
