package start

import android.content.Intent
import backend.TrackingBackend
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.splash.SplashActivity
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * APM and the BI tracker from the app's start: ApmInitTask starts the SDK and its modules and hands
 * them its tracker reporter, which starts the tracker; the startup's own Boussole reports (type
 * 1701) go up to the tracking server's performance channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class ApmStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            StartBackends.start(StartBackends.DRIVER)
            // Sends each event at once and looks for pending ones every second.
            StartBackends.backend.tracking.config = JsonParser.parseString(
                "{\"global_period\": 1, \"apm_strategy\": {\"default\": {\"threshold\": 1, \"upload_interval\": 0}}}"
            ).asJsonObject
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartBackends.stop()
    }

    @Test
    fun apmStartsWithItsModulesAndTheStartsBoussoleReportsReachTheTrackingServer() {
        assertTrue(ApmHolder.isApmReady())
        assertNotNull(ApmHolder.activityApi)

        val app = RuntimeEnvironment.getApplication()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val tracking = StartBackends.backend.tracking
        StartBackends.idleUntil("Boussole report at the tracking server") { reports(tracking).isNotEmpty() }
    }

    private fun reports(tracking: TrackingBackend) =
        tracking.events("v4/pf").filter { it.asJsonObject.get("type")?.asInt == 1701 }
}
