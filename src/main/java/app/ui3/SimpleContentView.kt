package app.ui3

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ui2.ItemHolder2
import chat.ItemBinder
import com.dalveren.foody.driver.im.view.ChatReminderMsgView
import driver.chat.message.ChatMessage2
import driver.chat.message.ChatNotificationMessage

/**
 * The row of a notification message (a reminder from the system): its text across the list.
 */
internal class SimpleContentView(context: Context) : FrameLayout(context), ItemHolder2<ChatMessage2> {

    private var reminderView: ChatReminderMsgView? = null

    private var item: ChatMessage2? = null

    fun initView() {
        removeAllViews()
        reminderView = ChatReminderMsgView(context, null).also { addView(it) }
    }

    override fun getView(): View = this

    override fun bindItem(item: ChatMessage2) {
        this.item = item
        val message = item as? ChatNotificationMessage
        reminderView?.setReminderText(message?.body ?: message?.title ?: item.content)
    }

    override fun bindItemAt(binder: ItemBinder<ChatMessage2>?, position: Int) {
        item?.let { binder?.bind(it, position) }
    }
}
