package start

import android.view.View
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.test.DriveCookieInfoActivity
import com.dalveren.foody.driver.test.DriverDebugActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * Job J28, the debug page from the start: its native-page link (as React Native's AppRL and the
 * app's links open it) goes through the deep-link processors to the router, which starts the page
 * the manifest declares; the page opens its cookie page by route.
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
    fun theDebugLinkOpensTheDebugPageAndItsCookiePage() {
        StartBackends.logIn()
        val link = StartBackends.openNativeLink("/driver/debug")
        assertEquals(DriverDebugActivity::class.java.name, link.component!!.className)
        val page = Robolectric.buildActivity(DriverDebugActivity::class.java, link).setup().get()

        page.findViewById<View>(R.id.cookie_info).performClick()
        SettingsSteps.open(DriveCookieInfoActivity::class.java, page)
    }
}
