/*
 * Supplies device locations through the Google fused location client, either as one awaited fix or
 * as a continuous stream to a LocationListener. Both paths first make sure Places is initialized
 * and location permission is held. They then build a fused request from the caller's accuracy,
 * interval and distance settings and register a callback on LooperProvider's looper. A one-shot
 * request may return the last known location when caching is allowed; otherwise it waits for the
 * next update, optionally bounded by a timeout, and unregisters itself once it resumes. Continuous
 * callbacks are kept in a shared map keyed by listener, so removeListener can unregister them
 * later.
 */
package com.dalveren.foody.driver.location.provider

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import app.dialog2.PermissionChecker
import app.location3.LocationProvider
import app.log3.LogManager
import app.permissions.LocationPermissions
import app.util.LazyFactory
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.dalveren.foody.driver.location.LocationExtentions
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import location2.LocationRequest2 as BaseLocationRequest
import location2.CachedLocationRequest
import location2.DefaultLocationRequest

object  FusedProvider : LocationProvider {

    private const val tag = "FusedProvider"

    override fun name() = "fused"

    /**
     * Created on first use, so AppContextHolder must already hold a context by then.
     */
    private val fusedProviderClient by LazyFactory.lazy {
            LocationServices.getFusedLocationProviderClient(AppContextHolder.requireContext())
        }

