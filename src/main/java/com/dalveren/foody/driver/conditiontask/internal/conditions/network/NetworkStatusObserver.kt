package com.dalveren.foody.driver.conditiontask.internal.conditions.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.network.condition.ConnectivityManagerHelper
import app.network.condition.NetworkConditionMonitor

/**
 * Watches the default network and tells NetworkConditionMonitor's listeners when it comes or
 * goes. Registering more than once keeps the first registration.
 */
class NetworkStatusObserver {

    @Volatile
    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = notifyListeners(true)

        override fun onLost(network: Network) = notifyListeners(false)
    }

    @Synchronized
    fun register(context: Context) {
        if (registered) return
        ConnectivityManagerHelper.getConnectivityManager(context)?.registerDefaultNetworkCallback(callback)
        registered = true
    }

    private fun notifyListeners(connected: Boolean) {
        NetworkConditionMonitor.getListeners().forEach { it.onNetworkStatusChanged(connected) }
    }
}
