package com.ixtefen.location

import android.location.Location
import app.concurrent.HandlerDispatchers
import app.location3.LocationRepositoryRouter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location2.LocationConfig2

/**
 * The location service's pool of one-shot location requests, answered from the app's location
 * repository with its configured cached request.
 */
class LocationService {

    class LSLocationPool private constructor() {

        @Volatile
        var backgroundUpdating = false
            private set

        @Volatile
        var forLookAround = false
            private set

        fun setBackgroundUpdating(enabled: Boolean) {
            backgroundUpdating = enabled
        }

        fun setForLookAround(enabled: Boolean) {
            forLookAround = enabled
        }

        /** The callback is answered on the main thread: the location, null when none is known. */
        fun getLocation(callback: LSLocationPoolCallback) {
            GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
                val result = runCatching { LocationRepositoryRouter.fetchLocation(LocationConfig2.CACHED_REQUEST) }
                withContext(HandlerDispatchers.mainDispatcher) {
                    result.fold({ callback.onLocation(it) }, { callback.onError(it as? Exception ?: Exception(it)) })
                }
            }
        }

        companion object {
            private val instance = LSLocationPool()

            @JvmStatic
            fun getInstance(): LSLocationPool = instance
        }
    }

    interface LSLocationPoolCallback {
        fun onLocation(location: Location?)
        fun onError(error: Exception?)
    }
}
