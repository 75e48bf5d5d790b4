/*
 * Rereads the local db, resetting the cursor first, only if ChatRepo finds a stored message for
 * the path.
 */
package com.dalveren.foody.driver.im

import com.dalveren.foody.driver.im.business.ChatRepo

internal suspend fun BaseChatViewModel.sendImgMsg(path: String) {
    val dbMsg = ChatRepo.findMsgByOrderId(path, conversationId, bizId)
    if (dbMsg != null) {
        chatCursor.reset()
        readLocalDbMsg()
    }
}
