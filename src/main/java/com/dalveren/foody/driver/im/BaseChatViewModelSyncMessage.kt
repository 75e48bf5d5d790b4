/*
 * Pulls new chat messages in two network steps: first the ids after a cursor, then the content of
 * ids not yet held, which is saved to the database before the list is reloaded. The shared cursor
 * object keeps the set of valid request ids and records each id response.
 */
package com.dalveren.foody.driver.im

import app.chat.db.ChatMsgMapper
import app.chat3.ChatLogger
import chat.ready.ChatMsgQuery
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.foody.driver.im.business.network.coreserver.models.GetChatMessageIdsRequest

/**
 * 依次调用获取消息ID和获取消息内容
 */
suspend fun BaseChatViewModel.syncMessage(limit: Int, cursor: Long) {
    ChatLogger.log("Sync message, limit:$limit, cursor: $cursor, convId: $conversationId")
    val request =
        GetChatMessageIdsRequest(conversationId, cursor, limit, false, bizId)
    // The id is registered before the call so its response is recognised, and unregistered below
    // when no response arrives.
    chatCursor.addValidRequestId(request.requestIdHolder.id)
    val chatMsgSynResponse = ChatRepo.fetchChatMsgIds(request)
    if (chatMsgSynResponse == null) {
        chatCursor.removeValidRequestId(request.requestIdHolder.id)
        return
    }
    chatCursor.onReceivedSyncMessageIdData(request, chatMsgSynResponse)
    val msgIds = removeDuplicated(chatMsgSynResponse)

    if (msgIds.isEmpty()) {
        ChatLogger.log("No new msg need to fetch.")
        return
    }
    ChatLogger.log("Msg need to fetch: $msgIds.")

    val chatMsgRequest = ChatMsgQuery(msgIds, bizId)
    val chatMsgList =
        ChatRepo.fetchChatMsgContent(chatMsgRequest) ?: return
    ChatLogger.log("Fetch msg list success. size is ${chatMsgList.msg.size}.")

    val messages = chatMsgList.msg.map {
        ChatMsgMapper.map(it)
    }
    ChatRepo.saveMsgToDb(messages)
    ChatLogger.log("Save new fetched msg to db success.")
    readLocalDbMsg()
}
