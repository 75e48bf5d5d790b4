/*
 * Forwards a conversation-deleted callback, with its bizId and conversationId, to the view model's
 * handler.
 */
package com.dalveren.foody.driver.im

private class ClearedConversationDeletedRef(
    private val receiver: BaseChatViewModel,
) : (Int, Long) -> Unit {
    override fun invoke(bizId: Int, conversationId: Long) {
        receiver.onConversationDeleted(bizId, conversationId)
    }
}
