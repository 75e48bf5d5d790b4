/*
 * Builds a chat-style container, compact or full, and fills it with content that each subclass
 * supplies through createContent.
 */
package app.popup5

import android.content.Context
import android.view.View
import app.ui3.BaseChatView
import app.ui3.CompactChatView
import app.ui3.RemoteChatItemView

abstract class BaseViewBuilder(private val compact: Boolean) : ViewFactory {
    override fun createView(context: Context): View {
        val baseView: BaseChatView = if (compact) {
            CompactChatView(context)
        } else {
            RemoteChatItemView(context)
        }
        // The container is initialised before the subclass content is created and attached.
        baseView.initView()
        baseView.setContentView(createContent(context))
        return baseView
    }

    abstract fun createContent(context: Context): View

    fun isCompact(): Boolean = compact
}
