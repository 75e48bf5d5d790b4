package com.dalveren.foody.driver.helpcenter

import android.content.Intent
import android.os.Looper
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-house customer service page as the manifest declares it: its web view answers the page's links with the in-house navigate bridge. */
@RunWith(RobolectricTestRunner::class)
class InHouseCustomServiceWebActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun thePageOpensItsUrlInTheHelpCentreWebViewWithTheInHouseNavigateBridge() {
        val intent = Intent(RuntimeEnvironment.getApplication(), InHouseCustomServiceWebActivity::class.java)
            .putExtra("url", "https://help.example/cs")
        val activity = Robolectric.buildActivity(InHouseCustomServiceWebActivity::class.java, intent).setup().get()

        val webView = activity.mWebView
        assertTrue(webView is HelpCenterWebView)
        val navigateTag = InHouseNavigateModuleImpl(activity).tag
        assertTrue(webView!!.mWebBridge!!.hasHandler(navigateTag))
    }

    @Test
    fun aNavigateCallWithoutAUrlOpensNothing() {
        val activity = Robolectric.buildActivity(InHouseCustomServiceWebActivity::class.java).setup().get()
        InHouseNavigateModuleImpl(activity).processLink(null, null)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLinkFromThePageOpensTheNextPageForTheResultThePageChecks() {
        val activity = Robolectric.buildActivity(InHouseCustomServiceWebActivity::class.java).setup().get()
        InHouseNavigateModuleImpl(activity).processLink("https://help.example/next", null)
        // ARouter runs the route through its interceptors on its own threads first.
        var started = shadowOf(activity).nextStartedActivityForResult
        repeat(100) {
            if (started == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                started = shadowOf(activity).nextStartedActivityForResult
            }
        }
        assertEquals(2954, started?.requestCode)
    }
}
