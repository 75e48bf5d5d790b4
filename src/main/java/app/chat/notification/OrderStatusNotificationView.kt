/*
 * A custom layout that inflates the chat-ended item layout into itself. On bind, it shows a fixed
 * localized message chosen by the notification type: one for delivered orders and one for canceled
 * orders.
 */
package app.chat.notification

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding3.ChatEndedItemBinding
import com.dalveren.protocol.shop.ChatNotificationType
import driver.chat.message.ChatNotificationMessage
import vn.foody.delivery.R

class OrderStatusNotificationView : ConstraintLayout, ChatMessageBinder {
    private lateinit var mBinding: ChatEndedItemBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        // With attachToRoot true, the inflated views become children of this layout, so the
        // binding's views are in place before any bindData call.
        mBinding = ChatEndedItemBinding
                .inflate(LayoutInflater.from(context), this, true)
    }

    override fun bindData(data: ChatNotificationMessage) {
        // Types are compared by their numeric value. Any type other than delivered or canceled
        // leaves whatever text the view already shows.
        if (data.notificationType == ChatNotificationType.NOTI_TYPE_ORDER_DELIVERED.value) {
            mBinding.tvChatNotificationText.text = context
                    .getString(R.string.chat_sys_notification_msg_order_completed)
        } else if (data.notificationType == ChatNotificationType.NOTI_TYPE_ORDER_CANCELED.value) {
            mBinding.tvChatNotificationText.text = context
                    .getString(R.string.chat_sys_notification_msg_order_cancel)
        }
    }

    companion object {
        /**
         * The red color covers the whole string. SPAN_INCLUSIVE_INCLUSIVE makes the color also
         * extend over text inserted at either end.
         */
        private val UNSUPPORTED_TYPE_ERROR_MESSAGE = SpannableString("Type miss match error, please check")
                .apply { setSpan(ForegroundColorSpan(Color.RED), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
    }
}
