package app.chat.db

import app.debug.AppContextHolder
import com.dalveren.foody.driver.im.ChatContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat database as ChatDbProvider opens it for the current user: its two DAOs store rows and
 * read them back through the schema Room creates. */
@RunWith(RobolectricTestRunner::class)
class ChatDbProviderTest {

    @Test
    fun storedConversationFindsItsLastMessage() = runBlocking {
        // The application does these at start and at login.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        ChatContext.currentUid = { 7L }
        val db = ChatDbProvider.getChatDb()!!
        val messages = db.getMsgDao()!!
        messages.insert(ChatMessageEntity(messageId = 101, conversationId = 5, textContent = "hello", requestId = "r1"))
        messages.insert(ChatMessageEntity(messageId = 102, conversationId = 5, textContent = "bye", requestId = "r2"))
        db.getConversationDao()!!.insert(DbConversation(conversationId = 5, lastMsgId = 102, orderId = "o-1"))

        val last = messages.findLastMessagesByConversationIds(setOf(5L, 6L))
        assertEquals(listOf("bye"), last.map { it.textContent })
        assertEquals(101L, messages.findByRequestId("r1")?.messageId)
        assertEquals(1, messages.countMessages(5, 1))
        assertEquals(5L, db.getConversationDao()!!.findByOrderId("o-1", 1)?.conversationId)
    }
}
