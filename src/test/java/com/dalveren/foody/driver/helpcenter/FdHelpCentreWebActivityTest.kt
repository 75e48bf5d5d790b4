package com.dalveren.foody.driver.helpcenter

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/**
 * The help centre page as the manifest declares it: a destination path opens that page of the
 * help centre, and without one the help centre's home opens.
 */
@RunWith(RobolectricTestRunner::class)
class FdHelpCentreWebActivityTest {

    private val home get() = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().helpCenterUrl

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    private fun openedPage(destPath: String): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), FdHelpCentreWebActivity::class.java)
            .putExtra(FdHelpCentreWebActivity.KEY_DESTINATION_PATH, destPath)
        val activity = Robolectric.buildActivity(FdHelpCentreWebActivity::class.java, intent).setup().get()
        val loaded = Uri.parse(shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        return loaded.buildUpon().clearQuery().build().toString()
    }

    @Test
    fun aDestinationPathOpensThatPageAndNoPathOpensTheHome() {
        assertEquals(home + "/faq/12", openedPage("/faq/12"))
        assertEquals(home, openedPage(""))
    }
}
