package bridge.typed

import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.dalveren.foody.driver.hybrid.bridge.DidTapBackModule
import com.dalveren.foody.driver.hybrid.bridge.LogModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's bridge calls, posted to the interface the bridge puts on the web view, reach the app's modules. */
@RunWith(RobolectricTestRunner::class)
class BridgeManagerTest {
    private lateinit var webView: WebView
    private lateinit var page: BridgeManager
    private var backs = 0

    @Before
    fun attach() {
        val context = RuntimeEnvironment.getApplication()
        webView = WebView(context)
        BridgeManager.Builder()
            .addModule(LogModule(context))
            .addModule(DidTapBackModule(context) { backs++ })
            .build()
            .attach(webView)
        page = shadowOf(webView).getJavascriptInterface(BridgeManager.JS_INTERFACE) as BridgeManager
    }

    private fun call(message: String): String? {
        page.sendMsg(message)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun answerGoesBackToThePageUnderTheCallbackId() {
        val script = call("""{"handlerName":"log","callbackId":"cb_1","data":{"tag":"order","data":{"step":"pickup"}}}""")!!

        assertTrue(script, script.startsWith("if(typeof(WebViewJavascriptBridge) != 'undefined'){WebViewJavascriptBridge._handleMessageFromObjC('"))
        assertTrue(script, script.contains("""{"callbackId":"cb_1","data":{"error":0,"""))
    }

    @Test
    fun moduleRulesDecideTheAnswer() {
        val script = call("""{"handlerName":"log","callbackId":"cb_2","data":{"tag":"","data":{}}}""")!!

        assertTrue(script, script.contains(""""callbackId":"cb_2","data":{"error":1,"""))
        assertTrue(script, script.contains(""""errorMessage":"Tag is required""""))
    }

    @Test
    fun callWithoutAnswerRunsTheModule() {
        call("""{"handlerName":"didTapBack","callbackId":"cb_3"}""")

        assertEquals(1, backs)
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun unknownHandlerAndUnreadableMessageAreDropped() {
        assertNull(call("""{"handlerName":"noSuchHandler","callbackId":"cb_4","data":{}}"""))
        assertNull(call("not json"))
    }

    @Test
    fun dataNotOfTheModulesRequestIsDropped() {
        assertNull(call("""{"handlerName":"log","callbackId":"cb_5","data":"order"}"""))
    }
}
