/*
 * Keeps one location cache filled in two ways: a long-running provider race that runs while at
 * least one watcher tag is registered, and one-shot parallel fetches. The racing engine is created
 * lazily around the same cache, so both paths write into it. fetchLocation starts one coroutine
 * per provider, and each sends its result into a shared channel. The caller receives one value per
 * provider within 5 seconds, caches the non-null ones, then answers with the cache's best
 * location.
 */
package com.dalveren.foody.driver.location.repository

import android.location.Location
import androidx.annotation.AnyThread
import app.concurrent.HandlerDispatchers
import app.location3.LocationCache
import app.location3.LocationProvider
import app.location3.LocationRepository
import app.log3.LogManager.logDebug
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.util.LazyFactory
import com.dalveren.foody.driver.location.LocationExtentions.closeSafely
import com.dalveren.foody.driver.location.provider.FusedProvider
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import location2.CachedLocationRequest
import location2.LocationConfig2
import location4.CoarseLocationProvider
import location4.FineLocationProvider

internal object LocationRepoRealImpl : LocationRepository {
    private const val TAG = "LocationRepoRealImpl"

    /**
     * Tags of active observers; racing runs only while this queue is non-empty.
     */
    private val watchers = ConcurrentLinkedQueue<String>()
    private val locationCache = LocationCache()
    val providerRacingManager: ProviderRacingEngine by LazyFactory.create {
        ProviderRacingEngine(locationCache)
    }


    @AnyThread
    override fun hasLocation(tag: String): Boolean {
        // The first watcher starts the race, and its tag is stored only if the start succeeded. On
        // failure the race is stopped, false is returned and the queue stays empty, so the next
        // call tries to start it again.
        if (watchers.isEmpty()) {
            val ret = providerRacingManager.startProvidersRacing()
            logWarning(TAG) {
                "startObserveLocation() >>> first observer, need register, result[$ret]"
            }
            if (ret) {
                watchers.add(tag)
            } else {
                // Register failure, reject contract.
                providerRacingManager.stopProvidersRacing()
            }
            return ret
        }
        // Later callers only join and always get true. A tag is never stored twice, so one
        // clearLocation per tag is enough to remove it.
        if (!watchers.contains(tag)) {
            watchers.add(tag)
        }
        logWarning(TAG) { "startObserveLocation() >>> watchers.count[${watchers.size}]" }
        return true
    }

    override fun latestBestLocation(timestamp: Long?): Location? {
        return locationCache.latestBestLocation(timestamp)
    }

    @ExperimentalCoroutinesApi
    override suspend fun fetchLocation(request: CachedLocationRequest): Location? {
        // An unbuffered rendezvous channel: each provider's send suspends until the loop below
        // receives it.
        val channel: Channel<Location?> = Channel()
        val providers = arrayOf<LocationProvider>(CoarseLocationProvider, FusedProvider, FineLocationProvider)
        parallelSingleFetchJobs(channel, request, providers)

        try {
            withTimeout(5000L) {
                try {
                    // Receives exactly one value per provider. For example, with three providers
                    // answering null, fix, fix, the cache gets two insert attempts.
                    for (i in providers.indices) {
                        if (channel.isClosedForReceive) {
                            logFatal(TAG) { "obtainSingleLocation() >>> Channel already closed" }
                            return@withTimeout
                        }
                        val receiveLoc = channel.receive()
                        if (receiveLoc == null) {
                            logDebug(TAG) { "obtainSingleLocation() >>> receive null" }
                        } else {
                            val insertResult = locationCache.cacheLocation(receiveLoc, TAG)
                            logWarning(TAG) {
                                "obtainSingleLocation() >>> receive non-null Location by[${receiveLoc.provider}]:${receiveLoc}" +
                                        "\ninsert success?[$insertResult]"
                            }
                        }
                    }
                    logWarning(TAG) { "obtainSingleLocation() >>> no longer receive Locations" }
                    // Every provider has answered, so the channel is closed before leaving the
                    // timeout block.
                    channel.closeSafely(TAG)
                } catch (e: ClosedReceiveChannelException) {
                    logFatal(TAG) { "obtainSingleLocation() >>> ClosedReceiveChannelException while invoking Channel.receive:$e" }
                }
            }
        } catch (e: TimeoutCancellationException) {
            logInfo(TAG) { "obtainSingleLocation() >>> timeout[5000] or cancel while fetching Location:$e" }
            channel.closeSafely(TAG)
        }
        // The result comes from the cache, not from the values just received. It can be an older
        // cached location, or null if nothing was ever cached.
        return latestBestLocation()
    }

    override fun latestLocation(): Location? {
        return locationCache.newestElapsedLocation()
    }

    @AnyThread
    override fun clearLocation(tag: String) {
        // Only removing a registered tag can stop the race. Unknown tags are ignored, and the race
        // stops when the queue becomes empty.
        if (watchers.remove(tag)) {
            if (watchers.isEmpty()) {
                logWarning(TAG) { "stopObserveLocation() >>> last observer, unregister all observers" }
                providerRacingManager.stopProvidersRacing()
            }
        }
    }

    /**
     * Returns the cached best location when [useCache] is set and one exists, otherwise obtains a fresh one.
     */
    @ExperimentalCoroutinesApi
    suspend fun getCurrentLocation(useCache: Boolean): Location? {
        if (useCache) {
            val latestLoc = latestBestLocation()
            if (latestLoc != null) return latestLoc
        }
        return fetchLocation(LocationConfig2.CACHED_REQUEST)
    }

    @ExperimentalCoroutinesApi
    fun parallelSingleFetchJobs(
        channel: Channel<Location?>,
        request: CachedLocationRequest,
        providers: Array<LocationProvider>
    ) {
        // Launched in GlobalScope, so these jobs are not cancelled together with the caller and
        // can outlive fetchLocation.
        providers.forEach { provider ->
            GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
                logDebug(TAG) { "parallelSingleFetchJobs() >>> fetch provider[${provider.name()}]@tid[${Thread.currentThread().id}]" }
                // A closed channel means this fetch has already finished or timed out, so the
                // provider is not asked at all.
                if (channel.isClosedForSend) {
                    logFatal(TAG) { "parallelSingleFetchJobs() >>> channel already closed" }
                    return@launch
                }
                try {
                    // The provider gets the same 5000 ms budget as the receive loop, so a slow
                    // provider's send may happen after the channel has closed.
                    channel.send(provider.requestLocation(request, 5000L))
                } catch (e: ClosedSendChannelException) {
                    logFatal(TAG) { "parallelSingleFetchJobs() >>> ClosedSendChannelException while invoking Channel.send:$e" }
                }
            }
        }
    }
}
