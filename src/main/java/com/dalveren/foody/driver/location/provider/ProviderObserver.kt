/*
 * Registers one platform LocationListener per location provider and passes every location fix and
 * provider-disabled event on to each registered ProviderListener, tagged with the LocationManager
 * provider name. Providers are tied to their callbacks by name() through callbacksByProvider, so
 * starting and stopping both go through that map and record the last result in providerStates. The
 * fused provider is gated: it starts only while fusedEnabled is true, and enableFused refuses once
 * FusedQuota reports its limit reached. Each fused fix calls FusedQuota.increase().
 */
package com.dalveren.foody.driver.location.provider

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.location3.LocationProvider
import app.log3.LogManager
import location2.LocationConfig2
import location4.CoarseLocationProvider
import location4.FineLocationProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ProviderObserver {

    /**
     * allProviders is the set that getProviderStates starts when fused is enabled, and the set
     * that stopAllProviders always stops. platformProviders is the set it starts otherwise.
     */
    private val allProviders = arrayListOf<LocationProvider>(CoarseLocationProvider, FineLocationProvider, FusedProvider)
    private val platformProviders = arrayListOf<LocationManagerBase>(CoarseLocationProvider, FineLocationProvider)

    /**
     * Callbacks iterate this list from any thread while listeners are added or removed;
     * copy-on-write makes each iteration run over a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<ProviderListener>()

    /**
     * Holds the last registration outcome per provider name: the addListener result on start, and
     * false on stop.
     */
    private val providerStates = ConcurrentHashMap<String, Boolean>()

    private val fusedCallback = object : LocationListener {
        private val tag = "ProviderObserver:FusedContinuesCallback"
        @WorkerThread
        override fun onLocationChanged(location: Location) {
            // The quota grows once per fused fix, before listeners are notified, so enableFused
            // sees the updated count.
            FusedQuota.increase()
            LogManager.logDebug(tag) { "onLocationResult() >>> location:$location" }
            listeners.forEach {
                it.onProviderLocation(location, LocationManager.FUSED_PROVIDER)
            }
        }

        @AnyThread
        override fun onProviderDisabled(provider: String) {
            if (provider == LocationManager.FUSED_PROVIDER) {
                LogManager.logFatal(tag) {
                    "onLocationAvailability() >>> location not available, un register location callback"
                }
                // Only the fused callback unregisters itself on disable; the network and GPS
                // callbacks just notify listeners.
                stopProvider(FusedProvider)
                listeners.forEach {
                    it.onProviderDisabled(LocationManager.FUSED_PROVIDER)
                }
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }
    }

    private val coarseCallback = object : LocationListener {
        private val tag = "ProviderObserver:CoarseContinuesCallback"
        override fun onLocationChanged(location: Location) {
            LogManager.logDebug(tag) { "onLocationChanged() >>> location:$location" }
            listeners.forEach {
                it.onProviderLocation(location, LocationManager.NETWORK_PROVIDER)
            }
        }

        @AnyThread
        override fun onProviderDisabled(provider: String) {
            if (provider == LocationManager.NETWORK_PROVIDER) {
                LogManager.logWarning(tag) {
                    "onProviderDisabled() >>> Provider is disabled by the user, unregister callback"
                }
                listeners.forEach {
                    it.onProviderDisabled(LocationManager.NETWORK_PROVIDER)
                }
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }
    }

    private val fineCallback = object : LocationListener {
        private val tag = "ProviderObserver:FineContinuesCallback"
        override fun onLocationChanged(location: Location) {
            LogManager.logDebug(tag) { "onLocationChanged() >>> location:$location" }
            listeners.forEach {
                it.onProviderLocation(location, LocationManager.GPS_PROVIDER)
            }
        }

        @AnyThread
        override fun onProviderDisabled(provider: String) {
            if (provider == LocationManager.GPS_PROVIDER) {
                LogManager.logWarning(tag) {
                    "onProviderDisabled() >>> Provider is disabled by the user, unregister callback"
                }
                listeners.forEach {
                    it.onProviderDisabled(LocationManager.GPS_PROVIDER)
                }
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }
    }

    /**
     * Keys are the LocationManager provider constants, so a provider whose name() matches none of
     * them cannot be started (startProvider returns false) or stopped (stopProvider logs and skips
     * it).
     */
    private val callbacksByProvider = ConcurrentHashMap<String, LocationListener>().apply {
        put(LocationManager.FUSED_PROVIDER, fusedCallback)
        put(LocationManager.NETWORK_PROVIDER, coarseCallback)
        put(LocationManager.GPS_PROVIDER, fineCallback)
    }

    /**
     * Volatile so the unsynchronized getProviderStates reads the latest value written by the
     * synchronized toggles.
     */
    @Volatile
    private var fusedEnabled: Boolean = false

    @Synchronized
    fun disableFused() {
        if (fusedEnabled) {
            LogManager.logWarning("ProviderObserver") { "disableFused()" }
            fusedEnabled = false
            stopProvider(FusedProvider)
        }
    }

    @Synchronized
    fun enableFused() {
        // Check-then-set under the lock makes repeated calls no-ops, so the fused callback is
        // never registered twice through this path.
        if (!fusedEnabled && !FusedQuota.isLimitReached) {
            LogManager.logWarning("ProviderObserver") { "enableFused()" }
            fusedEnabled = true
            startProvider(FusedProvider)
        }
    }

    // Starts every provider in use and returns whether each registration succeeded.
    fun getProviderStates(): List<Boolean> {
        // With fusedEnabled false the result has two entries, coarse then fine; with it true a
        // third entry for fused follows.
        val observingProviders = if (fusedEnabled) allProviders else platformProviders
        return observingProviders.map { startProvider(it) }
    }

    fun addListener(listener: ProviderListener) {
        // Adding the same listener twice keeps one entry, so it is notified once per event.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ProviderListener) {
        listeners.remove(listener)
    }

    private fun startProvider(provider: LocationProvider): Boolean {
        // An unmapped provider returns false without touching providerStates.
        val listener = callbacksByProvider[provider.name()] ?: return false
        // The registration result is both stored under the provider's name and returned to the
        // caller.
        return provider.addListener(LocationConfig2.DEFAULT_REQUEST, listener).also {
            providerStates[provider.name()] = it
            LogManager.logWarning("ProviderObserver") {
                "prepareObserving() >>> register provider: ${provider.name()}, result: $it"
            }
        }
    }

    fun stopAllProviders() {
        // fusedEnabled is left unchanged, so a later getProviderStates call starts fused again if
        // it was enabled.
        stopProvider(*allProviders.toTypedArray())
    }

    fun stopProvider(vararg providers: LocationProvider) {
        providers.forEach { provider ->
            val listener = callbacksByProvider[provider.name()]
            if (listener == null) {
                LogManager.logFatal("ProviderObserver") { "stopProvider() >>> unknown provider type[$provider" }
            } else {
                LogManager.logWarning("ProviderObserver") { "stopProvider() >>> $provider" }
                // State is set to false before removal, whatever removeListener does.
                providerStates[provider.name()] = false
                provider.removeListener(listener)
            }
        }
    }

    /**
     * The provider argument is always one of the three LocationManager constants used as map keys
     * above.
     */
    interface ProviderListener {
        fun onProviderLocation(location: Location, provider: String)
        fun onProviderDisabled(provider: String)
    }
}
