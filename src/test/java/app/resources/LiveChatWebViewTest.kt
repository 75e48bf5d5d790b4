package app.resources

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The live chat's web container as its screens build it: attach applies the settings and clients
 * and loads the page, the bridge hands messages to the page's script, and links the page must not
 * open itself go out through intents.
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatWebViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = LiveChatWebView.Builder(activity).setMixedContentEnabled("10002").build()

    @Test
    fun aPdfLinkOpensInTheViewerAndTheUserAgentNamesTheChatVersion() {
        view.attach(UrlSource("https://files.test/guide.pdf"))

        val webView = view.getView()!!
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://files.test/guide.pdf",
            shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString,
            webView.settings.userAgentString.endsWith(" LiveChat locale/id version=1 appver=0.0.1 rnver=0.0.1 livechatver=10002"))
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun aBridgeMessageReachesThePageAsOneQuotedLiteral() {
        view.attach(UrlSource("https://chat.test/"))

        view.dispatchMessage("a'b\\c")

        val script = shadowOf(view.getView()!!).lastEvaluatedJavascript
        assertTrue(script, script.contains("WebViewJavascriptBridge._handleMessageFromObjC('a\\'b\\\\c');"))
    }

    @Test
    fun aPhoneLinkOpensTheDialerAndAQueueSignalIsConsumed() {
        view.attach(UrlSource("https://chat.test/"))
        val webView = view.getView()!!
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0901234567"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0901234567", dial.dataString)

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://__WVJB_QUEUE_MESSAGE__/"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