     /**
      * Returns null without requesting anything when Places cannot be initialized or both
      * permissions are missing. The last known location is only consulted when allowCache is set.
      */
     override suspend fun requestLocation(config: CachedLocationRequest, timeoutMs: Long): Location? {
            if (!ensurePlacesInitialized()) {
                LogManager.logFatal(tag) { "obtainSingleLocation() >>> places not initialized" }
                return null
            }

            // Either permission alone is enough; the request is refused only when both fine and
            // coarse are missing.
            if (
                !PermissionChecker.hasPermission(
                    AppContextHolder.requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) &&
                !PermissionChecker.hasPermission(
                    AppContextHolder.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                LogManager.logFatal(tag) { "obtainSingleLocation() >>> missing both fine & coarse location permission" }
                return null
            }

            if (config.allowCache) {
                val lastLocation = getLast(fusedProviderClient)
                if (lastLocation != null) {
                    return lastLocation
                }
            }

            return requestLocationUpdateWithTimeout(config, timeoutMs)

        }

    /**
     * Filled by toFusedLocationCallback and drained by removeListener. One-shot
     * SingleLocationCallback instances are never stored here.
     */
    private val pendingCallbacks = ConcurrentHashMap<LocationListener, LocationCallback>()

     /**
      * A listener that was never added, or was already removed, finds no entry, so nothing is
      * unregistered.
      */
     override fun removeListener(listener: LocationListener) {
            pendingCallbacks.remove(listener)?.let {
                fusedProviderClient.removeLocationUpdates(it)
            }
    }

    /**
     * @return false if not register
     */
    override fun addListener(config: DefaultLocationRequest, listener: LocationListener): Boolean {
            if (!ensurePlacesInitialized()) {
                LogManager.logFatal(tag) { "observeContinuesLocation() >>> places not initialized" }
                return false
            }

            if (!LocationPermissions.hasLocationPermission()) {
                LogManager.logFatal(tag) { "observeContinuesLocation() >>> missing both fine & coarse location permission" }
                return false
            }

            // The listener is wrapped and recorded in pendingCallbacks before registration is
            // attempted.
            if (registerLocationListener(fusedProviderClient, config, listener.toFusedLocationCallback())) {
                LogManager.logDebug(tag) { "observeContinuesLocation() >>> observe success" }
                return true
            }

            LogManager.logInfo(tag) { "observeContinuesLocation() >>> fail to register location callback" }

            return false

    }

    /**
     * Initialization is only attempted when Places is not yet initialized. The returned value is
     * the state after that attempt, so a failed initialize yields false.
     */
    private fun ensurePlacesInitialized(): Boolean {
        if (!Places.isInitialized()) {
            Places.initialize(
                AppContextHolder.requireContext(),
                LocationExtentions.googleApiKey
            )
        }
        return Places.isInitialized()
    }

    /**
     * An unknown accuracy throws IllegalArgumentException. Callers invoke this outside their try
     * blocks, so the exception reaches the caller of requestLocation or addListener instead of
     * becoming a null or false result.
     */
    private fun buildLocationRequest(config: BaseLocationRequest): LocationRequest {
            val result = LocationRequest.create()

            result.setPriority(
                when (config.accuracy) {
                    3 -> {
                        LocationRequest.PRIORITY_HIGH_ACCURACY
                    }
                    2 -> {
                        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                    }
                    1 -> {
                        LocationRequest.PRIORITY_LOW_POWER
                    }
                    0 -> {
                        LocationRequest.PRIORITY_NO_POWER
                    }
                    else -> {
                        throw IllegalArgumentException("unknown accuracy parameter[${config.accuracy}]")
                    }
                }
            )
            // Both intervals get the same value, so with 5000 the client aims for one update every
            // five seconds and never faster.
            result.setFastestInterval(config.minUpdateIntervalMs)
            result.setInterval(config.minUpdateIntervalMs)
            // Moves smaller than this distance produce no update.
            result.setSmallestDisplacement(config.minUpdateDistanceMeter)

            LogManager.logWarning(tag) { "buildLocationRequest() >>> $result" }

            return result
    }

    @SuppressLint("MissingPermission")
    private suspend fun getLast(client: FusedLocationProviderClient?): Location? {
        // A null client is treated as having no cached location.
        client ?: return null

        val result: Location? = try {
            // The last-location task completes asynchronously and is awaited here. A failed task is
            // treated as no cached location. A null last location also falls through to a fresh request.
            suspendCancellableCoroutine { continuation ->
                client.lastLocation.addOnCompleteListener { task ->
                    continuation.resume(if (task.isSuccessful) task.result else null)
                }
            }
        } catch (e: Exception) {
            LogManager.logInfo(tag) { "getLast() >>> Exception while getting last location" }
            null
        }
        return result
    }

    /**
     * Resumes its continuation exactly once: with the newest fix, or with null as soon as the
     * client reports location unavailable. Each resume also removes this callback's updates.
     */
    class SingleLocationCallback(

        val continuation: Continuation<Location?>

    ) : LocationCallback() {

        override fun onLocationAvailability(availability: LocationAvailability) {
            if (!availability.isLocationAvailable) {
                resumeAndUnregister(continuation, null, this)
            }
        }

        override fun onLocationResult(result: LocationResult) {
            // Called for every delivered result batch, before the batch is checked for a location.
            FusedQuota.increase()

            // Picks the newest fix; for fixes at 100 and 250 ns it takes 250. An empty batch
            // leaves the continuation waiting.
            val location = result.locations.maxByOrNull { it.elapsedRealtimeNanos }
            if (location != null) {
                resumeAndUnregister(continuation, location, this)
            }
        }
    }

    private suspend fun requestLocationUpdate(config: CachedLocationRequest): Location? {
            return suspendCancellableCoroutine { continuation ->
                val callback = SingleLocationCallback(continuation)
                // Cancellation, including the one raised by withTimeout, removes the updates so
                // the callback does not keep running after the caller has given up.
                continuation.invokeOnCancellation { fusedProviderClient.removeLocationUpdates(callback) }
                val locationRequest = buildLocationRequest(config)
                // Callbacks are delivered on this looper rather than on the caller's thread.
                val looper = LooperProvider.looper
                try {
                    fusedProviderClient.requestLocationUpdates(locationRequest, callback, looper)
                } catch (e: Exception) {
                    LogManager.logInfo(tag) { "requestLocationUpdate() >>> Exception while requesting location:$e" }
                    // A failed registration resumes the caller with null instead of leaving it
                    // suspended.
                    resumeAndUnregister(continuation, null, callback)
                    return@suspendCancellableCoroutine
                }

                LogManager.logDebug(tag) { "requestLocationUpdate() >>> success" }
            }
    }

    private suspend fun requestLocationUpdateWithTimeout(
            config: CachedLocationRequest,
            timeoutMs: Long
    ): Location? {
            // A zero or negative timeout means waiting with no time limit.
            if (timeoutMs <= 0) {
                return requestLocationUpdate(config)
            }
            try {
                // For example, with 3000 no fix within three seconds cancels the inner request,
                // which unregisters its callback, and null is returned.
                return withTimeout(timeoutMs) {
                    requestLocationUpdate(config)
                }
            } catch (e: TimeoutCancellationException) {
                LogManager.logInfo(tag) { "requestLocationUpdateWithTimeout() >>> timeout[$timeoutMs] or cancel while fetching Location:$e" }
            }
            return null
    }

    private fun <T> resumeAndUnregister(
            continuation: Continuation<T>,
            value: T,
            locationCallback: LocationCallback
    ) {
        // Updates are removed before resuming so no further results reach this callback. A second
        // resume, such as an unavailability report arriving after a fix, throws
        // IllegalStateException, which is logged so that the first value stands.
        fusedProviderClient.removeLocationUpdates(locationCallback)
        try {
            continuation.resume(value)
        } catch (e: IllegalStateException) {
            LogManager.logInfo(tag) { "resumeAndUnregister() >>> IllegalStateException while resume continuation:$e" }
        }
    }

    /**
     * Returns false only when requestLocationUpdates throws. The caller decides what to do with
     * the callback.
     */
    private fun registerLocationListener(

        client: FusedLocationProviderClient,
        config: BaseLocationRequest,
        callback: LocationCallback

    ): Boolean {
            val locationRequest = buildLocationRequest(config)
            val looper = LooperProvider.looper
            try {
                client.requestLocationUpdates(locationRequest, callback, looper)
            } catch (e: Exception) {
                LogManager.logInfo(tag) { "registerLocationListener() >>> Exception while requesting location:$e" }
                return false
            }

            LogManager.logDebug(tag) { "registerLocationListener() >>> success" }
            return true
    }

    /**
     * google进行FusedLocation的处理时调用
     */
    private fun LocationListener.toFusedLocationCallback(): LocationCallback {
        val callback = object : LocationCallback() {
            private val tag = "FusedLocationCallback"

            @WorkerThread
            override fun onLocationAvailability(availability: LocationAvailability) {
                // 位置不可用时再检查定位权限，无权限才视为定位关闭
                val locationAvailable = if (availability.isLocationAvailable) {
                    // locationAvailability 正好也是可用
                    true
                } else {
                    // When fused reports unavailability but permission is still held, nothing is
                    // reported to the listener. Only a missing permission triggers
                    // onProviderDisabled with "fused".
                    LocationPermissions.hasLocationPermission()
                }

                if (!locationAvailable) {
                    LogManager.logFatal(tag) { "onLocationAvailability() >>> location not available" }
                    this@toFusedLocationCallback.onProviderDisabled(name())
                }
            }

            override fun onLocationResult(result: LocationResult) {
                LogManager.logDebug(tag) { "onLocationResult() >>> result:$result" }

                // Only the newest fix in a batch is forwarded. An empty batch is ignored.
                val location = result.locations.maxByOrNull { it.elapsedRealtimeNanos }
                if (location != null) {
                    this@toFusedLocationCallback.onLocationChanged(location)
                }
            }
        }

        // This entry is what lets removeListener find the callback; a listener maps to one
        // callback, so registering the same listener again replaces the earlier entry and
        // unregisters its callback.
        pendingCallbacks.put(this, callback)?.let { fusedProviderClient.removeLocationUpdates(it) }
        return callback
    }

    /**
     * Returns the fixed tag, so log lines show this provider as "FusedProvider".
     */
    override fun toString(): String {
        return tag
    }

}
