package app.ui3

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The quick-reply panel of the chat screen. It starts hidden (its default state); show and hide
 * toggle it, and a subclass reports the reply the driver taps through the click listener.
 */
abstract class QuickReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A tapped row of a reply list. */
    interface ItemClickListener {
        fun onItemClick(text: String)
    }

    /** The reply the driver chose, for the screen to send. */
    interface OnQuickReplyClickListener {
        fun onItemClick(btnContent: String)
    }

    private var clickListener: OnQuickReplyClickListener? = null

    init {
        visibility = GONE
    }

    fun setClickListener(listener: OnQuickReplyClickListener?) {
        clickListener = listener
    }

    fun getClickListener(): OnQuickReplyClickListener? = clickListener

    fun isShowing(): Boolean = visibility == VISIBLE

    /** Hidden is the default state. */
    fun isDefault(): Boolean = !isShowing()

    fun show() {
        visibility = VISIBLE
        onShown()
    }

    fun hide() {
        visibility = GONE
    }

    /** Called each time the panel is shown. */
    open fun onShown() {}
}
