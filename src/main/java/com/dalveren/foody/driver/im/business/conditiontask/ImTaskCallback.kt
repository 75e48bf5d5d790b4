/*
 * Reacts to the lifecycle events of a send-chat request by loading the stored message with the
 * same request ID, moving its status and saving it through ChatRepo. Every callback runs its work
 * through launchGlobalB and returns quietly when no stored message matches. An image message
 * passes a conversion stage and an upload stage, each success advancing imageState and rerunning
 * the same task, before its final success marks it sent like a text message. Success and failure
 * both refresh the conversation's failed-message badge, and only success removes the task from the
 * IM service.
 */
package com.dalveren.foody.driver.im.business.conditiontask

import app.pritadex.PritaDex
import app.chat.db.ChatMessageEntity as ChatMsgEntity
import app.chat.db.isImageMessage
import app.chat.db.isTextMessage
import app.chat3.ChatLogger
import chatres.R
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.foody.driver.im.badge.ChatBadgeStore
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.foody.driver.im.business.network.error.ServerException
import com.dalveren.protocol.action.Errcode
import com.dalveren.protocol.action.ResponseCommon
import app.im.chat.ImSendChatRequest
import kotlin.math.abs

class ImTaskCallback : PritaDex<ImSendChatRequest, ResponseCommon> {

    override fun onSuccess(req: ImSendChatRequest, resp: ResponseCommon) {
        launchGlobalB {
            val msg = ChatRepo.getMsgByOrderId(req.requestID) ?: return@launchGlobalB
            when {
                msg.isImageMessage() -> {
                    // Image state: 1 = convert step, 2 = upload step, 0 = final send
                    when (msg.imageState) {
                        0 -> {
                            ChatLogger.log("Img sent success, update status.", msg.requestId)
                            markSuccess(msg, resp)
                        }
                        1 -> {
                            // The new stage is saved before the rerun, so the next success
                            // callback, which reloads the message by request ID, treats that
                            // success as the upload step.
                            msg.imageState = 2
                            ChatRepo.saveMsgArrayToDb(msg)
                            ChatLogger.log("Img convert success, reRun task.", msg.requestId)
                            ConditionServices.getImService().reRunTask(msg.requestId)
                        }
                        2 -> {
                            msg.imageState = 0
                            ChatRepo.saveMsgArrayToDb(msg)
                            ChatLogger.log("Img upload success, reRun task.", msg.requestId)
                            ConditionServices.getImService().reRunTask(msg.requestId)
                        }
                    }
                }
                // Messages that are neither image nor text are left untouched on success.
                msg.isTextMessage() -> {
                    ChatLogger.log("Text sent success, update status.", msg.requestId)
                    markSuccess(msg, resp)
                }
            }
        }
    }

    override fun onFailure(req: ImSendChatRequest, error: Exception) {
        launchGlobalB {
            val msg = ChatRepo.getMsgByOrderId(req.requestID) ?: return@launchGlobalB
            // 0 = sent successfully
            if(msg.status == 0) {
                ChatLogger.logLazy { "Msg status is success, skip mark failed option." }
                return@launchGlobalB
            }
            ChatLogger.log("Msg sent failed, update status.", msg.requestId)
            markFailed(msg, error)
        }
    }

    override fun onCancelled(req: ImSendChatRequest) {
        launchGlobalB {
            val msg = ChatRepo.getMsgByOrderId(req.requestID) ?: return@launchGlobalB
            ChatLogger.log("Msg send timeout, update status.", msg.requestId)
            // No exception is passed, so a cancelled send always ends with the generic failed
            // status 2.
            markFailed(msg)
        }
    }

    override fun onSent(req: ImSendChatRequest) {
        launchGlobalB {
            val msg = ChatRepo.getMsgByOrderId(req.requestID) ?: return@launchGlobalB
            ChatLogger.logLazy(msg.requestId) { "IMServiceSendChatReq ${req.requestID} has been dispatched." }
            // 1 = pending
            if(msg.status != 1) {
                ChatLogger.logLazy(msg.requestId) { "Reset msg status from ${msg.status} to PENDING." }
                msg.timestamp = ChatContext.utc()
                markPending(msg)
            }
        }
    }

    private suspend fun markPending(msg: ChatMsgEntity) {
        msg.status = 1
        ChatRepo.saveMsgArrayToDb(msg)
    }

    private suspend fun markSuccess(
        msg: ChatMsgEntity,
        resp: ResponseCommon,
    ) {
        msg.status = 0
        adjustTimestamp(msg, resp)
        // The server's message ID and options replace the local values only when the response
        // carries them.
        resp.msgid?.let {
            msg.messageId = it
        }
        resp.msg_opt?.let {
            msg.opt = it
        }
        ChatLogger.logLazy(msg.requestId) { "Send text msg success" }
        ChatRepo.saveMsgArrayToDb(msg)
        // This runs after the message ID is copied, since the conversation's last message ID is
        // taken from it.
        saveMessage(msg)
        updateFailedCount(msg)
        ConditionServices.getImService().removeTask(msg.requestId)
    }

    private suspend fun markFailed(msg: ChatMsgEntity, e: Exception? = null) {
        // Status 5 marks the cancel-order warning, 4 any other server error, and 2 non-server
        // exceptions or a missing exception.
        if (e is ServerException) {
            when (e.code) {
                Errcode.CHAT_CANCELORDER_WARNING.value -> {
                    msg.status = 5
                }
                else -> {
                    msg.status = 4
                }
            }
            val message = e.message
            // A non-blank server message becomes the error text, a null one falls back to the
            // localized string, and an empty or blank one leaves the existing error text
            // unchanged.
            if(message?.isNotEmpty() == true && message.isNotBlank()) {
                msg.errorContent = message
            }
            if(message == null) {
                msg.errorContent = ChatContext.context.getString(R.string.foody_chat_send_fail_error)
            }
        } else {
            msg.status = 2
        }
        ChatRepo.saveMsgArrayToDb(msg)
        updateFailedCount(msg)
    }

    // Takes the server time when the local timestamp is off by more than a minute.
    private fun adjustTimestamp(msg: ChatMsgEntity, resp: ResponseCommon): ChatMsgEntity {
        resp.timestamp?.let {
            // The server timestamp is in seconds and the local one in milliseconds; local 500000
            // against server 430 gives a margin of 70000, which exceeds 60000, so 430000 is kept.
            val margin = abs(msg.timestamp - it * 1000L)
            ChatLogger.log("Local db timestamp: ${msg.timestamp}, server timestamp: ${it * 1000L}, margin: ${margin}")
            if(margin > 1000L * 60) {
                msg.timestamp = it * 1000L
            }
        }
        return msg
    }


    private suspend fun updateFailedCount(msg: ChatMsgEntity) {
        // When the repository returns no count, the badge is not updated.
        val count = ChatRepo.getFailedMsgCount(msg.conversationId) ?: return
        ChatBadgeStore.onSendFail(msg.conversationId, msg.bizId, count)
    }


    private suspend fun saveMessage(msg: ChatMsgEntity) {
        ChatRepo.updateConversationLastMsgId(
            msg.conversationId,
            msg.messageId,
            msg.bizId
        )
    }
}
