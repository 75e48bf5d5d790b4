/*
 * Classifies the current connection into integer codes: 0 for none or unknown, 1 for WiFi, and 2
 * to 5 for 2G to 5G. getNetWorkStatus checks the permission, then whether any network is usable,
 * then WiFi. Failing those, it reads the telephony subtype through mobileNetworkType and maps it
 * with convertType, caching the result in networkType. registerNetworkListener installs either a
 * NetworkCallback (Lollipop and later) or a CONNECTIVITY_ACTION receiver, and both call
 * cleanNetworkTypeCache on every change. cacheGeneration keeps a lookup that overlaps a clear from
 * storing a stale type. unregisterNetworkListener removes whichever listener the same API branch
 * registered.
 */
package com.dalveren.shopeetracker.utils

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.telephony.TelephonyManager
import com.dalveren.shopeetracker.ShopeeTracker

object NetworkUtils {
    const val UNKNOWN = 0

    const val TAG = "NetworkUtils"

    const val NETWORK2G = 2
    const val NETWORK3G = 3
    const val NETWORK4G = 4
    const val NETWORK5G = 5
    const val WIFI = 1

    /**
     * Cached code from the last lookup; null and 0 both force a fresh lookup.
     */
    @Volatile
    private var networkType: Int? = null

    /**
     * Incremented on every cache clear, so a result computed before a clear is not stored.
     */
    @Volatile
    private var cacheGeneration = 0

    @SuppressLint("WrongConstant")
    @JvmStatic
    fun getNetWorkStatus(context: Context): Int {
        // Only a nonzero cached code short-circuits, so a "no network" result is recomputed on
        // every call.
        networkType?.let { type ->
            if (type != UNKNOWN) {
                return type
            }
        }
        val generation = cacheGeneration
        // Android M 需要系统权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            networkType = 0
            return UNKNOWN
        }
        var connectivityMgr: ConnectivityManager? = null
        context.getSystemService(Context.CONNECTIVITY_SERVICE).let {
            connectivityMgr = (it as? ConnectivityManager)
        }
        // With no ConnectivityManager both checks are skipped and the type comes from telephony
        // alone.
        connectivityMgr?.let { mgr ->
            if (!isNetworkAvailable(mgr)) {
                networkType = 0
                return 0
            }

            if (isWiFiNetwork(mgr)) {
                networkType = 1
                return 1
            }
        }
        var telephonyManager: TelephonyManager? = null
        context.getSystemService(Context.TELEPHONY_SERVICE).let {
            telephonyManager = (it as? TelephonyManager)
        }

