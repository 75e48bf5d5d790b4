package app.ui3

/**
 * Told of every touch on the chat's content, before the views under it handle it.
 */
interface ChatTouchListener {
    fun onTouch()
}
