package app.driver.core.util

import android.widget.TextView
import java.util.Locale

/** Text helpers of the other version's order screens. */
object ConversationUtils {

    /** Shows a countdown of seconds as minutes and seconds, e.g. 300 as "05:00"; a late one with a minus. */
    @JvmStatic
    fun setCountDownText(seconds: Int, textView: TextView) {
        val left = Math.abs(seconds)
        val sign = if (seconds < 0) "-" else ""
        textView.text = String.format(Locale.US, "%s%02d:%02d", sign, left / 60, left % 60)
    }
}
