package app.chat.wrapper

import driver.chat.message.ChatMessage2
import app.chat.model.ThumbnailImage

/**
 * isSelected and index are plain constructor parameters and are not kept as properties.
 */
class MessageWrapper(
    val message: ChatMessage2,
    isSelected: Boolean,
    val isEnabled: Boolean,
    index: Int,
    val isRead: Boolean,
    val position: Int,
) {
    var extraInfo: ThumbnailImage? = null
}
