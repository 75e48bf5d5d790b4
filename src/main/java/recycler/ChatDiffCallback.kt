package recycler

import androidx.recyclerview.widget.DiffUtil
import driver.chat.message.ChatMessage2

/**
 * Diff of the chat message list: one message keeps its local id; its row is redrawn when
 * ChatMessage2.equals tells a change.
 */
class ChatDiffCallback : DiffUtil.ItemCallback<ChatMessage2>() {
    override fun areItemsTheSame(oldItem: ChatMessage2, newItem: ChatMessage2): Boolean =
        oldItem.localId == newItem.localId

    override fun areContentsTheSame(oldItem: ChatMessage2, newItem: ChatMessage2): Boolean =
        oldItem == newItem
}
