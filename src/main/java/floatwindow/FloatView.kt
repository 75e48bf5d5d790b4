package floatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The live chat bubble. A drag moves it (ChatWindowMover reports its bounds) and ends with
 * onDragEnd at the finger's last position; a tap is a bubble click. Leaving the window is
 * reported as onDetach.
 */
class FloatView(context: Context) : FrameLayout(context) {

    interface ChatBotCallback {
        fun onDetach()
        fun onOpenChat()
        fun onBubbleClick()
        fun onDragEnd(x: Int, y: Int)
    }

    private val mover = ChatWindowMover(this)
    private var chatBotCallback: ChatBotCallback? = null

    /**
     * In a window of its own the bubble's raw screen position includes the status bar, which the
     * reported drag end leaves out.
     */
    private var useStatusBarHeight = false

    fun setUseStatusBarHeight(use: Boolean) {
        useStatusBarHeight = use
    }

    fun setFloatViewPostionChangeListener(listener: ChatWindowMover.OnPositionChangeListener?) {
        mover.listener = listener
    }

    fun setChatBotCallback(callback: ChatBotCallback?) {
        chatBotCallback = callback
    }

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mover.onTouch(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (mover.isDragging) {
                val y = event.rawY.toInt() - if (useStatusBarHeight) statusBarHeight() else 0
                chatBotCallback?.onDragEnd(event.rawX.toInt(), y)
            } else {
                chatBotCallback?.onBubbleClick()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        chatBotCallback?.onDetach()
    }
}
