/*
 * Adapts a read-only state change callback into a call on the view model's onReadOnlyStateChange.
 */
package com.dalveren.foody.driver.im

private class ClearedReadOnlyStateChangeRef(
    private val receiver: BaseChatViewModel,
) : (Int, Long, Boolean) -> Unit {
    override fun invoke(bizId: Int, conversationId: Long, readOnly: Boolean) {
        receiver.onReadOnlyStateChange(bizId, conversationId, readOnly)
    }
}
