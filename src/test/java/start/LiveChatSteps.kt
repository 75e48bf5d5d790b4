package start

import android.os.Looper
import android.webkit.WebView
import bridge.typed.BridgeManager
import com.dalveren.sz.library.livechat.DefaultLiveChatActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.SettingsSteps.allViews

/** What the live-chat start tests share: the chat page the help centre's JS opens, and its bridge. */
object LiveChatSteps {

    /** The logged-in home's JS opens the chat page (LiveChat.openChatPage): the page's web view. */
    fun openChatPage(): WebView {
        val main = SettingsSteps.openMain()
        StartBackends.idleUntil("the home's React context") { main.reactContext?.hasActiveCatalystInstance() == true }
        while (shadowOf(main.application).nextStartedActivity != null) Unit
        JsHost.call(main.reactContext!!.catalystInstance.getNativeModule("LiveChat")!!, "openChatPage", "{\"from\":\"help_centre\"}")
        val open = StartBackends.nextStarted(main)
        assertEquals(DefaultLiveChatActivity::class.java.name, open.component!!.className)
        val page = Robolectric.buildActivity(DefaultLiveChatActivity::class.java, open).setup().get()
        return page.window.decorView.allViews().filterIsInstance<WebView>().single()
    }

    /** The bridge the page's script sends its messages to. */
    fun bridge(webView: WebView) = shadowOf(webView).getJavascriptInterface(BridgeManager.JS_INTERFACE) as BridgeManager

    /** Lets frames come (the page's views wait for them) until the page gets its answer under [callbackId]: the answer's data. */
    fun answer(webView: WebView, callbackId: String): JsonObject {
        StartBackends.idleUntil("the answer $callbackId at the page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(webView).lastEvaluatedJavascript?.contains(callbackId) == true
        }
        val script = shadowOf(webView).lastEvaluatedJavascript
        return JsonParser.parseString(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")))
            .asJsonObject.getAsJsonObject("data")
    }
}
