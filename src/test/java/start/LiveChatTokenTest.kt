package start

import android.os.Looper
import android.webkit.WebView
import backend.HelpCenterBackend
import bridge.typed.BridgeManager
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.sz.library.livechat.DefaultLiveChatActivity
import com.google.gson.JsonParser
import java.time.Duration
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.SettingsSteps.allViews

/**
 * J12's live chat: the help centre's JS opens the chat page (LiveChat.openChatPage), and the chat
 * page's script asks its bridge for the access token (liveChatGetToken). The app fetches it from
 * the partner API (ServerUrls.partnerUrl, which the API base URL's setting points at the backend
 * stand-in) and hands the page the token the backend issued for the logged-in driver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class LiveChatTokenTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theChatPageGetsATokenIssuedForTheDriver() {
        val main = SettingsSteps.openMain()
        StartBackends.idleUntil("the home's React context") { main.reactContext?.hasActiveCatalystInstance() == true }
        while (shadowOf(main.application).nextStartedActivity != null) Unit
        JsHost.call(main.reactContext!!.catalystInstance.getNativeModule("LiveChat")!!, "openChatPage", "{\"from\":\"help_centre\"}")
        val open = StartBackends.nextStarted(main)
        assertEquals(DefaultLiveChatActivity::class.java.name, open.component!!.className)

        val page = Robolectric.buildActivity(DefaultLiveChatActivity::class.java, open).setup().get()
        val webView = page.window.decorView.allViews().filterIsInstance<WebView>().single()
        val bridge = shadowOf(webView).getJavascriptInterface(BridgeManager.JS_INTERFACE) as BridgeManager
        bridge.sendMsg("{\"handlerName\":\"liveChatGetToken\",\"callbackId\":\"token_1\"}")
        // The page's views wait for frames, which come as the clock moves.
        StartBackends.idleUntil("the token at the page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(webView).lastEvaluatedJavascript?.contains("token_1") == true
        }

        val script = shadowOf(webView).lastEvaluatedJavascript
        val message = JsonParser.parseString(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')"))).asJsonObject
        val answer = message.getAsJsonObject("data")
        assertEquals(0, answer.get("error").asInt)
        val token = answer.getAsJsonObject("response").getAsJsonObject("data").get("access_token").asString
        assertEquals(StartBackends.PHONE, HelpCenterBackend.of(StartBackends.backend).tokens[token])
    }
}
