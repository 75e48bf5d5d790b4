package start

import android.content.Intent
import android.os.Looper
import app.resources3.HybridConfigHolder
import bridge.typed.BridgeManager
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A web page's bridge call to a module of HybridInitTask's set (getZenbedexBlackbox), posted to the
 * bridge the app's web page puts on its web view, is answered under the page's callback id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class HybridBridgeStartTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aWebPagesZenbedexCallIsAnsweredUnderItsCallbackId() {
        StartBackends.idleUntil("the hybrid set-up") { HybridConfigHolder.config.moduleProvider.createModules(app).isNotEmpty() }
        val intent = Intent(app, DriverHybridActivity::class.java).putExtra("url", GlobalConfig.baseUrl + "/help")
        val page = Robolectric.buildActivity(DriverHybridActivity::class.java, intent).setup().get()
        val webView = page.mWebView!!
        val bridge = shadowOf(webView).getJavascriptInterface(BridgeManager.JS_INTERFACE) as BridgeManager

        bridge.sendMsg("""{"handlerName":"getZenbedexBlackbox","callbackId":"cb_7","data":{}}""")
        // The answer is a plain main-thread message: it waits behind the page's layout pass (a
        // sync barrier) until the next frame, which comes as time passes, as on a phone.
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(webView).lastEvaluatedJavascript?.contains("cb_7") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.contains(""""callbackId":"cb_7","data":{"data":"","error":0"""))
    }
}
