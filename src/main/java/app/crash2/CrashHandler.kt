/*
 * Installs itself as the default uncaught-exception handler when the object is first accessed.
 * Each crash goes to every registered listener in queue order, and then to the handler that was
 * installed before.
 */
package app.crash2

import com.dalveren.android.safemode.CrashWatcher
import java.util.concurrent.ConcurrentLinkedQueue

object CrashHandler : Thread.UncaughtExceptionHandler {

    interface CrashListener {
        fun onCrash(thread: Thread?, throwable: Throwable?)
    }

    private val listeners = ConcurrentLinkedQueue<CrashListener>()

    /**
     * This is read before init replaces it, because initializers run in declaration order.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun addListener(listener: CrashWatcher) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        listeners.forEach {
            it.onCrash(t, e)
        }

        defaultHandler?.uncaughtException(t, e)
    }

}
