package start

import android.os.Looper
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.DriverApplication
import app.tracker.hamster.HamsterTracker
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * APM from the app's start: ApmInitTask starts the SDK and its modules, and the tracker reporter
 * it hands them starts the BI tracker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class ApmStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartBackends.start("0901234567:driver-pass")

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartBackends.stop()
    }

    @Test
    fun apmStartsWithItsModulesAndTheTrackerReporter() {
        assertTrue(ApmHolder.isApmReady())
        assertNotNull(ApmHolder.activityApi)
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && !HamsterTracker.readyCondition.hasResume) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue("APM's reporter never started the tracker", HamsterTracker.readyCondition.hasResume)
    }
}
