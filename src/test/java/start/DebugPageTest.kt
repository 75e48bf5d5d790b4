package start

import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.test.DriverDebugActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job J28, the debug page from the start: its native-page link (as React Native's AppRL and the
 * app's links open it) goes through the deep-link processors to the router, which starts the page
 * the manifest declares, and the page stays.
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
    fun theDebugLinkOpensTheDebugPage() {
        StartBackends.logIn()
        val link = StartBackends.openNativeLink("/driver/debug")
        assertEquals(DriverDebugActivity::class.java.name, link.component!!.className)
        val page = Robolectric.buildActivity(DriverDebugActivity::class.java, link).setup().get()
        assertFalse(page.isFinishing)
    }
}
