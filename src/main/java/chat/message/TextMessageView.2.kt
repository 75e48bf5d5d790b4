/*
 * Shows a text chat message: the send time, then the body with an optional smaller note line, and
 * copies the shown text to the clipboard on a long press. createContentView inflates the layout
 * and sets the lateinit binding, so it has to run before bindMessage, bindTime, bindContent or
 * copyTextToClipboard. bindMessage binds the time first and then the content.
 */
package chat.message

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.chat.wrapper.MessageWrapper
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding3.TimelineItemBinding
import app.text.TextLinkifier
import app.text.TextFormat.toSpanned
import uiutil.formatMillis
import uiutil.parseToMillis
import vn.foody.delivery.R

/**文本消息视图
 */
class TextMessageView2(context: Context) : ChatMessageView(context) {

    private lateinit var binding: TimelineItemBinding

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fd_view_msg_text, this, true)
        binding = TimelineItemBinding.bind(view)
        // Needed for the clickable URL spans from TextLinkifier to react to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Returning true from onMessageLongClick consumes the long press, so it copies the text
        // and shows a toast.
        binding.tvContent.setOnLongClickListener(::onMessageLongClick)

        return view
    }

    override fun bindMessage(msgWrapper: MessageWrapper) {
        bindTime(msgWrapper)
        bindContent(msgWrapper)
    }

    fun bindContent(msgWrapper: MessageWrapper) {
        val data = msgWrapper.message
        var meg = data.content ?: ""
        var note = data.note ?: ""

        // A null content becomes an empty string here, so only the note, if any, is shown.
        var span = meg as CharSequence

        if (span.isNotEmpty()) {
            // "\r\n" is replaced before "\n" so no stray "\r" is left behind; "a\r\nb" becomes
            // "a<br/>b", which toSpanned turns into a real line break.
            val content = toSpanned(meg.replace(Regex("\r\n"), "<br/>").replace(Regex("\n"), "<br/>"))
            span = TextLinkifier.linkify(content)
        }
        if (note.isNotEmpty()) {
            val noteSpan = SpannableString(note)
            // The note is drawn at 12sp in the fd_text_gray color when isRead was true at bind
            // time, and in a fixed opaque gray literal when it was false.
            noteSpan.setSpan(object : CharacterStyle() {
                override fun updateDrawState(tp: TextPaint) {
                    tp.textSize = DisplayHelper.spToPx(context, 12).toFloat()
                    tp.color =
                            if (msgWrapper.isRead) {
                                resources.getColor(R.color.fd_text_gray)
                            }
                            else {
                                0xFF555555.toInt()
                            }
                }
            }, 0, noteSpan.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) //设置副标题内容大小
            // With empty content the note stands alone; otherwise the note follows the content
            // after a "\r\n".
            span = if (span.isEmpty()) {
                noteSpan
            } else {
                SpannableStringBuilder().append(span).append("\r\n").append(noteSpan)
            }
        }
        binding.tvContent.text = span
    }

    fun bindTime(msgWrapper: MessageWrapper) {
        // The time row is shown only when isEnabled is false; otherwise it is removed from layout.
        val showTime = !msgWrapper.isEnabled
        if (showTime) {
            binding.tvTime.visibility = View.VISIBLE
            var time = parseToMillis(msgWrapper.message.sentTime)
            // A result of 0 from parseToMillis is taken as a failed parse, and sentTime is then
            // read as whole seconds, so "120" gives 120000 ms; non-numeric text leaves 0.
            if (time == 0L) {
                time = runCatching {
                    msgWrapper.message.sentTime.toLong() * 1000
                }.getOrDefault(0)
            }
            val timeSpan = formatMillis(time, FdDateTimeFormat.messageTimeFormat())
            binding.tvTime.text = "$timeSpan"
        } else {
            binding.tvTime.visibility = View.GONE
        }
    }

    fun copyTextToClipboard() {
        // If the service is not a ClipboardManager, nothing is copied, but the toast is still
        // shown.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // This copies the text as it is displayed, including the note line.
        val clip = ClipData.newPlainText("chatTextMsg", binding.tvContent.text)
        clipboard?.setPrimaryClip(clip)
        ToastUtil.showToast(context, context.getString(R.string.chat_copy_text_toast), Toast.LENGTH_SHORT)
    }

    private fun onMessageLongClick(v: View?): Boolean {
        copyTextToClipboard()
        return true
    }

}
