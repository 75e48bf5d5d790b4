package com.dalveren.foody.driver.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.debug.AppContextHolder
import app.config4.ConfigManagerHolder
import app.config4.ConfigsResponse
import com.tencent.mmkv.MMKV
import location2.LocationCallback2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The location monitor service reports a GPS fix, read through the app's providers and cache. */
@RunWith(RobolectricTestRunner::class)
class LocationMonitorServiceTest {

    @Test
    fun gpsFixReachesTheServiceListenerThroughTheTimeStrategyMonitor() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        // The remote config picks the time strategy with a one second interval. It goes through
        // the app's config holder, which keeps the config an earlier test in this JVM loaded.
        ConfigManagerHolder.appConfigManager.handleConfigsResponse(ConfigsResponse(code = 0,
            data = """{"location_monitor_config":{"strategy":0,"time_strategy":{"interval":1}}}"""))
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val service = Robolectric.buildService(LocationMonitorService::class.java).create().get()
        val binder = service.onBind(null)
        val received = LinkedBlockingQueue<Location>()
        binder.addListener(object : LocationCallback2 {
            override fun onLocationChanged(location: Location) {
                received.add(location)
            }
        })
        binder.startMonitor()

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 10.7769
            longitude = 106.7009
            accuracy = 5f
        }
        // The providers register on their own looper thread; the fix is sent until one arrives.
        var reported: Location? = null
        for (i in 0 until 20) {
            fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(locationManager).simulateLocation(fix)
            reported = received.poll(500, TimeUnit.MILLISECONDS)
            if (reported != null) break
        }
        assertNotNull(reported)
        assertEquals(10.7769, reported!!.latitude, 1e-9)
        assertEquals(106.7009, reported.longitude, 1e-9)
        service.onDestroy()
    }
}
