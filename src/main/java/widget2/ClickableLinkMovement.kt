/*
 * Makes spans in a TextView clickable only for a quick tap. A DOWN on a span selects it and
 * records the time. An UP on a span fires its onClick only if it comes within 500 ms of that DOWN.
 * A touch outside any span clears the selection and goes to the default handling.
 */
package widget2

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableLinkMovement : LinkMovementMethod() {
    /**
     * Starts at -1, so an UP with no earlier DOWN never clicks.
     */
    private var lastClickTime: Long = -1
    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val action = event?.action
        // Other actions, such as MOVE and CANCEL, go straight to the superclass.
        if (widget != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Turns view coordinates into layout coordinates: take off the padding, then add the
            // scroll offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            val links: Array<ClickableSpan>? =
                buffer?.getSpans(off, off, ClickableSpan::class.java)

            if (links.isNullOrEmpty()) {
                Selection.removeSelection(buffer)
            } else {
                when {
                    action == MotionEvent.ACTION_UP -> {
                        // Example: DOWN at t=1000 and UP at t=1300 clicks; an UP at t=1600 does
                        // not, so a long press opens nothing.
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            links[0].onClick(widget)
                        }
                    }
                    action == MotionEvent.ACTION_DOWN -> {
                        Selection.setSelection(
                            buffer,
                            buffer!!.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0])
                        )
                        lastClickTime = System.currentTimeMillis()
                    }
                }
                // Consuming the event keeps the superclass from also handling a touch on the link.
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
