package app.ui3

import android.content.Context
import android.view.Gravity

/**
 * The row of a message the driver sent: its content sits at the end side, with no frame.
 */
internal class CompactChatView(context: Context) : BaseChatView(context) {
    init {
        gravity = Gravity.END
    }
}
