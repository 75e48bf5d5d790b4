package app.ui3

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import app.ui2.ValueListener
import com.bumptech.glide.Glide
import driver.chat.message.ChatImageMessage

/**
 * The picture of an image message. The sender's own row shows the local preview first; the other
 * side's row shows the uploaded image first.
 */
internal class PrimaryContentView(context: Context) : AppCompatImageView(context), ValueListener<ChatImageMessage> {

    private var compact = false

    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    override fun onValue(value: ChatImageMessage) {
        val url = if (compact) value.previewUrl.ifBlank { value.imageUrl } else value.imageUrl.ifBlank { value.previewUrl }
        if (url.isBlank()) return
        Glide.with(context).load(url).into(this)
    }
}
