/*
 * Sets up the chat module and runs the chat-ready handshake with the server. init must run before
 * the rest: it initializes ChatContext from the config, initializes the condition tasks, then
 * starts the TCP service held by that context. sendChatReady suspends until ChatReadyListener gets
 * a reply. On success the listener clears pending badges and then resumes with the server
 * response; on error it resumes with a locally built ResponseCommon that carries the error code.
 */
package com.dalveren.foody.driver.im

import chat.ready.ChatReadyRequest
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.foody.driver.im.badge.ChatBadgeStore
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.foody.driver.im.business.conditiontask.ConditionTaskServiceInitTask
import com.dalveren.foody.driver.im.business.network.coreserver.processors.noti.ChatDeletedNotiProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.noti.ChatReadOnlyOptNotiProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.noti.ChatUpdateNotiProcessor
import com.dalveren.protocol.action.ResponseCommon
import im.ImConfig
import im.ImHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.chat3.ChatLogger
import app.network2.ResponseCallback
import app.notification.push.NotificationData
import app.common.result.ResultCode

object ChatSDK {

    /**
     * ChatContext.initialize runs first because okTcpService is read from ChatContext afterwards.
     */
    fun init(chatBridge: ImConfig) {
        ChatContext.initialize(chatBridge)
        ConditionTaskServiceInitTask.init()
        ChatContext.okTcpService.start()
    }

    /**
     * Wraps the handler so that each new message is mapped, parsed and filtered before it reaches
     * the callback.
     */
    fun setNewMsgCallback(callback: ImHandler) {
        ChatRepo.registerCallback(NewMsgObserver(callback))
    }

    internal fun getNotiProcessors(): List<NotificationData> {
        return listOf(
            ChatUpdateNotiProcessor(), ChatReadOnlyOptNotiProcessor, ChatDeletedNotiProcessor
        )
    }

    /**
     * requestId may be null and is passed unchanged into the request.
     */
    suspend fun sendChatReady(requestId: Int?): ResponseCommon {
        ConditionTaskServiceInitTask.onLoginUpdates()

        return suspendCoroutine { continuation ->
            val lastMsgBizId = ChatBadgeStore.lastMsgBizIdLiveData.value;
            // A null lastMsgBizId becomes an empty list; otherwise it becomes a one-element list.
            val request = ChatReadyRequest(
                requestId,
                ChatBadgeStore.lastMsgIdLiveData.value,
                false, false, lastMsgBizId?.let { listOf(it) } ?: emptyList())

            // The listener resumes the continuation once, from either onSuccess or onError.
            request.submit(ChatReadyListener(request, continuation))
        }
    }

    class ChatReadyListener(
        val request: ChatReadyRequest,
        val continuation: Continuation<ResponseCommon>
    ) : ResponseCallback<ResponseCommon> {
        override fun onSuccess(response: ResponseCommon) {
            ChatLogger.logLazy { "onSuccess() >>> send chat ready success" + ", rst.code[" + response.errcode + "]" }
            refreshBadges()
            continuation.resume(response);
        }

        override fun onError(err: ResultCode?) {
            ChatLogger.log("onFailure() >>> send chat ready failure, code:" + err?.code + " msg:" + err?.message)
            // If err is null, errcode falls back to TCPError.UNKNOWN.ordinal. Timestamp and msgid
            // are set to -1 to mark the reply as built locally.
            val build = ResponseCommon.Builder().requestid(
                request.requestIdHolder?.id).errcode(
                err?.code ?: TCPError.UNKNOWN.ordinal).timestamp(-1).msgid(-1).err_message("").debug_msg("").msg_opt(0)
                .build()

            continuation.resume(build);
        }
    }

    // Marks every chat waiting for a badge clear as read; any failure is swallowed.
    private fun refreshBadges() {
        // runCatching wraps the whole loop, so the first failing markRead skips the remaining
        // chats. onSuccess still reaches continuation.resume, so the caller does not stay
        // suspended.
        runCatching {
            ChatBadgeStore.chatsNeedClear.forEach {
                ChatRepo
                    .markRead(it.conversationId, it.lastMsgId, it.bizId)
            }
        }
    }
}
