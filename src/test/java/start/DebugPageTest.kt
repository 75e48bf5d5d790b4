package start

import android.widget.Button
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.test.DriverDebugActivity
import com.dalveren.foody.driver.test.DriverTestActivity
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
 * Job J28, the debug and QA pages from the start: the debug page's native-page link (as React
 * Native's AppRL and the app's links open it) goes through the deep-link processors to the router,
 * which starts the page the manifest declares; its test-entrance button opens the QA page, and both
 * pages stay.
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
        assertFalse(openQaPage().isFinishing)
    }
}

/** Opens the debug page by its link, and from it the QA page as its test-entrance button does. */
fun openQaPage(): DriverTestActivity {
    val link = StartBackends.openNativeLink("/driver/debug")
    assertEquals(DriverDebugActivity::class.java.name, link.component!!.className)
    val debugPage = Robolectric.buildActivity(DriverDebugActivity::class.java, link).setup().get()
    assertFalse(debugPage.isFinishing)
    skipStarted()
    debugPage.findViewById<Button>(R.id.btn_test_entrance).performClick()
    val entrance = StartBackends.nextStarted(debugPage)
    assertEquals(DriverTestActivity::class.java.name, entrance.component!!.className)
    val qaPage = Robolectric.buildActivity(DriverTestActivity::class.java, entrance).setup().get()
    skipStarted()
    return qaPage
}

/**
 * Drops the starts made so far: a page opened without the launcher's splash starts the splash
 * again (AppLifecycleCallback's safety net), which the next page's start must not be taken for.
 */
fun skipStarted() {
    while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
}
