package com.dalveren.foody.driver.im

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder
import app.wire.MessageListener
import com.dalveren.protocol.action.ChatMsg
import kotlinx.coroutines.Job
import okio.ByteString
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat page's model takes arrived messages from the callback all chats share. */
@RunWith(RobolectricTestRunner::class)
class BaseChatViewModelTest {

    @Test
    fun aMessageForAnotherConversationIsNotShown() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        ChatContext.currentUid = { 7L }
        val model = BaseChatViewModel()
        model.conversationId = 5
        val listener = BaseChatViewModel::class.java.getDeclaredField("repoListener")
            .apply { isAccessible = true }.get(model) as MessageListener

        val msg = ChatMsg.Builder().msgid(101L).from_userid(9L).type(0)
            .content(ByteString.encodeUtf8("hi")).conversation_id(6L).build()
        listener.onMessage(msg)
        val jobs = model.viewModelScope.coroutineContext[Job]!!
        while (jobs.children.any { it.isActive }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertNull(model.newMessageData.value)
        model.onCleared()
    }
}
