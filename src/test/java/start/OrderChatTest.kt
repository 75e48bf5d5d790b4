package start

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.permission4.CameraPermissions
import app.chat2.MsgListFragment
import backend.ConversationBackend
import chat2.ChatInfo
import com.dalveren.foody.driver.gallery.PhotoSelectorActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.vnchat.ui.FdChatDetailsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The chat with the customer: the app's chat route (/driver/chat, through the chat's route
 * interceptor, which asks the conversation service for the order's channel) opens the VN chat
 * page once; the page lists what the customer wrote, marks it seen, and a text the driver sends
 * reaches the conversation service and comes back in the list, the page's texts and buttons each
 * apart on the screen. Its photo button opens the photo picker on the phone's gallery.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class OrderChatTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aTextSentFromTheChatPageReachesTheServerAndComesBackInTheList() {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())

        val chats = ConversationBackend.of(StartBackends.backend)
        val chat = chats.open(StartBackends.PHONE, 1, "ORD-7")
        val asked = chats.post(1, "ORD-7", ConversationBackend.BUYER, 5001, "Lan", "Where are you?")

        while (shadowOf(app).nextStartedActivity != null) Unit
        // The order's service-type code 0 is the VN chat's service type 1.
        ChatUtils.gotoChatPage(ChatInfo(orderId = "ORD-7", serviceType = 0))
        var started: Intent? = null
        StartBackends.idleUntil("the chat page started") { started = shadowOf(app).nextStartedActivity; started != null }
        val open = started!!
        assertEquals(FdChatDetailsActivity::class.java.name, open.component!!.className)
        assertEquals("1", open.getStringExtra(FdChatDetailsActivity.SERVICE_TYPE))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull("the chat page started once", shadowOf(app).nextStartedActivity)
        val page = Robolectric.buildActivity(FdChatDetailsActivity::class.java, open).setup().get()
        val list = page.supportFragmentManager
            .findFragmentByTag(FdChatDetailsActivity.TAG_CHAT_FRAGMENT) as MsgListFragment
        StartBackends.idleUntil("the customer's message listed") { list.adapter.itemCount == 1 }
        assertEquals("Where are you?", list.adapter.getLastMessage()!!.message.content)
        StartBackends.idleUntil("the message marked seen") { chat.driverReadId == asked.get("id").asLong }

        // The page refuses sends within two seconds of the last one; a driver's typing takes longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        list.etSend.setText("On my way")
        list.sendTextMessage()
        StartBackends.idleUntil("the text at the server") { chat.messages.size == 2 }
        StartBackends.idleUntil("the send answered") { !list.isSending }
        val sent = chat.messages[1]
        assertEquals("On my way", sent.get("content").asString)
        assertEquals(ConversationBackend.DRIVER, sent.getAsJsonObject("sender").get("user_role").asInt)

        list.refresh()
        StartBackends.idleUntil("the list reloaded") {
            list.adapter.itemCount == 2 && list.adapter.getLastMessage()!!.message.id == sent.get("id").asLong
        }
        SettingsSteps.assertReadable(page.window.decorView)

        // The chat's photo button opens the photo picker, which shows the phone's gallery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        list.choosePhoto()
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(PhotoSelectorActivity::class.java.name, picker.component!!.className)
        shadowOf(app).grantPermissions(*CameraPermissions.PERMISSIONS)
        val gallery = Robolectric.buildActivity(PhotoSelectorActivity::class.java, picker).setup().get()
        val empty = gallery.findViewById<TextView>(R.id.tv_no_content)
        StartBackends.idleUntil("the gallery loaded") { empty.text.isNotEmpty() }
        assertEquals(gallery.getString(R.string.drc_album_empty_tips), empty.text.toString())
    }

}
