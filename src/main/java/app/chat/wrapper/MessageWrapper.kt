/*
 * Holds a chat message with its enabled, read and position values, plus a thumbnail that can be
 * set after construction.
 */
package app.chat.wrapper

import app.chat.model.ChatMessage
import app.chat.model.ThumbnailImage

class MessageWrapper(
    val message: ChatMessage,
    isSelected: Boolean,
    val isEnabled: Boolean,
    index: Int,
    val isRead: Boolean,
    val position: Int,
) {
    var extraInfo: ThumbnailImage? = null
}
