package com.dalveren.apm.netquality.status

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.dalveren.apm.base.log.ApmLog
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Watches the default network through ConnectivityManager and hands each change to the
 * registered listeners (the status manager and the wifi info manager).
 */
object NetStatusObserver {

    private const val TAG = "NetStatusObserver"
    private val listeners = CopyOnWriteArraySet<NetChangeListener>()
    @Volatile
    private var observing = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = listeners.forEach { it.onChange(network, null, true) }

        override fun onLost(network: Network) = listeners.forEach { it.onChange(network, null, false) }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
            listeners.forEach { it.onCapabilitiesChanged(network, networkCapabilities) }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) =
            listeners.forEach { it.onLinkPropertiesChanged(network, linkProperties) }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) =
            listeners.forEach { it.onBlockedStatusChanged(network, blocked) }
    }

    fun register(listener: NetChangeListener) {
        listeners.add(listener)
    }

    fun unRegister(listener: NetChangeListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun startObserve(context: Context) {
        if (observing) return
        try {
            connectivity(context)?.registerDefaultNetworkCallback(callback)
            observing = true
        } catch (e: RuntimeException) {
            ApmLog.e(TAG, e)
        }
    }

    @Synchronized
    fun stopObserve(context: Context) {
        if (!observing) return
        observing = false
        try {
            connectivity(context)?.unregisterNetworkCallback(callback)
        } catch (e: RuntimeException) {
            ApmLog.e(TAG, e)
        }
    }

    private fun connectivity(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}
