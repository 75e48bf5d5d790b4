package com.dalveren.foody.driver.hybrid

import android.content.Intent
import android.os.Looper
import app.resources3.HybridConfigHolder
import com.dalveren.android.hybrid.config.HybridConfig
import com.dalveren.android.hybrid.interceptor.PhoneDialUrlInterceptor
import hybrid.config.api.FeatureSwitch
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's web page opens its "url" extra when the configured hosts allow it, and hands tel: links to the dialer. */
@RunWith(RobolectricTestRunner::class)
class DriverHybridActivityTest {

    @After
    fun resetConfig() {
        HybridConfigHolder.config = HybridConfig()
    }

    private fun open(url: String): DriverHybridActivity {
        // The app's start initialises the store that the page's font scale is read from.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        HybridConfigHolder.config = HybridConfig.Builder()
            .urlChecker(object : FeatureSwitch {
                override fun isEnabled(url: String) = url.startsWith("https://help.example.com/")
            })
            .interceptors(listOf(PhoneDialUrlInterceptor()))
            .build()
        val intent = Intent(RuntimeEnvironment.getApplication(), DriverHybridActivity::class.java)
            .putExtra("url", url)
        return Robolectric.buildActivity(DriverHybridActivity::class.java, intent).setup().get()
    }

    /** The page is loaded after the cookies are set off the main thread. */
    private fun loadedUrl(activity: DriverHybridActivity): String? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity.mWebView).lastLoadedUrl?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun opensAnAllowedPageAndSendsTelLinksToTheDialer() {
        val activity = open("https://help.example.com/faq")
        assertEquals("https://help.example.com/faq", loadedUrl(activity))

        assertTrue(activity.shouldOverrideUrlLoading(activity.mWebView, "tel:0123"))
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0123", dial.dataString)
    }

    @Test
    fun leavesAPageOutsideTheAllowedHostsUnloaded() {
        val activity = open("https://other.example.org/")
        assertNull(loadedUrl(activity))
    }
}
