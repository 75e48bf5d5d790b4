/*
 * Backs a RecyclerView of chat messages kept in one mutable list and picks a ChatMessageView
 * subclass for each item from its position field and isRead flag. getItemViewType returns a type
 * code, onCreateViewHolder turns that code into a view, and onBindViewHolder passes the list item
 * to the view's bindMessage. prependMessages, appendMessages and clearMessages each notify the
 * adapter after they change the list. Direct edits to the public messages list send no
 * notification.
 */
package app.chat2

import androidx.recyclerview.widget.RecyclerView
import app.chat.wrapper.MessageWrapper
import chat.message.ChatMessageView
import chat.message.ImageMessageView
import chat.message.PhotoMessageView
import chat.message.TextMessageView
import chat.message.TextMessageView2
import chat.message.UnsupportedMessageView
import android.view.ViewGroup
import kotlin.collections.ArrayList

class MessageAdapter(val listener: OnMessageListener) :
    RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    val messages = ArrayList<MessageWrapper>()

    /**
     * Maps position 1 (text) to type 0 or 1 and position 2 (image) to type 2 or 3, by isRead; any other gives 4,
     * which onCreateViewHolder shows as UnsupportedMessageView.
     */
    override fun getItemViewType(position: Int): Int {
        val msg = messages[position]
        return when (msg.position) {
            1 -> {
                if (msg.isRead) 0 else 1
            }

            2 -> {
                if (msg.isRead) 2 else 3
            }

            else -> {
                4
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val context = parent.context
        // assigned after the view is created; read later by the callback
        lateinit var holder: MessageViewHolder
        val view = when (viewType) {
            0 -> TextMessageView(context)
            1 -> TextMessageView2(context)
            2 -> ImageMessageView(context).apply {
                callback = object : ImageMessageView.Callback {
                    override fun onRetry() {
                        // adapterPosition is read when the retry happens, not when the view is
                        // created, so the index follows any later inserts. NO_POSITION means the
                        // holder is detached or waiting on an update, and the retry is dropped.
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION) {
                            listener.onMessageClick(pos)
                        }
                    }
                }
            }
            3 -> PhotoMessageView(context)
            else -> UnsupportedMessageView(context)
        }
        // The views are built in code with no parent, so layout params are set here: the full row
        // width, and a height taken from the content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        holder = MessageViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val view = holder.messageView
        view.bindMessage(messages[position])
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    class MessageViewHolder(val messageView: ChatMessageView) :
        RecyclerView.ViewHolder(messageView)

    fun prependMessages(msgWrappers: ArrayList<MessageWrapper>) {
        messages.addAll(0, msgWrappers)
        /**
         * Inserting at index 0 shifts every existing item down. For example, with 10 items,
         * prepending 3 notifies positions 0 to 2, and the old item 0 moves to position 3.
         */
        notifyItemRangeInserted(0, msgWrappers.size)
    }

    fun appendMessages(msgWrappers: ArrayList<MessageWrapper>) {
        messages.addAll(msgWrappers)
        notifyDataSetChanged()
    }

    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    fun getMessage(position: Int): MessageWrapper? {
        return if (position >= 0 && position < messages.size) messages[position] else null
    }

    fun getLastMessage(): MessageWrapper? {
        // On an empty list this asks for index -1, which getMessage's bounds check turns into
        // null.
        return getMessage(messages.size - 1)
    }

    interface OnMessageListener {
        fun onMessageClick(position: Int)
    }
}
