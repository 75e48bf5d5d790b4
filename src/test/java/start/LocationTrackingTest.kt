package start

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.permissions.LocationPermissions
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.foody.driver.user.UserManager
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Location tracking (J22) as the start chain joins it: once the driver has logged in and checked
 * in, the location init task's monitor service reports GPS fixes to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class LocationTrackingTest {
    companion object {
        private const val PHONE = "0901234567"
        private const val PASSWORD = "driver-pass"

        @BeforeClass
        @JvmStatic
        fun startBackend() = StartBackends.start("$PHONE:$PASSWORD")

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartBackends.stop()
    }

    @Test
    fun aCheckedInDriversFixReachesTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*LocationPermissions.getAllPermissions().toTypedArray())
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        GlobalConfig.isShowReminder = false
        onWorker {
            SecuritySDK.init()
            LoginRepository.runTcpConnect()
            LoginServiceHelper.execTokenLoginWithNonce(StartBackends.signIn(PHONE, PASSWORD))
        }
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        onWorker { UserManager.updateCheckInStatus(true) }
        val track = StartBackends.backend.drivers.of(PHONE).track

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 10.7769
            longitude = 106.7009
            accuracy = 5f
        }
        val deadline = System.currentTimeMillis() + 30_000
        while (track.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no location reported" }
            fix.time = System.currentTimeMillis()
            fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            shadowOf(locationManager).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
        assertEquals(10.7769, track[0].get("latitude").asDouble, 1e-3)
    }

    /** Runs the block off the main thread, as the app does, while the main looper turns. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!job.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "no answer in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("EXPERIMENTAL_API_USAGE")
        return job.getCompleted()
    }
}
