/*
 * Installs itself as the default uncaught-exception handler the first time the object is accessed,
 * and keeps the handler that was there before. On a crash, interceptors run in insertion order,
 * and the first one that returns true ends handling. Otherwise every added handler runs, followed
 * by the previous default.
 */
package app.debug

import java.util.concurrent.ConcurrentLinkedQueue

object CrashHandler : Thread.UncaughtExceptionHandler {
    private val defaultHandler: Thread.UncaughtExceptionHandler?
    private val interceptors = ConcurrentLinkedQueue<UncaughtInterceptor>()
    private val handlers = ConcurrentLinkedQueue<Thread.UncaughtExceptionHandler>()

    interface UncaughtInterceptor {
        fun intercept(thread: Thread, throwable: Throwable): Boolean
    }

    fun addHandler(h: Thread.UncaughtExceptionHandler) {
        // An equal handler is added only once.
        if (!handlers.contains(h)) handlers.add(h)
    }

    fun addInterceptor(i: UncaughtInterceptor) {
        if (!interceptors.contains(i)) interceptors.add(i)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        for (i in interceptors) {
            if (i.intercept(t, e)) return
        }
        for (h in handlers) h.uncaughtException(t, e)
        defaultHandler?.uncaughtException(t, e)
    }

    init {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }
}
