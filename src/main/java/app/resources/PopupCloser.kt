package app.resources

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the live chat's pop-up pages that close themselves (a page calls close right before it
 * finishes).
 */
object PopupCloser {

    private val closed = AtomicInteger()

    /** How many pop-up pages have closed themselves so far. */
    val closedCount: Int get() = closed.get()

    @JvmStatic
    fun close() {
        closed.incrementAndGet()
    }

    /** The page is about to close: counted like close. */
    fun onStartCloseCount() = close()
}
