/*
 * Reads the device's active network from ConnectivityManager and reports it in two ways: a
 * cellular subtype name string, and an integer category from the NetworkType enum. On API 23 and
 * later the category checks use the transport capabilities of the active network; below that they
 * use the older active NetworkInfo type. The helper checks are combined in a fixed order.
 */
package networkinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.dalveren.sz.livechat.addon.getnetworkinfo.proto.NetworkType

class ConnectivityNetworkSource : NetworkInfoSource {

    override fun getNetworkTypeName(context: Context?): String {
        val cm = context?.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager?
        val netInfo = cm?.activeNetworkInfo
        // A null context, no active network, or any non-mobile network such as Wi-Fi yields
        // "NETWORK_TYPE_UNKNOWN".
        if (netInfo == null || netInfo.type != ConnectivityManager.TYPE_MOBILE)
            return "NETWORK_TYPE_UNKNOWN"
        // Subtypes not listed here fall through to else and also report unknown.
        return when (netInfo.subtype) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> "NETWORK_TYPE_UNKNOWN"
            TelephonyManager.NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS" // gprs
            TelephonyManager.NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE" // edge
            TelephonyManager.NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS" // umts
            TelephonyManager.NETWORK_TYPE_CDMA -> "NETWORK_TYPE_CDMA" // cdma
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "NETWORK_TYPE_EVDO_0" // evdo0
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "NETWORK_TYPE_EVDO_A" // evdoA
            TelephonyManager.NETWORK_TYPE_1xRTT -> "NETWORK_TYPE_1xRTT" // 1xrtt
            TelephonyManager.NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA" // hsdpa
            TelephonyManager.NETWORK_TYPE_HSUPA -> "NETWORK_TYPE_HSUPA" // hsupa
            TelephonyManager.NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA" // hspa
            TelephonyManager.NETWORK_TYPE_IDEN -> "NETWORK_TYPE_IDEN" // iden
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "NETWORK_TYPE_EVDO_B" // evdoB
            TelephonyManager.NETWORK_TYPE_LTE -> "NETWORK_TYPE_LTE" // lte
            TelephonyManager.NETWORK_TYPE_EHRPD -> "NETWORK_TYPE_EHRPD" // ehrpd
            TelephonyManager.NETWORK_TYPE_HSPAP -> "NETWORK_TYPE_HSPAP" // hspap
            else -> "NETWORK_TYPE_UNKNOWN"
        }
    }

    override fun getNetworkTypeValue(context: Context?): Int {
        val cm = context?.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager?

        return when {
            isWifi(cm) -> NetworkType.WIFI.value
            isCellular(cm) -> NetworkType.CELLULAR.value
            isDisconnected(cm) -> NetworkType.DISCONNECTED.value
            else -> NetworkType.UNKNOWN.value
        }
    }

    fun isCellular(cm: ConnectivityManager?): Boolean {
        // API 23 and later check the active network's transports; older versions compare the
        // legacy network info type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network? = cm?.activeNetwork
            val capabilities = cm?.getNetworkCapabilities(network)
            return capabilities != null && (
                    capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
                    )
        } else {
            return cm?.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
        }
    }

    fun isWifi(cm: ConnectivityManager?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network? = cm?.activeNetwork
            val capabilities = cm?.getNetworkCapabilities(network)
            return null != capabilities && (
                    capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    )
                    )
        } else {
            return cm?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
        }
    }

    /**
     * A missing manager or missing active network info counts as disconnected, since anything
     * other than a true isConnected returns true.
     */
    fun isDisconnected(cm: ConnectivityManager?): Boolean {
        return cm?.activeNetworkInfo?.isConnected != true
    }
}
