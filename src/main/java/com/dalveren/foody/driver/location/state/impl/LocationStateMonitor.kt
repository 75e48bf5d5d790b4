/*
 * Watches the system's location mode and provider-change broadcasts and tells registered callbacks
 * whether location is on or off. startMonitor registers a receiver with the app context and
 * stopMonitor unregisters it. Both are synchronized and guarded by the monitoring flag, so a
 * repeated start, or a stop without a start, only logs. On each matching broadcast the receiver
 * re-reads the location state off the main thread. It then compares that state with the last value
 * it saw and notifies listeners only when the two differ.
 */
package com.dalveren.foody.driver.location.state.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.callback2.MainThreadCallback
import com.dalveren.foody.driver.location.state.LocationUtils
import app.concurrent.HandlerDispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager

class LocationStateMonitor {

    private var stateReceiver: LocationStateReceiver? = null

    @Volatile
    private var monitoring = false
    /**
     * addIfAbsent keeps each listener registered once however often it is added, and the
     * copy-on-write list lets dispatchState iterate a snapshot while other threads add.
     */
    private var listeners = CopyOnWriteArrayList<MainThreadCallback>()

    fun addListener(listener: MainThreadCallback) {
        listeners.addIfAbsent(listener)
    }

    @MainThread
    private fun dispatchState(enable: Boolean) {
        listeners.forEach {
            it.onResult(enable)
        }
    }

    @Synchronized
    fun startMonitor() {
        if (monitoring) {
            LogManager.logFatal(
                TAG
            ) { "no need to start monitor because it's monitoring now." }
            return
        }
        LogManager.logWarning(
            TAG
        ) { "start monitoring gps state." }
        // A fresh receiver is built on each start, so its locationEnabled baseline reflects the
        // state at start time rather than any earlier session.
        stateReceiver = LocationStateReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(LocationManager.MODE_CHANGED_ACTION)
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        AppContextHolder.requireContext().registerReceiver(stateReceiver, intentFilter)
        monitoring = true
    }

    @Synchronized
    fun stopMonitor() {
        if (!monitoring) {
            LogManager.logFatal(
                TAG
            ) { "no need to stop monitor because it's not monitoring now." }
            return
        }
        LogManager.logWarning(
            TAG
        ) { "stop monitoring gps state." }
        stateReceiver?.let {
            AppContextHolder.requireContext().unregisterReceiver(it)
        }
        // Dropping the reference means the next startMonitor registers a new receiver instead of
        // reusing an unregistered one.
        stateReceiver = null
        monitoring = false
    }

    private inner class LocationStateReceiver : BroadcastReceiver() {

        /**
         * Baseline for change detection. For example, if this is true at start, a broadcast with
         * location still on reads true and is ignored. Turning location off reads false, so this
         * becomes false and listeners get false.
         */
        var locationEnabled: Boolean = LocationUtils.isLocationEnabled()

        private val actions = setOf(
            LocationManager.MODE_CHANGED_ACTION,
            LocationManager.PROVIDERS_CHANGED_ACTION
        )

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action

            if (action in actions) {
                GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
                    val enable = LocationUtils.isLocationEnabled()
                    // The comparison, the baseline update and the dispatch run on the main
                    // dispatcher, which matches dispatchState's @MainThread requirement.
                    withContext(HandlerDispatchers.mainDispatcher()) {
                        // Only notify listeners when the state actually changed.
                        if (locationEnabled == enable) {
                            LogManager.logWarning(
                                TAG
                            ) { "ignore this location accessibility changed event." }
                            return@withContext
                        }
                        LogManager.logWarning(
                            TAG
                        ) { "on location state changed. enable = $enable." }
                        locationEnabled = enable
                        dispatchState(enable)
                    }
                }
            }
        }

    }

    companion object {
        private const val TAG = "LocationAccessMonitor"
    }

}
