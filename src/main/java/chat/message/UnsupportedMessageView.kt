/*
 * Shows a fixed placeholder layout for messages that cannot be rendered. Nothing is bound, so
 * every message gets the same view.
 */
package chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.chat.wrapper.MessageWrapper
import app.databinding3.ContentTimeItemBinding
import vn.foody.delivery.R

/**不支持的消息视图
 */
class UnsupportedMessageView(context: Context) : ChatMessageView(context) {

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fd_view_msg_unsupport, this, true)
        // The binding result is not kept, since nothing is updated after inflation.
        ContentTimeItemBinding.bind(view)
        return view
    }

    override fun bindMessage(msgWrapper: MessageWrapper) {
        // 不支持的消息无需绑定内容
    }
}
