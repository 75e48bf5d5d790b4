package start

import android.content.Intent
import app.tracker4.PageEvent
import backend.TrackingBackend
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.hamster.tracker.TrackContentProvider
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
 * 1701) go up to the tracking server's performance channel, APM's records to its APMS channel and
 * the splash's view event to its UBT channel.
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
            val strategy = "{\"default\": {\"threshold\": 1, \"upload_interval\": 0, \"enable\": true, \"shouldUpload\": true}}"
            StartBackends.backend.tracking.config = JsonParser.parseString(
                "{\"global_period\": 1, \"apm_strategy\": $strategy, \"apms_strategy\": $strategy, \"ubt_v4_strategy\": $strategy}"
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

        // APM's records (the thread count at start) go up as protobuf on the APMS channel.
        StartBackends.idleUntil("APM record on the APMS channel") { tracking.uploads("v4/apms").isNotEmpty() }

        // The splash's v3 view event goes up as a UBT event.
        StartBackends.idleUntil("splash view event at the tracking server") {
            tracking.events("v4/tr").any { it.asJsonObject.get("page_type")?.asString == "foody_driver_splash_page" }
        }

        // Another process's event reaches the main process's tracker through the tracker's provider.
        TrackContentProvider.insertUserEvent(PageEvent(pageType = "other_process_page", operation = "view"))
        StartBackends.idleUntil("the provider's event at the tracking server") {
            tracking.events("v4/tr").any { it.asJsonObject.get("page_type")?.asString == "other_process_page" }
        }
    }

    private fun reports(tracking: TrackingBackend) =
        tracking.events("v4/pf").filter { it.asJsonObject.get("type")?.asInt == 1701 }
}
