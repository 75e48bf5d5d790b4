package com.dalveren.foody.driver.hybrid

import android.content.Intent
import android.os.Looper
import app.debug.AppContextHolder
import bridge.typed.BridgeManager
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web container as the start's HybridInitTask sets it up: a page on the app's own domain
 * loads, and a bridge call the page posts reaches the task's module through the page's
 * dispatcher and is answered under its callback id.
 */
@RunWith(RobolectricTestRunner::class)
class HybridBridgeStartTest {

    @Test
    fun pageOnTheAppsDomainGetsItsBridgeCallAnswered() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        HybridInitTask.instance.run()

        val url = "https://help.${GlobalConfig.instance.DOMAIN}/faq"
        val intent = Intent(app, DriverHybridActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(DriverHybridActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.mWebView)
        var tries = 0
        while (web.lastLoadedUrl == null && ++tries < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(url, web.lastLoadedUrl)

        // The page's JS: WebViewJavascriptBridge.callHandler("getAppInfo", {}, callback).
        val page = web.getJavascriptInterface(BridgeManager.JS_INTERFACE) as BridgeManager
        page.sendMsg("""{"handlerName":"getAppInfo","callbackId":"cb_9","data":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val answer = web.lastEvaluatedJavascript!!
        assertTrue(answer, answer.contains("""{"callbackId":"cb_9","data":{"error":0,"""))
        assertTrue(answer, answer.contains("deviceID"))
    }
}
