/*
 * Exposes device location to React Native JavaScript through promise-based bridge methods.
 * getLatestLocation and getLocation both resolve with CoordinatesResponse JSON holding a 1/0
 * status flag, longitude and latitude. getLocation runs on the IO dispatcher, uses the latest
 * cached location when the caller allows it, and otherwise fetches a fresh one with singleConfig.
 * watchPosition and clearWatch both pass this class's fully qualified name as the key to
 * LocationRepositoryRouter.
 */
package com.dalveren.foody.driver.react.module

import android.location.Location
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import app.data.CacheOptions
import app.data.CoordinatesResponse
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import location2.LocationConfig2
import app.location3.LocationRepositoryRouter
import app.log3.LogManager

@XReactModule("GALocation")
class GALocation(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    @JvmField
    val singleConfig = LocationConfig2.CACHED_REQUEST

    @ReactMethod
    fun clearWatch() {
        LogManager.logDebug(TAG) { "stop watching position." }
        // This key must match the one watchPosition queries, or the two calls would act on
        // different entries.
        LocationRepositoryRouter.clearLocation(GALocation::class.java.name)
    }

    @ReactMethod
    fun getLatestLocation(promise: Promise) {
        val latestLocation = LocationRepositoryRouter.latestBestLocation()
        // Status is 1 when a location is available, 0 otherwise.
        val result = CoordinatesResponse(
            if (latestLocation == null) 0 else 1,
            latestLocation?.longitude,
            latestLocation?.latitude,
        )
        // When no location exists, latitude and longitude print as null and the provider is null.
        LogManager.logWarning(TAG) { "get latest location result: ${result.latitude},${result.longitude}; provider=${latestLocation?.provider}" }
        promise.resolve(result.toJson())
    }

    @ReactMethod
    fun getLocation(reactTag: Int, params: String, promise: Promise) {
        // If parsing yields null, a default CacheOptions() is used, so the rest of the method
        // never sees a null.
        val cacheOptions =
            Gsons.gson.safelyFromJsonString(params, CacheOptions::class.java) ?: CacheOptions()
        // The method returns at once; the promise is resolved later from this coroutine on the IO
        // dispatcher.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            var location: Location? = null
            // With allowCache true and a cached fix present, no fetch happens; with allowCache
            // false, fetchLocation always runs.
            if (cacheOptions.allowCache) {
                location = LocationRepositoryRouter.latestBestLocation()
            }
            // Request a fresh fix when no cached location could be used.
            if (location == null) {
                location = LocationRepositoryRouter.fetchLocation(singleConfig)
            }

            val result = CoordinatesResponse(
                if (location == null) 0 else 1,
                location?.longitude,
                location?.latitude,
            )

            LogManager.logWarning(TAG) { "get location result: ${result.latitude},${result.longitude}; provider=${location?.provider}" }
            // The promise is resolved even when status is 0, so JavaScript must check the status
            // rather than wait for a rejection.
            promise.resolve(result.toJson())
        }
    }

    @ReactMethod
    fun watchPosition(promise: Promise) {
        LogManager.logDebug(TAG) { "start watching position." }
        // Resolves with the boolean from hasLocation for this class's key; no location work is
        // started here.
        promise.resolve(LocationRepositoryRouter.hasLocation(GALocation::class.java.name))
    }

    companion object {
        const val TAG = "GALocation"
    }
}
