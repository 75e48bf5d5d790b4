package com.dalveren.foody.driver.vnchat

import app.chat.model.ChatMessage
import app.chat.model.MessageId
import app.chat.model.ThumbnailImage
import app.chat.wrapper.MessageWrapper
import app.chat2.ChatView
import com.dalveren.foody.driver.vnchat.network.model.FdChatMsgPushParser
import com.dalveren.foody.driver.vnchat.ui.FdMsgListPresenter
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The VN chat's messages: what a chat push carries becomes one message, and the chat page's list
 * groups messages by sender and day and splits a message into its text and its photos.
 */
@RunWith(RobolectricTestRunner::class)
class VnChatMessageTest {

    private fun parse(json: String): ChatMessage =
        FdChatMsgPushParser.fromJson(JsonParser().parse(json).asJsonObject)

    @Test
    fun aPushedImageMessageBecomesAPhotoOfItsSizeFromTheMerchant() {
        val message = parse(
            """{"id": 77, "message_type": 12, "message": "https://img/77.jpg", "send_time": "2026-12-15 10:00:00",
               "image_size": {"width": 640, "height": 480},
               "sender": {"uid": "9001", "name": "Shop", "userRoleId": "19", "avatar_url": "a.png"}}"""
        )

        assertEquals(77L, message.id)
        assertEquals("", message.content)
        assertEquals("https://img/77.jpg", message.photos!![0].url)
        assertEquals(640, message.photos!![0].width)
        assertEquals(480, message.photos!![0].height)
        assertEquals("2026-12-15 10:00:00", message.sentTime)
        assertEquals(9001L, message.sender.userId)
        assertEquals(3, message.sender.userType)
    }

    @Test
    fun aPushedTextWithoutRoleOrUsableIdKeepsItsTextAndFallsBack() {
        val message = parse(
            """{"id": 5, "message_type": 1, "content": "hello", "message": "other", "sentTime": "t",
               "sender": {"id": "abc", "name": "Buyer", "user_role": "x"}}"""
        )

        assertEquals("hello", message.content)
        assertEquals("t", message.sentTime)
        assertEquals(0L, message.sender.userId)
        assertEquals(0, message.sender.userType)
        assertTrue(message.photos.isNullOrEmpty())
    }

    private val noView = object : ChatView {
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showWarning(warning: String) {}
        override fun showNotice(message: String) {}
        override fun showMessage(message: String) {}
        override fun showErrorDefault() {}
        override fun showResult(result: Int, path: String) {}
        override fun showMessages(messages: ArrayList<MessageWrapper>) {}
        override fun scrollToMessage(position: Long) {}
        override fun refresh() {}
        override fun setEnabledState(enabled: Boolean) {}
    }

    private fun message(userId: Long, userType: Int, time: String, content: String, photos: Int = 0) =
        ChatMessage(
            1, 0,
            ArrayList((1..photos).map { ThumbnailImage("p$it", 10, 10, null) }),
            time, MessageId(userId, "", userType, "", null), 1
        ).apply { this.content = content }

    @Test
    fun theListGroupsBySenderAndDayAndSplitsTextFromPhotos() {
        val presenter = FdMsgListPresenter(noView).apply { driverUid = 42 }
        val first = message(7, 1, "2026-12-15 09:00:00", "hi")
        val sameSenderSameDay = message(7, 1, "2026-12-15 09:05:00", "there", photos = 2)
        val driverNextDay = message(42, 2, "2026-12-16 08:00:00", "ok")

        val lone = presenter.wrapMessages(first, null).single()
        assertFalse(lone.isEnabled)
        assertFalse(lone.isRead)

        val grouped = presenter.wrapMessages(sameSenderSameDay, first)
        assertEquals(listOf(1, 2, 2), grouped.map { it.position })
        assertTrue(grouped.all { it.isEnabled })
        assertEquals(listOf("p1", "p2"), grouped.drop(1).map { it.extraInfo!!.url })

        val own = presenter.wrapMessages(driverNextDay, sameSenderSameDay).single()
        assertFalse(own.isEnabled)
        assertTrue(own.isRead)
    }
}
