/*
 * Builds the orderToConversationId log line for the given conversationId, only when invoked.
 */
package com.dalveren.foody.driver.im

private class OrderToConversationIdLog(
    private val conversationId: Long,
) : () -> String {
    override fun invoke(): String {
        return "orderToConversationId() >>> conversationId=$conversationId"
    }
}
