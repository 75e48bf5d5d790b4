/*
 * Contract for tagged location storage: per-tag presence checks and clearing that may be called
 * from any thread, reads of the latest or best fix, and a suspending fetch that can return null.
 */
package app.location3

import android.location.Location
import androidx.annotation.AnyThread
import kotlinx.coroutines.ExperimentalCoroutinesApi
import location2.CachedLocationRequest

interface LocationRepository {

    @AnyThread
    fun hasLocation(tag: String): Boolean

    @AnyThread
    fun clearLocation(tag: String)

    fun latestBestLocation(localTimeMs: Long? = null): Location?

    fun latestLocation(): Location?

    @ExperimentalCoroutinesApi
    suspend fun fetchLocation(request: CachedLocationRequest): Location?
}
