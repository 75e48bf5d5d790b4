/*
 * Contract for a named location source that can register and unregister listeners for a request,
 * and can suspend to return one fix, or null, for a request and an expiration time in nanoseconds.
 */
package app.location3

import android.location.Location
import android.location.LocationListener
import location2.CachedLocationRequest
import location2.DefaultLocationRequest

interface LocationProvider {
    fun name(): String

    fun addListener(request: DefaultLocationRequest, listener: LocationListener): Boolean

    fun removeListener(listener: LocationListener)

    suspend fun requestLocation(
        request: CachedLocationRequest,
        expirationTimeNanos: Long
    ): Location?
}
