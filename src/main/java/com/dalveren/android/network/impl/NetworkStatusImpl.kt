/*
 * Keeps an ObservableInt holding a three-level connectivity code, as produced by calNetworkStatus.
 * It is computed once at construction and recomputed on every system connectivity broadcast and on
 * every CoreServer connect or disconnect callback. All of these paths go through
 * refreshAndNotifyStatus, which re-reads both sources instead of trusting the event. Construction
 * needs AppContextHolder to already supply a context, both for registering the receiver and for
 * querying ConnectivityManager.
 */
package com.dalveren.android.network.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.databinding.ObservableInt
import app.debug.AppContextHolder
import app.log3.LogManager.logDebug
import com.dalveren.android.network.service.INetworkStatusService
import com.dalveren.android.spear.SpearImpl
import com.dalveren.app.network.CoreServer

@SpearImpl
class NetworkStatusImpl : INetworkStatusService {
    override val networkStatus: ObservableInt = ObservableInt()
    /**
     * Registered on the application context in init for CONNECTIVITY_ACTION only.
     */
    private val mConnectChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                refreshAndNotifyStatus()
            }
        }
    }
    private val mCoreServerStatusListener: CoreServer.ConnectionStatusListener = object : CoreServer.ConnectionStatusListener {
        override fun onConnected() {
            refreshAndNotifyStatus()
        }

        override fun onDisconnected() {
            refreshAndNotifyStatus()
        }
    }

    init {
        // Computing the status before any event arrives matters: otherwise the ObservableInt would
        // keep its default 0, which reads as fine.
        refreshAndNotifyStatus()
        logDebug(TAG) { "NetworkStatus status: ${networkStatus.get()}" }
        AppContextHolder.accessors.requireContext().applicationContext.registerReceiver(
            mConnectChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        CoreServer.instance.addStatusListener(mCoreServerStatusListener)
    }

    // 2 = no network, 1 = network but core server disconnected, 0 = fine
    private fun calNetworkStatus(isCoreServerConnected: Boolean): Int =
        if (!isNetworkConnected()) {
            // Device connectivity is checked first, so 2 wins even while CoreServer still reports
            // that it is connected.
            logDebug(TAG) { "calNetworkStatus: NetworkStatus=NETWORK_STATUS_NONE" }
            2
        } else if (!isCoreServerConnected) {
            logDebug(TAG) { "calNetworkStatus: NetworkStatus=NETWORK_STATUS_WEAK" }
            1
        } else {
            logDebug(TAG) { "calNetworkStatus: NetworkStatus=NETWORK_STATUS_FINE" }
            0
        }

    private fun isNetworkConnected(): Boolean {
        val connectivityManager =
            AppContextHolder.accessors.requireContext().applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // A null activeNetworkInfo means there is no active network, which counts as disconnected.
        return networkInfo?.isConnected ?: false
    }

    private fun refreshAndNotifyStatus() {
        logDebug(TAG) { "refreshAndNotifyStatus" }
        // CoreServer's state is queried live, so the connect and disconnect callbacks can share
        // this single path.
        networkStatus.set(calNetworkStatus(CoreServer.instance.isConnected()))
    }

    companion object {
        const val TAG = "NetworkStatusImpl"
    }
}
