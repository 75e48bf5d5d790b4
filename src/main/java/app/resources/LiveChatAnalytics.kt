package app.resources

import android.os.Handler
import android.os.Looper

/**
 * The live chat's main-thread handler (work the chat posts back to the UI thread) and its record
 * of closing pop-up pages (PopupCloser).
 */
object LiveChatAnalytics {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** The main-thread handler. */
    @JvmStatic
    fun getInstance(): Handler? = mainHandler

    /** A pop-up page finishes with a result: counted as closed. */
    @JvmStatic
    fun track() = PopupCloser.close()

    val popupCloser: PopupCloser get() = PopupCloser
}
