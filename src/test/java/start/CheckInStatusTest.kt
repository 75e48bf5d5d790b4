package start

import android.os.Looper
import app.prefs.Result2
import backend.DriverBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.user.UserManager
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The driver's check-in/check-out job: UserManager.updateCheckInStatus against the backend
 * stand-in, once the driver has logged in through the app's own token login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class CheckInStatusTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun checkInAndOutMoveTheWorkStatusAndAnUnemployedDriverIsRefused() {
        // As the login page does once the driver has agreed to the location notice.
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())
        val driver = StartBackends.backend.drivers.of(StartBackends.PHONE)

        update(true).let { assertTrue("check-in: $it ${(it as? Result2.Error)?.exception}", it is Result2.Success) }
        assertEquals(DriverBackend.Drivers.CHECKED_IN, driver.workStatus)

        assertTrue(update(false) is Result2.Success)
        assertEquals(DriverBackend.Drivers.CHECKED_OUT, driver.workStatus)

        driver.employmentStatus = 3
        assertTrue(update(true) is Result2.Error)
        assertEquals(DriverBackend.Drivers.CHECKED_OUT, driver.workStatus)
    }

    /** Past the debounce window, as a driver's taps are apart. */
    private fun update(checkIn: Boolean): Result2<Boolean> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return onWorker { UserManager.updateCheckInStatus(checkIn) }
    }

    /** Runs the block off the main thread, as the app does, while the main looper turns. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        StartBackends.idleUntil("an answer") { job.isCompleted }
        @Suppress("EXPERIMENTAL_API_USAGE")
        return job.getCompleted()
    }
}
