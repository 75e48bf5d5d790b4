/*
 * Turns a failure from resolving an order to a conversation id into a chat state and an error for
 * observers. Server errors are posted as they are, and any other exception is wrapped in
 * UnknownException.
 */
package com.dalveren.foody.driver.im

import app.chat3.ChatLogger
import com.dalveren.foody.driver.im.business.network.error.ServerException
import com.dalveren.foody.driver.im.business.network.error.UnknownException

internal fun BaseChatViewModel.handleOrderToConversationIdError(ex: Exception) {
    if (ex is ServerException) {
        // Only this server code leads to DELETED; every other server code leads to INIT_FAILED.
        if (ex.code == 15506000) {
            ChatLogger.log("orderToConversationId() >>> switch chat state to [DELETED] due to ERROR_CONVERSATION_NOT_EXISTS")
            chatState.value = BaseChatViewModel.ChatState.DELETED
        } else {
            ChatLogger.log("orderToConversationId() >>> switch chat state to [DELETED] due to code=${ex.code}, msg=${ex.message}")
            chatState.value = BaseChatViewModel.ChatState.INIT_FAILED
        }
        error.postValue(ex)
    } else {
        ChatLogger.log("orderToConversationId() >>> switch chat state to [DELETED] due to ex: ${ex.message}")
        chatState.value = BaseChatViewModel.ChatState.INIT_FAILED
        error.value = UnknownException(ex)
    }
}
