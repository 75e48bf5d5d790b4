/*
 * Serves a LocationRepository that answers every query with one stored point, or null, instead of
 * real positions. The point is restored from shared preferences when the object is first
 * initialized, and updateMockData replaces and persists it. The enabled flag is kept separately
 * for callers to read. It does not change what the query methods return.
 */
package com.dalveren.foody.driver.location.repository

import android.content.SharedPreferences
import android.location.Location
import app.location3.LocationRepository
import location2.CachedLocationRequest
import app.log3.LogManager.logDebug
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory.create as factory

internal object LocationRepoMockImpl : LocationRepository {
    /**
     * Resolved as soon as the object is initialized, because init reads the saved coordinates
     * through getSavedFloat.
     */
    private val lazyPrefs: Lazy<SharedPreferences> = factory {
        SharedPrefsProvider.getPrefs("LocationRepoMockImpl")
    }

    private var mockLocation: Location? = null
    @Volatile private var mockEnabled: Boolean = false

    /**
     * Restores a point only when both coordinates were saved. If either is missing, mockLocation
     * stays null and every query returns null until updateMockData runs.
     */
    init {
        val latitude = getSavedFloat("SP_MOCK_GPS_LAT")?.toDouble()
        val longitude = getSavedFloat("SP_MOCK_GPS_LON")?.toDouble()
        if (latitude != null && longitude != null) {
            val loc = Location("mock")
            loc.latitude = latitude
            loc.longitude = longitude
            mockLocation = loc
            logDebug("LocationRepoMockImpl") {
                "init() >>> restore lat:$latitude lon:$longitude"
            }
        }
    }

    /**
     * maxAge is ignored, so the same stored point comes back however old it is.
     */
    override fun latestBestLocation(maxAge: Long?): Location? {
        return mockLocation
    }

    override fun latestLocation(): Location? {
        return mockLocation
    }

    override suspend fun fetchLocation(request: CachedLocationRequest): Location? {
        return mockLocation
    }

    /**
     * Reports true for any tag, even while mockLocation is null.
     */
    override fun hasLocation(tag: String): Boolean = true

    override fun clearLocation(tag: String) {

    }

    val isMockEnabled
        get() = mockEnabled

    val mockLatitude: Float?
        get() {
            // Narrows the stored double to a float, the same precision used when the value is
            // persisted.
            return mockLocation?.latitude?.toFloat()
        }

    val mockLongitude: Float?
        get() {
            return mockLocation?.longitude?.toFloat()
        }

    // Float.MIN_VALUE marks a value that was never saved
    private fun getSavedFloat(key: String): Float? {
        val value = lazyPrefs.value.getFloat(key, Float.MIN_VALUE)
        return if (Float.MIN_VALUE == value) {
            null
        } else {
            value
        }
    }

    fun setMockEnabled(enabled: Boolean) {
        mockEnabled = enabled
    }

    /**
     * The in-memory point changes at once, while apply() writes the preferences asynchronously.
     * Both coordinates pass through Float, so the point restored by init on a later start matches
     * the one set here.
     */
    fun updateMockData(lat: Float, lng: Float) {
        val loc = Location("mock")
        loc.latitude = lat.toDouble()
        loc.longitude = lng.toDouble()
        this.mockLocation = loc
        lazyPrefs.value.edit().apply {
            putFloat("SP_MOCK_GPS_LAT", lat)
            putFloat("SP_MOCK_GPS_LON", lng)
            apply()
        }
        logDebug("LocationRepoMockImpl") {
            "updateMockData() >>> \nlat:$lat\nlon:$lng"
        }
    }
}
