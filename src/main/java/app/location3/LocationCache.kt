/*
 * Keeps one location per key in a concurrent map, stamping each incoming fix with NTP time before
 * it is stored. Readers either pick the fix with the newest stamped time, or the fix with the
 * largest elapsed-realtime clock, which then also goes through a stale-speed reset with a
 * configured timeout.
 */
package app.location3

import android.location.Location
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import com.dalveren.foody.driver.location.LocationExtentions.insertLatestByProvider
import com.dalveren.foody.driver.location.LocationExtentions.resetStaleSpeed
import java.util.concurrent.ConcurrentHashMap
import location2.LocationConfig2

class LocationCache {

    val locationCacheMap = ConcurrentHashMap<String, Location>()

    fun cacheLocation(location: Location, tag: String): Boolean {
        // Overwrites the fix's own timestamp, so time comparisons between cached fixes use the NTP
        // clock.
        location.time = NtpTimeProvider.getNtpTime()

        LogManager.logDebug("LocationExtentions") {
            "markCurrentTime: ${location.time}"
        }

        return locationCacheMap.insertLatestByProvider(location, tag)
    }

    // localTimeMs is not used for filtering; the location with the newest time wins
    fun latestBestLocation(localTimeMs: Long? = null): Location? {
        if (locationCacheMap.isEmpty()) {
            return null
        }

        // Sorting ascending and taking the last entry yields the largest time; among equal times
        // the sort is stable, so map iteration order decides.
        return locationCacheMap.values
            .sortedWith(LocationTimeComparator())
            .lastOrNull()
    }

    fun newestElapsedLocation(): Location? {
        // The stale-speed reset runs on the cached object itself, not on a copy.
        return locationCacheMap.values.maxByOrNull(Location::getElapsedRealtimeNanos)?.also {
            it.resetStaleSpeed(LocationConfig2.TIMEOUT_NANOS)
        }
    }

    class LocationTimeComparator : Comparator<Location> {
        override fun compare(o1: Location, o2: Location): Int {
            return compareValues(o1.time, o2.time)
        }
    }
}
