/*
 * Builds the initConversation log line for the given conversationId, only when invoked.
 */
package com.dalveren.foody.driver.im

private class InitConversationLog(
    private val conversationId: Long,
) : () -> String {
    override fun invoke(): String {
        return "initConversation() >>> conversationId=$conversationId"
    }
}
