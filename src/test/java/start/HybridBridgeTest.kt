package start

import android.content.Intent
import app.resources3.HybridConfigHolder
import bridge.typed.BridgeManager
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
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

/**
 * The hybrid container as the start's HybridInitTask sets it up: the app's web page gets the
 * task's bridge modules, and a page's call (zenbedex's blackbox, which takes no request) is
 * answered under its callback id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class HybridBridgeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aPageCallReachesTheStartsBridgeModules() {
        StartBackends.idleUntil("the hybrid set-up") { HybridConfigHolder.config.urlChecker is HybridInitTask.AllowedHostChecker }
        val intent = Intent(RuntimeEnvironment.getApplication(), DriverHybridActivity::class.java)
            .putExtra("url", "https://help.example.com/faq")
        val page = Robolectric.buildActivity(DriverHybridActivity::class.java, intent).setup().get()
        val webView = page.mWebView!!
        val bridge = shadowOf(webView).getJavascriptInterface(BridgeManager.JS_INTERFACE) as BridgeManager
        assertTrue(bridge.hasHandler("getZenbedexBlackbox"))

        // A page's bridge script sends an empty object as the data of a call without arguments.
        bridge.sendMsg("""{"handlerName":"getZenbedexBlackbox","callbackId":"cb_7","data":{}}""")
        var answer: String? = null
        StartBackends.idleUntil("the page's answer") {
            answer = shadowOf(webView).lastEvaluatedJavascript
            answer?.contains("cb_7") == true
        }
        assertTrue(answer, answer!!.contains("""{"callbackId":"cb_7","data":{"data":"","error":0,"errorMessage":""}}"""))
    }
}
