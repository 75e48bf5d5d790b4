package start

import android.location.Location
import android.location.LocationManager
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.react.module.CheckInModule
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.user.UserManager
import com.facebook.react.bridge.ReactApplicationContext
import app.prefs.Result2
import com.google.gson.JsonObject
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Location reports from the start: the main page's LocationServiceInitTask binds LocationMonitorService; the
 * driver's check-in (the backend call, then the RN home's CheckIn.updateCheckInStatus) starts its
 * monitor, which takes the GPS fix on its next pass (10 s with no orders) and hands it to
 * VNLocationReporter. Its grayscale question gets no answer here (no JS runs), so after its 10 s
 * timeout the fix goes out on both channels (api/driver/v2/location and tr/v5/realtime).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class LocationReportTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aCheckedInDriversGpsFixReachesTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup()

        // The home's check-in, past the debounce window: the backend call, then what the RN home
        // tells the CheckIn module.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val checkIn = GlobalScope.async(Dispatchers.IO) { UserManager.updateCheckInStatus(true) }
        StartBackends.idleUntil("check-in") { checkIn.isCompleted }
        @Suppress("EXPERIMENTAL_API_USAGE")
        assertTrue(checkIn.getCompleted() is Result2.Success)
        CheckInModule(ReactApplicationContext(app)).updateCheckInStatus(true)

        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val track = StartBackends.backend.drivers.of(StartBackends.PHONE).track
        reachesTheTrack(locationManager, track, 21.0285, 105.8542)

        // 25 s with no fix: the racing engine's 20 s check starts the fused provider on the
        // location thread. The driver turns the GPS off and on: the state monitor restarts the
        // providers, fused among them, and the next fix, at another place, still comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        val locationThread = Thread.getAllStackTraces().keys.first { it.name == "LooperProvider" } as HandlerThread
        shadowOf(locationThread.looper).idle()
        shadowOf(locationManager).setLocationEnabled(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(locationManager).setLocationEnabled(true)
        reachesTheTrack(locationManager, track, 10.7769, 106.7009)
        assertTrue(locationThread.isAlive)
    }

    /**
     * The GPS gives fixes at one place until the backend's track ends there: a monitor pass every
     * 10 s, then the grayscale question's 10 s with no JS to answer it.
     */
    private fun reachesTheTrack(locationManager: LocationManager, track: List<JsonObject>, latitude: Double, longitude: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
        }
        StartBackends.idleUntil("the fix at $latitude,$longitude at the backend", seconds = 60) {
            fix.time = System.currentTimeMillis()
            fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(locationManager).simulateLocation(fix)
            track.isNotEmpty() && abs(track.last().get("latitude").asDouble - latitude) < 1e-4
        }
        assertEquals(longitude, track.last().get("longitude").asDouble, 1e-4)
    }
}
