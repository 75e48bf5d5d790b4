/*
 * Converts stored chat database rows into message objects for display. parseMessage picks a
 * decoder by the row's type and uses CoreServer.wire to decode the row's byte content into a text,
 * image or notification message. It falls back to parseGeneralText when the type is unknown, when
 * decoding throws, or when a notification type is not one of the accepted ones. Shared row fields
 * are then copied onto whichever message was built. parseMessages applies this to each row and
 * keeps the input order.
 */
package com.dalveren.foody.driver.im.message

import app.chat.db.ChatMessageEntity
import app.debug.AppContextHolder
import app.log3.LogManager
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType
import com.dalveren.protocol.shop.ChatTextInfo
import driver.chat.message.ChatImageMessage
import driver.chat.message.ChatMessage2 as ChatMessage
import driver.chat.message.ChatNotificationMessage
import driver.chat.message.ChatTextMessage
import res.ChatStrings

object ChatMessageParser {

    fun parseMessage(dbMsg: ChatMessageEntity): ChatMessage {
        val chatMsg = run {
            val type = dbMsg.type
            if (type == ChatMessageType.MSG_TYPE_TEXT.value) {
                try {
                    // A null content array gives a length of 0 here. Any exception from decoding
                    // is caught below and turned into the fallback text.
                    val textInfo: ChatTextInfo = CoreServer.wire.parseFrom(dbMsg.content, 0, dbMsg.content?.size ?: 0, ChatTextInfo::class.java)
                    ChatTextMessage().also {
                        it.text = textInfo.text
                    }
                } catch (e: Exception) {
                    // Failures are only logged at info level, so a corrupt row still renders as
                    // the unsupported-message text and parsing of the other rows goes on.
                    LogManager.logInfo("ChatMessageParser") { e.toString() }
                    parseGeneralText(dbMsg)
                }
            } else if (type == ChatMessageType.MSG_TYPE_IMAGE.value) {
                try {
                    val imageInfo: ChatImageInfo = CoreServer.wire.parseFrom(dbMsg.content, 0, dbMsg.content?.size
                            ?: 0, ChatImageInfo::class.java)
                    ChatImageMessage().also {
                        // With imageState 0, both URLs go through chatImageService.resolveUrl.
                        // Other states use the stored URLs directly; see the two resolve helpers.
                        it.previewUrl = resolveImageUrl(imageInfo, dbMsg.imageState)
                        it.imageUrl = resolveThumbUrl(imageInfo, dbMsg.imageState)
                        it.setReadStatus(imageInfo.thumbWidth.toInt())
                        it.setSendStatus(imageInfo.thumbHeight.toInt())
                        // Any imageState other than 0, such as 1, 2 or a negative value, sets
                        // selected to true.
                        it.selected = dbMsg.imageState != 0
                    }
                } catch (e: Exception) {
                    LogManager.logInfo("ChatMessageParser") { e.toString() }
                    parseGeneralText(dbMsg)
                }
            } else if (type == ChatMessageType.MSG_TYPE_NOTIFICATION.value) {
                try {
                    val notificationInfo = CoreServer.wire.parseFrom(dbMsg.content, 0, dbMsg.content?.size
                            ?: 0, ChatNotificationInfo::class.java)
                    // Only these four notification types become notification messages. Any other
                    // decoded type, including one added later, shows as the fallback text.
                    if (!listOf(
                                    ChatNotificationType.NOTI_TYPE_ORDER_DELIVERED,
                                    ChatNotificationType.NOTI_TYPE_ORDER_CANCELED,
                                    ChatNotificationType.NOTI_TYPE_CHAT_ENDED,
                                    ChatNotificationType.NOTI_TYPE_REMINDER
                            ).contains(notificationInfo.notification_type)
                    ) {
                        parseGeneralText(dbMsg)
                    } else {
                        ChatNotificationMessage().also {
                            it.notificationType = notificationInfo.notification_type.value
                            it.title = notificationInfo.notification_for_sender
                            it.subtitle = notificationInfo.notification_for_receiver
                            it.body = notificationInfo.notification_for_sender_formatted
                            it.action = notificationInfo.notification_for_receiver_formatted
                        }
                    }

                } catch (e: Exception) {
                    LogManager.logInfo("ChatMessageParser") { e.toString() }
                    parseGeneralText(dbMsg)
                }
            } else {
                parseGeneralText(dbMsg)
            }
        }.also {
            it.status = dbMsg.status
            it.content = dbMsg.rowId.toString()
            // read = true if it's msg sent by current user
            it.read = dbMsg.fromUserId == ChatContext.currentUid()
            it.serverId = dbMsg.timestamp
            it.extra = dbMsg.requestId
            it.retryCount = dbMsg.opt
            it.timestamp = dbMsg.messageId
            it.unreadCount = dbMsg.bizId
            it.localId = dbMsg.conversationId
        }
        return chatMsg
    }

    fun parseMessages(dbMsg: List<ChatMessageEntity>): List<ChatMessage> {
        // The list is sized to the row count up front. An empty input returns an empty list.
        val messages = ArrayList<ChatMessage>(dbMsg.size)
        dbMsg.map { parseMessage(it) }.forEach {
            messages.add(it)
        }
        return messages
    }


    private fun resolveImageUrl(imgInfo: ChatImageInfo, state: Int): String {
        // State 0 passes imageUrl through the image service. Every other state, including 1 and 2,
        // returns the stored imageUrl unchanged.
        return when (state) {
            0 -> ChatContext.chatImageService.resolveUrl(
                    imgInfo.imageUrl
            )
            1 -> imgInfo.imageUrl
            2 -> imgInfo.imageUrl
            else -> imgInfo.imageUrl
        }
    }

    private fun resolveThumbUrl(imgInfo: ChatImageInfo, state: Int): String {
        // State 0 resolves thumbUrl through the service and state 2 returns the stored thumbUrl.
        // State 1 and any unlisted state return the full imageUrl instead of the thumbnail.
        return when (state) {
            0 -> ChatContext.chatImageService.resolveUrl(
                    imgInfo.thumbUrl
            )
            1 -> imgInfo.imageUrl
            2 -> imgInfo.thumbUrl
            else -> imgInfo.imageUrl
        }
    }

    // Fallback text message for unknown or unparsable message content
    private fun parseGeneralText(dbMsg: ChatMessageEntity): ChatTextMessage {
        val textContent = ChatTextMessage()
        // Needs an application context to load the localized default tip. It is loaded even when
        // the decoded text is used in the end.
        val ctx = AppContextHolder.requireContext()
        val defaultTip = ctx.getString(ChatStrings.foody_chat_unsupport_msg)
        if (dbMsg.unsupportedInfo == null) {
            textContent.text = defaultTip
            return textContent
        }
        // This decode is not wrapped in a try, so an exception thrown here leaves parseMessage
        // instead of being logged.
        val textInfo: ChatGeneralText? = CoreServer.wire.parseFrom(dbMsg.unsupportedInfo, ChatGeneralText::class.java)
        if (textInfo == null) {
            textContent.text = defaultTip
            return textContent
        }
        // A null or empty decoded text still yields the default tip, so the result never carries
        // an empty string.
        textContent.text = if (textInfo.text?.isNotEmpty() == true) textInfo.text else defaultTip
        return textContent
    }



}
