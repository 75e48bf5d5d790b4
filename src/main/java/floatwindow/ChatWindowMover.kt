package floatwindow

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Follows a finger dragging the chat bubble: after the touch slop, each move shifts the bubble by
 * the finger's travel and reports the bubble's new bounds to the listener.
 */
class ChatWindowMover(private val view: View) {

    interface OnPositionChangeListener {
        fun onPositionChanged(left: Int, top: Int, right: Int, bottom: Int)
    }

    var listener: OnPositionChangeListener? = null

    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f

    /** True once the current gesture has moved beyond the touch slop. */
    var isDragging = false
        private set

    fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                lastX = downX
                lastY = downY
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging &&
                    (Math.abs(event.rawX - downX) > touchSlop || Math.abs(event.rawY - downY) > touchSlop)
                ) {
                    isDragging = true
                }
                if (isDragging) {
                    val dx = (event.rawX - lastX).toInt()
                    val dy = (event.rawY - lastY).toInt()
                    lastX = event.rawX
                    lastY = event.rawY
                    val left = view.left + view.translationX.toInt() + dx
                    val top = view.top + view.translationY.toInt() + dy
                    listener?.onPositionChanged(left, top, left + view.width, top + view.height)
                }
            }
        }
    }
}
