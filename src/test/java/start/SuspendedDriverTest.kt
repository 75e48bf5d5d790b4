package start

import android.os.Looper
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The driver's status job: once the backend reports the driver suspended, UserManager.getUserStatus
 * raises the suspension (check-out) dialog's flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class SuspendedDriverTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aSuspendedDriverIsAskedToCheckOut() {
        StartBackends.logIn()
        StartBackends.backend.drivers.of(StartBackends.PHONE).employmentStatus = 3

        val job = GlobalScope.async(Dispatchers.IO) { UserManager.getUserStatus(false) }
        StartBackends.idleUntil("the driver's status") { job.isCompleted }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, UserManager.showCheckoutDialog.value)
    }
}
