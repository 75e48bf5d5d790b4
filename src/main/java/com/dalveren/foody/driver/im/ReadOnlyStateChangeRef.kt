/*
 * Forwards each read-only state change, including its flag, to the view model's
 * onReadOnlyStateChange.
 */
package com.dalveren.foody.driver.im

private class ReadOnlyStateChangeRef(
    private val receiver: BaseChatViewModel,
) : (Int, Long, Boolean) -> Unit {
    override fun invoke(bizId: Int, conversationId: Long, readOnly: Boolean) {
        receiver.onReadOnlyStateChange(bizId, conversationId, readOnly)
    }
}
