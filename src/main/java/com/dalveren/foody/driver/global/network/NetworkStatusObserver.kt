package com.dalveren.foody.driver.global.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import network4.NetworkMonitor

/**
 * Listens to the default network and tells every callback registered on [NetworkMonitor] when
 * it becomes available or is lost.
 */
class NetworkStatusObserver {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = dispatch(true)

        override fun onLost(network: Network) = dispatch(false)
    }

    fun register(application: Application) {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        manager.registerDefaultNetworkCallback(callback)
    }

    private fun dispatch(isConnected: Boolean) {
        NetworkMonitor.getCallbacks().forEach { it.onNetworkStatusChanged(isConnected) }
    }
}
