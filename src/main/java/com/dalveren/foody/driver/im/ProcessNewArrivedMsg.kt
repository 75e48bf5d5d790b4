/*
 * Handles one incoming chat message. Messages with no conversation id, or for another
 * conversation, are dropped. Otherwise the cursor is reset, the mapped message goes to
 * onNewMessage on the main thread, and the local db is read again.
 */
package com.dalveren.foody.driver.im

import app.chat.db.ChatMsgMapper
import app.chat3.ChatLogger
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.protocol.action.ChatMsg

internal suspend fun BaseChatViewModel.processNewArrivedMsg(msg: ChatMsg) {
    ChatLogger.logLazy(msg.requestid) { "Chat arrived, msg: $msg" }

    if (msg.conversation_id == null || msg.conversation_id != conversationId) {
        ChatLogger.log("Not the same conversation, this: ${msg.conversation_id}, current: $conversationId")
        return
    }

    chatCursor.reset()

    // convert
    val dbMsg = ChatMsgMapper.map(msg)
    switchToMainThread { onNewMessage(dbMsg) }

    // either read from the local db directly or reload the current page
    if (hasContent(msg)) {
        readLocalDbMsg()
    } else {
        readLocalDbMsg()
    }

    // The conversation is marked read only while the chat is visible.
    if (visible) {
        ChatRepo.markRead(conversationId)
    }
}
