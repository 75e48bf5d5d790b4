/*
 * Posts runnables to the main looper through one shared Handler.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper

object MainThreadPoster {
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    fun post(runnable: Runnable) {
        mainHandler.post(runnable);
    }
}
