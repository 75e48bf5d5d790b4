/*
 * Wraps Android's LocationManager for the single provider named by name(), with subclasses
 * supplying the permission to check and the log tag. addListener and removeListener handle
 * continuous updates for a listener the caller owns. requestLocation suspends for one fix. It may
 * return the last known location, or it registers a temporary listener inside
 * suspendCancellableCoroutine, optionally bounded by withTimeout. Every registration goes through
 * LooperProvider.post, and one-shot listeners are removed by resumeAndUnregister or by a removal
 * posted on cancellation.
 */
package com.dalveren.foody.driver.location.provider

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.location.LocationManagerCompat
import app.debug.AppContextHolder
import app.util.LazyFactory
import location2.CachedLocationRequest
import location2.DefaultLocationRequest
import app.location3.LocationProvider
import app.log3.LogManager
import app.dialog2.PermissionChecker
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal abstract class LocationManagerBase : LocationProvider {

    /**
     * Permission string checked with PermissionChecker at the start of both addListener and
     * obtainSingleLocation; a missing grant makes them return false or null.
     */
    abstract val permission: String

    /**
     * Tag passed to every LogManager call in this class.
     */
    abstract val logTag: String

    /**
     * Bundles the provider name, minimum interval in milliseconds and minimum distance in metres
     * that are passed to requestLocationUpdates and written to the log.
     */
    private data class RequestLocationConfig(
        val provider: String,
        val minTime: Long,
        val minDistance: Float
    )

    /**
     * The safe cast yields null if the system service is not a LocationManager; callers treat null
     * as unavailable, so addListener returns false, requestLocation returns null and
     * removeListener does nothing.
     */
    private val locationManager = LazyFactory.create {
        AppContextHolder.accessors.requireContext().getSystemService(Context.LOCATION_SERVICE)
                as? LocationManager
    }

    /**
     * Checks permission, manager, the global location switch and the provider in that order,
     * stopping at the first failure. True means registration was queued, not that it succeeded:
     * requestLocationUpdates runs later in a posted block, so an exception there is only logged
     * and the caller still sees true.
     */
    override fun addListener(config: DefaultLocationRequest, listener: LocationListener): Boolean {
        // Abort if no location permission has been granted
        if (PermissionChecker.hasPermission(AppContextHolder.accessors.requireContext(), permission)
                .not()
        ) {
            LogManager.logInfo(logTag) {
                "observeContinuesLocation() >>> missing both fine&coarse location permission"
            }
            return false
        }

        // Abort if location manager is not available
        val locationManager: LocationManager? = locationManager.value
        if (locationManager == null) {
            LogManager.logInfo(logTag) {
                "observeContinuesLocation() >>> missing LocationManager"
            }
            return false
        }

        // Abort if user has not enabled the location globally
        if (LocationManagerCompat.isLocationEnabled(locationManager).not()) {
            LogManager.logInfo(logTag) { "observeContinuesLocation() >>> Location not enabled" }
            return false
        }

        // Abort if user has not enabled the provider
        if (locationManager.isProviderEnabled(name()).not()) {
            LogManager.logInfo(logTag) {
                "observeContinuesLocation() >>> fail to register location listener"
            }
            return false
        }

        //request latest update
        registerLocationListener(config, name(), locationManager, listener)
        LogManager.logDebug(logTag) { "observeContinuesLocation() >>> observe success" }
        return true
    }

    /**
     * Runs directly on the calling thread, unlike registration, which is posted.
     */
    override fun removeListener(listener: LocationListener) {
        locationManager.value?.removeUpdates(listener)
    }

    private fun registerLocationListener(
        config: DefaultLocationRequest,
        provider: String,
        locationManager: LocationManager,
        locationListener: LocationListener
    ) {
        // The whole registration runs in the block handed to LooperProvider.post, so addListener
        // returns before requestLocationUpdates is called.
        LooperProvider.post {
            val requestLocationConfig = RequestLocationConfig(
                provider,
                config.minUpdateIntervalMs,
                config.minUpdateDistanceMeter,
            )

            try {
                LogManager.logWarning(logTag) {
                    "requestLocationUpdatesSafely() >>> provider[${requestLocationConfig.provider}] minTime[${requestLocationConfig.minTime}] minDistance[${requestLocationConfig.minDistance}]"
                }
                locationManager.requestLocationUpdates(
                    requestLocationConfig.provider,
                    requestLocationConfig.minTime,
                    requestLocationConfig.minDistance,
                    locationListener
                )

            } catch (iae: IllegalArgumentException) {
                LogManager.logInfo(logTag) { "registerLocationListener() >>> Exception while requesting location:$iae" }
                return@post
            } catch (rte: RuntimeException) {
                LogManager.logInfo(logTag) { "requestLocationUpdatesSafely() >>> tid:${Thread.currentThread().id} t.name:${Thread.currentThread().name}" }
                LogManager.logInfo(logTag) { "registerLocationListener() >>> Exception while requesting location:$rte" }
                return@post
            }
            LogManager.logDebug(logTag) { "registerLocationListener() >>> success" }
        }
    }

    /**
     * A timeoutMillis of zero or less means no limit, so the wait ends only on a fix, a disabled
     * provider or a registration failure. With 5000 and no fix within 5 s, withTimeout cancels the
     * inner call, the cancellation handler posts removal of the listener, and this returns null.
     */
    private suspend fun requestLocationUpdateWithTimeout(
        locationManager: LocationManager,
        request: CachedLocationRequest,
        provider: String,
        timeoutMillis: Long
    ): Location? {
        if (timeoutMillis <= 0L) {
            return requestLocationUpdates(locationManager, request, provider)
        }

        return try {
            withTimeout(timeoutMillis) {
                requestLocationUpdates(locationManager, request, provider)
            }
        } catch (ex: TimeoutCancellationException) {
            LogManager.logInfo(logTag) { "requestLocationUpdateWithTimeout() >>> timeout[$timeoutMillis] or cancel while fetching Location:$ex" }
            null
        }
    }

    /**
     * The lint warning is suppressed because the only caller, obtainSingleLocation, checks the
     * permission before any path reaches here.
     */
    @SuppressLint("MissingPermission")
    private suspend fun requestLocationUpdates(
        locationManager: LocationManager,
        request: CachedLocationRequest,
        provider: String
    ): Location? =
        suspendCancellableCoroutine<Location?> { continuation ->
            // Define a listener that responds to location updates
            val locationListener = object : LocationListener {
                // Enabling is ignored; only disabling ends the wait, with null.
                override fun onProviderEnabled(provider: String) {
                }

                override fun onProviderDisabled(provider: String) {
                    resumeAndUnregister(continuation, null, locationManager, this)
                }

                // The first fix delivered ends the request; minTime and minDistance from the
                // request only shape when that first update arrives.
                override fun onLocationChanged(location: Location) {
                    resumeAndUnregister(continuation, location, locationManager, this)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                }
            }

            // Posted so the removal runs after the queued registration below.
            continuation.invokeOnCancellation {
                LooperProvider.post { locationManager.removeUpdates(locationListener) }
            }

            LooperProvider.post {
                val requestLocationConfig = RequestLocationConfig(
                    provider,
                    request.minUpdateIntervalMs,
                    request.minUpdateDistanceMeter,
                )

                try {
                    LogManager.logWarning(logTag) {
                        "requestLocationUpdatesSafely() >>> provider[${requestLocationConfig.provider}] minTime[${requestLocationConfig.minTime}] minDistance[${requestLocationConfig.minDistance}]"
                    }
                    locationManager.requestLocationUpdates(
                        requestLocationConfig.provider,
                        requestLocationConfig.minTime,
                        requestLocationConfig.minDistance,
                        locationListener
                    )

                } catch (iae: IllegalArgumentException) {
                    LogManager.logInfo(logTag) { "[${Thread.currentThread().name}]requestLocationUpdates() >>> Exception while requesting location:$iae" }
                    // Resuming with null on failure stops the caller from waiting until the
                    // timeout, or indefinitely when no timeout is set.
                    resumeAndUnregister(continuation, null, locationManager, locationListener)
                    return@post
                } catch (rte: RuntimeException) {
                    LogManager.logInfo(logTag) { "requestLocationUpdatesSafely() >>> tid:${Thread.currentThread().id} t.name:${Thread.currentThread().name}" }
                    LogManager.logInfo(logTag) { "[${Thread.currentThread().name}]requestLocationUpdates() >>> Exception while requesting location:$rte" }
                    resumeAndUnregister(continuation, null, locationManager, locationListener)
                    return@post
                }
                LogManager.logDebug(logTag) { "[${Thread.currentThread().name}]requestLocationUpdates() >>> success" }
            }
        }

    /**
     * Removes the listener before resuming so no further callbacks arrive for a finished request.
     * A continuation from suspendCancellableCoroutine may be resumed only once, and a second resume throws
     * IllegalStateException. That can happen when the listener fires again before removal takes
     * effect, or when the provider is disabled after a fix. The catch drops that later result.
     */
    private fun <T> resumeAndUnregister(
        continuation: Continuation<T?>,
        t: T?,
        locationManager: LocationManager,
        locationListener: LocationListener
    ) {
        locationManager.removeUpdates(locationListener)
        try {
            // Resumes on whatever thread delivered the callback or ran the posted block.
            continuation.resume(t)
        } catch (ise: IllegalStateException) {
            LogManager.logInfo(logTag) { "resumeAndUnregister() >>> IllegalStateException while resume continuation:$ise" }
        }
    }

    /**
     * Result is null when the permission is missing, there is no manager, location or the provider
     * is off, the timeout passes, the provider is disabled during the wait, or registration
     * throws.
     */
    override suspend fun requestLocation(
        request: CachedLocationRequest,
        timeoutMillis: Long
    ): Location? {
        return obtainSingleLocation(this, request, timeoutMillis)
    }

    /**
     * Receives this class explicitly and reads its permission, logTag, name() and manager through
     * that reference. The cache lookup comes before the enabled checks, so with allowCache a
     * stored fix is returned even while location is switched off.
     */
    private suspend fun obtainSingleLocation(
        locationManagerBase: LocationManagerBase,
        request: CachedLocationRequest,
        timeoutMillis: Long
    ): Location? {
        LogManager.logDebug(locationManagerBase.logTag) { "obtainSingleLocation() >>> " }

        // Abort if no location permission has been granted
        if (PermissionChecker.hasPermission(
                AppContextHolder.accessors.requireContext(),
                locationManagerBase.permission
            ).not()
        ) {
            return null
        }

        // Abort if location manager is not available
        val locationManager = locationManagerBase.locationManager.value ?: return null

        //get cache first
        if (request.allowCache) {
            val provider = locationManagerBase.name()
            try {
                // The cached location is returned as is; a null result falls through to a fresh
                // request.
                locationManager.getLastKnownLocation(provider)?.let {
                    return it
                }
            } catch (se: SecurityException) {
                LogManager.logInfo(locationManagerBase.logTag) { "getMatchedLastLocationSafely() >>> SecurityException while getting last:$se" }
            } catch (iae: IllegalArgumentException) {
                LogManager.logInfo(locationManagerBase.logTag) { "getMatchedLastLocationSafely() >>> IllegalArgumentException while getting last:$iae" }
            }
        }

        // Abort if user has not enabled the location globally
        if (LocationManagerCompat.isLocationEnabled(locationManager).not()) {
            return null
        }
        // Abort if user has not enabled the provider
        if (locationManager.isProviderEnabled(locationManagerBase.name()).not()) {
            return null
        }

        // request new location result
        return locationManagerBase.requestLocationUpdateWithTimeout(
            locationManager,
            request,
            locationManagerBase.name(),
            timeoutMillis
        )
    }
}
