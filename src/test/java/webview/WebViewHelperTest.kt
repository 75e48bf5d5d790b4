package webview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewHelperTest {

    @Test
    fun bindViewShowsTheWebViewInAPopupOverTheLinkView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = View(activity)
        activity.setContentView(link)
        val helper = WebViewHelper(activity)
        helper.webView = WebView(activity)

        helper.bindView(link)
        shadowOf(Looper.getMainLooper()).idle()

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertSame(helper.webView, popup.contentView)
        assertTrue(popup.isShowing)
    }
}
