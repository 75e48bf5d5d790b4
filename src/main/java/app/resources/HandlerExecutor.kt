package app.resources

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread through one Handler, so that a posted runnable can be taken back
 * with remove before it runs.
 */
class HandlerExecutor private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    companion object {
        @JvmStatic
        val instance: HandlerExecutor? by lazy { HandlerExecutor() }
    }
}
