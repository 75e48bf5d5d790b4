/*
 * Extension helpers for views: chainable visibility setters that return the same view, and click
 * and touch listeners that drop repeated events within an interval. Each installed listener keeps
 * its own last-event time, so installing it again resets the throttle.
 */
package app.util

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

inline fun View.makeGone(): View {
    visibility = View.GONE
    return this
}

inline fun View.makeInvisible(): View {
    visibility = View.INVISIBLE
    return this
}

fun View.setThrottledClick(intervalMs: Long = 600L, listener: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {

        var lastClickTime = 0L

        override fun onClick(v: View) {
            // A click is ignored while less than intervalMs has passed since the last handled one;
            // the time is stamped after the listener returns, so the gap counts from its end.
            if (SystemClock.elapsedRealtime() - lastClickTime < intervalMs) {
                return
            }

            listener.invoke(v)
            lastClickTime = SystemClock.elapsedRealtime()
        }

    })
}

fun View.setThrottledClickListener(listener: View.OnClickListener, intervalMs: Long = 600L) {
    setOnClickListener(object : View.OnClickListener {

        var lastClickTime = 0L

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < intervalMs) {
                return
            }

            // Passes the receiver view rather than the v given to onClick.
            listener.onClick(this@setThrottledClickListener)
            lastClickTime = SystemClock.elapsedRealtime()
        }

    })
}

@SuppressLint("ClickableViewAccessibility")
fun View.setDebouncedTouchListener(
    listener: View.OnTouchListener,
    intervalMs: Long = 500L
) {
    var timeClick = -1L
    var isDebounce = false
    setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            // Only ACTION_DOWN decides; later events of the same gesture follow that decision, and
            // a dropped gesture still returns true as consumed.
            isDebounce = if (now - timeClick > intervalMs) {
                timeClick = now
                false
            } else {
                true
            }
        }
        if (!isDebounce) listener.onTouch(v, event)
        else true
    }
}

inline fun View.makeVisible(): View {
    visibility = View.VISIBLE
    return this
}
