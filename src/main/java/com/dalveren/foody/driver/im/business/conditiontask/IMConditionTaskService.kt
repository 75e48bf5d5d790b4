/*
 * Sends image and text chat messages through the inherited request dispatcher. Each send creates a
 * fresh RequestIdHolder and builds an ImSendChatRequest from its id. It then asks accept whether
 * to drop the request. If the request is kept, the send fills a ChatMessageEntity from
 * buildMessage with type-specific content, saves it through ChatRepo, then dispatches the request.
 * The result is the saved entity, or null when the request was discarded.
 */
package com.dalveren.foody.driver.im.business.conditiontask

import app.chat.db.ChatMessageEntity
import app.chat3.ChatLogger
import app.dispatch.RequestDispatcher
import app.im.chat.ImSendChatRequest
import app.network8.RequestIdHolder
import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatTextInfo
import app.detector.DetectorConfig

class IMConditionTaskService(mAdapter: IMRequestAdapter) :
    RequestDispatcher<ImSendChatRequest, ResponseCommon>(mAdapter) {

    fun buildMessage(
        conversationId: Long,
        requestId: RequestIdHolder,
        bizId: Int,
    ): ChatMessageEntity {
        val msg = ChatMessageEntity()
        msg.fromUserId = userId.toLong()
        msg.status = 1
        msg.conversationId = conversationId
        msg.bizId = bizId
        msg.timestamp = ChatContext.utc.invoke()
        msg.messageId = msg.timestamp
        // The stored row carries the same id as the ImSendChatRequest built from this holder,
        // linking the two.
        msg.requestId = requestId.id
        return msg
    }

    /**
     * Read from ChatContext on every access, so it follows the current login.
     */
    val userId: String
        get() = ChatContext.currentUid.invoke().toString()


    suspend fun sendImageMessage(imageUrl: String, conversationId: Long, bizId: Int): ChatMessageEntity? {
        val requestId = RequestIdHolder()
        val request = ImSendChatRequest(requestId.id)
        // A true result from accept means discard: nothing is built, saved or dispatched.
        if (accept(request)) {
            ChatLogger.log("Send img msg, discard.", requestId.id)
            return null
        }

        val msg = buildMessage(conversationId, requestId, bizId)
        msg.type = ChatMessageType.MSG_TYPE_IMAGE.value
        msg.imageState = 1
        // The thumbnail URL is the image URL with "_tn" appended, e.g. "a.jpg" becomes "a.jpg_tn".
        // It is sized to the detector's default crop width and height.
        msg.content = ChatImageInfo.Builder()
            .imageUrl(imageUrl)
            .thumbUrl(imageUrl + "_tn")
            .thumbWidth(DetectorConfig.defaultConfig.cropWidth)
            .thumbHeight(DetectorConfig.defaultConfig.cropHeight)
            .build()
            .toByteArray()

        ChatLogger.log("Send img msg, save to local db.", requestId.id)
        ChatRepo.saveMsgToDb(msg)
        // Called only after saveMsgToDb returns, so the row is written before the request is
        // handed on.
        dispatch(request, true)
        return msg
    }

    suspend fun sendTextMessage(text: String, conversationId: Long, bizId: Int): ChatMessageEntity? {
        val requestId = RequestIdHolder()
        val request = ImSendChatRequest(requestId.id)
        if (accept(request)) {
            ChatLogger.log("Send text msg, discard.", requestId.id)
            return null
        }

        val msg = buildMessage(conversationId, requestId, bizId)
        msg.type = ChatMessageType.MSG_TYPE_TEXT.value
        msg.content = ChatTextInfo.Builder().text(text).build().toByteArray()
        // Keeps the plain text next to the encoded content bytes.
        msg.textContent = text

        ChatLogger.log(
            "Send text msg, save to local db, timestamp: " + msg.timestamp,
            requestId.id
        )
        ChatRepo.saveMsgToDb(msg)
        dispatch(request, true)
        return msg
    }
}
