package start

import android.content.Intent
import app.resources3.HybridConfigHolder
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Call and SMS from the start: a tel: or sms: link followed in an in-app web page is taken by HybridInitTask's
 * interceptors, which open the dialer or the SMS app on the number. Robolectric's web view loads
 * nothing, so the test calls the page's web view client as the web view would on the link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class HybridCallSmsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aWebPagesTelAndSmsLinksOpenTheDialerAndTheSmsApp() {
        StartBackends.idleUntil("the hybrid set-up") { HybridConfigHolder.config.interceptors != null }
        val intent = Intent(app, DriverHybridActivity::class.java).putExtra("url", GlobalConfig.baseUrl + "/help")
        val page = Robolectric.buildActivity(DriverHybridActivity::class.java, intent).setup().get()
        val webView = page.mWebView!!
        val client = shadowOf(webView).webViewClient
        while (shadowOf(app).nextStartedActivity != null) continue

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0909111222"))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0909111222", dial.dataString)

        assertTrue(client.shouldOverrideUrlLoading(webView, "sms:0909111222"))
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:0909111222", sms.dataString)
    }
}
