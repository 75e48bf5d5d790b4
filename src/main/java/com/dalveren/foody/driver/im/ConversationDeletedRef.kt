/*
 * Function object that passes a deleted conversation's bizId and id to the view model's
 * onConversationDeleted.
 */
package com.dalveren.foody.driver.im

private class ConversationDeletedRef(
    private val receiver: BaseChatViewModel,
) : (Int, Long) -> Unit {
    override fun invoke(bizId: Int, conversationId: Long) {
        receiver.onConversationDeleted(bizId, conversationId)
    }
}
