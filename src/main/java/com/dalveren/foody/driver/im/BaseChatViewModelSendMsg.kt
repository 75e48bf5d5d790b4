/*
 * Looks up a stored message by the given text and, only when one exists, counts one request and
 * reloads local messages.
 */
package com.dalveren.foody.driver.im

import com.dalveren.foody.driver.im.business.ChatRepo

/**
 * 发送成功后更新消息光标并重新读取本地消息
 */
suspend fun BaseChatViewModel.sendMsg(text: String) {
    val message =
        ChatRepo.findMsgByMsgId(text, conversationId, bizId)
    if (message != null) {
        chatCursor.addRequests(1)
        readLocalDbMsg()
    }
}
