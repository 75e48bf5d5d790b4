/*
 * Switches the model's chat state to READ_ONLY, logging the conversationId first under the
 * orderToConversationId tag.
 */
package com.dalveren.foody.driver.im

import com.dalveren.foody.driver.im.BaseChatViewModel.ChatState
import app.chat3.ChatLogger

private suspend fun markReadOnly(model: BaseChatViewModel) {
    ChatLogger.log("orderToConversationId() >>> switch chat state to [READ_ONLY], conversationId=${model.conversationId}")
    model.chatState.value = ChatState.READ_ONLY
}
