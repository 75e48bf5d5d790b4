/*
 * A custom layout that inflates the reminder message layout into itself and shows a message's
 * action text rendered as HTML.
 */
package app.chat.notification

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding3.ChatReminderMsgBinding
import driver.chat.message.ChatNotificationMessage

class HtmlMessageView : ConstraintLayout, ChatMessageBinder {
    private lateinit var mBinding: ChatReminderMsgBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        // With attachToRoot true, the inflated content becomes a child of this layout.
        mBinding = ChatReminderMsgBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun bindData(data: ChatNotificationMessage) {
        // A null action leaves the current text unchanged. Otherwise, raw line breaks are turned
        // into <br/> tags, since HTML parsing would collapse them. If parsing throws, runCatching
        // gives null and nothing is set.
        data.action?.let { action ->
            runCatching<Spanned> { Html.fromHtml(action.replace(NEWLINE_REGEX, "<br/>")) }
                    .getOrNull()
                    ?.also { mBinding.reminderContent.setReminderText(it) }
        }
    }

    companion object {
        /**
         * The \r\n alternative comes first, so a CRLF ending becomes one <br/> instead of leaving
         * a stray \r.
         */
        private val NEWLINE_REGEX = "(\r\n|\n)".toRegex()
    }
}
