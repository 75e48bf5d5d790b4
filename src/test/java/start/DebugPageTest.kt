package start

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.test.DriverDebugActivity
import com.dalveren.foody.driver.test.DriverTestActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The debug and QA pages from the start: once the launcher's splash has run, the debug
 * page's native-page link (as React Native's AppRL and the app's links open it) goes through the
 * deep-link processors to the router, which starts the page the manifest declares; its
 * test-entrance button opens the QA page, and both pages stay. The debug page shows the driver's
 * id from the backend's profile and copies it with the debug info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class DebugPageTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theDebugLinkOpensTheDebugPageAndItsQaPage() {
        StartBackends.logIn()
        assertFalse(openQaPage(::copiesTheDriversId).isFinishing)
    }

    /** The debug page's driver id row shows the driver's id, and its copy button hands it on. */
    private fun copiesTheDriversId(debugPage: DriverDebugActivity) {
        val id = LoginRepository.loginData.getUserIdText()
        val row = debugPage.findViewById<TextView>(R.id.driver_id)
        StartBackends.idleUntil("the driver's id") {
            StartBackends.answerGrayscale()
            row.text.toString() == id
        }
        debugPage.findViewById<TextView>(R.id.debug_info_copy_btn).performClick()
        val copied = debugPage.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals(id, JSONObject(copied.toString()).getString("driverId"))
    }
}

/**
 * From the launcher's splash (logged in), opens the debug page by its link (handed to [onDebugPage]),
 * and from it the QA page as its test-entrance button does.
 */
fun openQaPage(onDebugPage: (DriverDebugActivity) -> Unit = {}): DriverTestActivity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    assertEquals(MainActivity::class.java.name, StartBackends.nextStarted(splash).component!!.className)
    StartBackends.idleUntil("the deep-link set-up") { DeepLinkManager.config.host.isNotBlank() }
    skipStarted()
    DeepLinkManager.processDeepLink(app, Uri.parse("foody://${DeepLinkManager.config.host}/n/driver/debug"))
    val link = nextStartedWithFrames()
    assertEquals(DriverDebugActivity::class.java.name, link.component!!.className)
    val debugPage = Robolectric.buildActivity(DriverDebugActivity::class.java, link).setup().get()
    assertFalse(debugPage.isFinishing)
    onDebugPage(debugPage)
    skipStarted()
    debugPage.findViewById<Button>(R.id.btn_test_entrance).performClick()
    val entrance = StartBackends.nextStarted(debugPage)
    assertEquals(DriverTestActivity::class.java.name, entrance.component!!.className)
    val qaPage = Robolectric.buildActivity(DriverTestActivity::class.java, entrance).setup().get()
    skipStarted()
    return qaPage
}

/** Drops the starts made so far. */
fun skipStarted() {
    while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
}

/**
 * The next page started, as the router starts it through its interceptors: by a post to the main
 * thread, which runs once the main thread's clock moves (the shown pages' frames come with time).
 */
fun nextStartedWithFrames(): Intent {
    val app = RuntimeEnvironment.getApplication()
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(app).nextStartedActivity?.let { return it }
        check(System.currentTimeMillis() < deadline) { "no page started in time" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
