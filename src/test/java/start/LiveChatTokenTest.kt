package start

import backend.HelpCenterBackend
import com.dalveren.foody.driver.global.DriverApplication
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Live chat: the help centre's JS opens the chat page (LiveChat.openChatPage), and the chat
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
        val webView = LiveChatSteps.openChatPage()
        LiveChatSteps.bridge(webView).sendMsg("{\"handlerName\":\"liveChatGetToken\",\"callbackId\":\"token_1\"}")
        val answer = LiveChatSteps.answer(webView, "token_1")
        assertEquals(0, answer.get("error").asInt)
        val token = answer.getAsJsonObject("response").getAsJsonObject("data").get("access_token").asString
        assertEquals(StartBackends.PHONE, HelpCenterBackend.of(StartBackends.backend).tokens[token])
    }
}