        // For example, a thread reads generation 3 and an onLost callback raises it to 4; the
        // thread's 4G result is returned but not cached, so the next call recomputes it.
        return mobileNetworkType(context, telephonyManager, connectivityMgr).also {
            synchronized(this) {
                if (generation == cacheGeneration) networkType = it
            }
        }
    }

    @JvmStatic
    fun getNetworkOperator(context: Context): String {
        context.getSystemService(Context.TELEPHONY_SERVICE).let {
            (it as? TelephonyManager)?.let { telephonyManager ->
                return telephonyManager.networkOperator
            }
        }
        return ""
    }

    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(connectivityManager: ConnectivityManager?): Boolean {
        var result = false
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val caps = connectivityManager.getNetworkCapabilities(activeNetwork)
                    caps?.let {
                        result = isNetworkValid(it)
                    }
                }
            } else {
                connectivityManager.activeNetworkInfo?.let {
                    result = it.isConnected
                }
            }
        }

        return result
    }

    @SuppressLint("WrongConstant")
    private fun isNetworkValid(caps: NetworkCapabilities?): Boolean {
        if (caps == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false
        return (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(7) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
    }

    @SuppressLint("WrongConstant")
    private fun mobileNetworkType(
        context: Context,
        telephonyManager: TelephonyManager?,
        connectivityMgr: ConnectivityManager?
    ): Int {
        var subtype = telephonyManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (context.checkSelfPermission(
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED || it.hasCarrierPrivileges())
            ) {
                it.dataNetworkType
            } else {
                try {
                    it.networkType
                } catch (e: Exception) {
                    Logger.error(e)
                    0
                }
            }
        } ?: 0

        // 0 means no subtype was found. On R and later that yields UNKNOWN at once; older releases
        // fall back to the active NetworkInfo subtype.
        if (subtype == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return UNKNOWN
            }
            connectivityMgr?.let { mgr ->
                mgr.activeNetworkInfo?.let {
                    subtype = it.subtype
                }
            }
        }

        return convertType(subtype)
    }

    /**
     * The increment and the reset happen under the same lock that guards the conditional store in
     * getNetWorkStatus, so a store cannot land between them.
     */
    fun cleanNetworkTypeCache() {
        synchronized(this) {
            cacheGeneration++
            networkType = null
        }
    }

    /**
     * Instances are kept so that unregisterNetworkListener passes the same object that was
     * registered.
     */
    private var mReceiver: SABroadcastReceiver? = null
    private var networkCallback: SANetworkCallbackImpl? = null

    /**
     * Used only below Lollipop; any connectivity broadcast clears the cached type.
     */
    class SABroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                cleanNetworkTypeCache()
                Logger.debug(
                    TAG,
                    "SABroadcastReceiver is receiving ConnectivityManager.CONNECTIVITY_ACTION broadcast"
                )
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class SANetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            cleanNetworkTypeCache()
            Logger.debug(TAG, "onAvailable is calling")
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            cleanNetworkTypeCache()
            Logger.debug(TAG, "onCapabilitiesChanged is calling")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            cleanNetworkTypeCache()
            Logger.debug(TAG, "onLost is calling")
        }
    }

    /**
     * The default NetworkRequest.Builder is built without changes and reuses one callback
     * instance. Any exception is logged at debug level and not rethrown.
     */
    fun registerNetworkListener(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (networkCallback == null) {
                    networkCallback = SANetworkCallbackImpl()
                }
                val builder = NetworkRequest.Builder()
                val request = builder.build()
                var connectivityManager: ConnectivityManager? = null
                context.getSystemService(Context.CONNECTIVITY_SERVICE).let {
                    connectivityManager = (it as? ConnectivityManager)
                }
                connectivityManager?.let {
                    it.registerNetworkCallback(request, networkCallback!!)
                    Logger.debug(TAG, "Register ConnectivityManager")
                }
            } else {
                if (mReceiver == null) {
                    mReceiver = SABroadcastReceiver()
                }
                val intentFilter = IntentFilter()
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                context.registerReceiver(mReceiver, intentFilter)
                Logger.debug(TAG, "Register BroadcastReceiver")
            }
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }

    /**
     * Returns without doing anything when no listener object was ever created for this API branch.
     */
    fun unregisterNetworkListener(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (networkCallback == null) {
                    return
                }
                var connectivityManager: ConnectivityManager? = null
                context.getSystemService(Context.CONNECTIVITY_SERVICE).let {
                    connectivityManager = (it as? ConnectivityManager)
                }
                connectivityManager?.let {
                    it.unregisterNetworkCallback(networkCallback!!)
                    Logger.debug(TAG, "unregister ConnectivityManager")
                }
            } else {
                if (mReceiver == null) {
                    return
                }
                context.unregisterReceiver(mReceiver)
                Logger.debug(TAG, "unregisterReceiver BroadcastReceiver")
            }
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }

    /**
     * Uses the cached code when it is nonzero, so its result lags until a listener clears the
     * cache.
     */
    fun isWiFiNetwork(): Boolean {
        return getNetWorkStatus(ShopeeTracker.getInstance().context) == 1
    }

    @Suppress("DEPRECATION")
    private fun isWiFiNetwork(connectivityManager: ConnectivityManager?): Boolean {
        val res =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager?.activeNetwork
                if (network != null) {
                    connectivityManager?.getNetworkCapabilities(network)?.let {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    } ?: false
                } else {
                    false
                }
            } else {
                connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.let {
                    it.isConnectedOrConnecting
                } ?: false
            }
        return res
    }

    /**
     * Maps a TelephonyManager network type to a generation code. For example, NETWORK_TYPE_HSPAP
     * gives 3, LTE and IWLAN give 4, NR gives 5, and any unlisted value, including 0, gives
     * UNKNOWN.
     */
    private fun convertType(type: Int): Int {
        return when (type) {
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_GSM,
            TelephonyManager.NETWORK_TYPE_IDEN -> NETWORK2G

            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA,
            TelephonyManager.NETWORK_TYPE_UMTS -> NETWORK3G

            TelephonyManager.NETWORK_TYPE_IWLAN,
            TelephonyManager.NETWORK_TYPE_LTE,
            19 // LTE_CA, hidden in the SDK
            -> NETWORK4G

            TelephonyManager.NETWORK_TYPE_NR -> NETWORK5G
            else -> UNKNOWN
        }
    }
}
