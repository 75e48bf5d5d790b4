/*
 * Shows a text message with an optional styled note and a send-time label. createContentView
 * inflates the layout, makes links in the content clickable and wires a long press to copy.
 * bindText turns line breaks into HTML breaks, converts and linkifies the content, then appends
 * the note with its own size and colour. A long press copies whatever text is currently displayed,
 * note included, and shows a toast.
 */
package chat.message

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.chat.wrapper.MessageWrapper
import app.databinding3.ItemTimeContentBinding
import vn.foody.delivery.R
import app.text.TextLinkifier
import app.text.TextFormat.toSpanned
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import com.dalveren.foody.driver.widgets.ToastUtil
import uiutil.formatMillis
import uiutil.parseToMillis

class TextMessageView(context:Context):ChatMessageView(context){

    lateinit var binding: ItemTimeContentBinding

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.fd_view_msg_text_local, this, true)
        binding = ItemTimeContentBinding.bind(view)

        // Without this movement method, the link spans added by TextLinkifier would render but not
        // respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.setOnLongClickListener(this::onTextLongClick)
        return view
    }

    private fun onTextLongClick(v: View): Boolean {
        copyText()
        // Returning true consumes the long press, so no other long-click handling follows the
        // copy.
        return true
    }

    override fun bindMessage(msgWrapper: MessageWrapper) {
        bindTime(msgWrapper)
        bindText(msgWrapper)
    }

    private fun bindText(msgWrapper: MessageWrapper) {
        var content: CharSequence = msgWrapper.message.content ?: ""

        if(content.isNotEmpty()) {
            // "\r\n" is replaced before "\n"; in the other order "a\r\nb" would become "a\r<br/>b"
            // instead of "a<br/>b". The note skips this conversion and linkification.
            content = TextLinkifier.linkify(toSpanned(content.replace(Regex("\r\n"), "<br/>").replace(Regex("\n"), "<br/>")))
        }

        val note: CharSequence = msgWrapper.message.note ?: ""

        if(note.isNotEmpty()) {
            val noteSpanned = SpannableString(note)
            noteSpanned.setSpan(object : CharacterStyle(){
                override fun updateDrawState(tp: TextPaint) {
                    tp.textSize = DisplayHelper.spToPx(context,12).toFloat()
                    // The note is drawn at 12sp, in fd_text_gray once read and in fixed dark grey
                    // 0xFF555555 before that.
                    tp.color = if(msgWrapper.isRead) resources.getColor(R.color.fd_text_gray)
                     else 0xFF555555.toInt()
                }
            }, 0, noteSpanned.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A note alone replaces the empty content; otherwise it goes on a new line after the
            // content.
            content = if(content.isEmpty()) noteSpanned else SpannableStringBuilder().append(content).append("\r\n").append(noteSpanned)
        }
        binding.tvContent.text = content
    }

    private fun bindTime(msgWrapper: MessageWrapper) {
        if (!msgWrapper.isEnabled) {
            binding.tvTime.visibility = VISIBLE

            var sendAt = parseToMillis(msgWrapper.message.sentTime)
            if (sendAt == 0L) {
                // fall back to a timestamp given in seconds
                sendAt = try {
                    msgWrapper.message.sentTime.toLong() * 1000
                } catch (e: Throwable) {
                    0L
                }
            }
            val datetimeFormat = FdDateTimeFormat.messageTimeFormat()
            val formattedTime = formatMillis(sendAt, datetimeFormat)
            binding.tvTime.text = "$formattedTime"
        } else {
            binding.tvTime.visibility = GONE
        }
    }

    private fun copyText() {
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
            // Reads the displayed text rather than the message, so the copy includes the appended
            // note.
            val textToCopy = binding.tvContent.text
            val clipData = ClipData.newPlainText("chatTextMsg", textToCopy)
            setPrimaryClip(clipData)
        }
        ToastUtil.showToast(context, context.getString(R.string.chat_copy_text_toast), Toast.LENGTH_SHORT)
    }
}
