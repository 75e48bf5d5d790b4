/*
 * Collects the app's coroutine dispatchers in one object and builds the Handler behind the
 * main-thread dispatcher. The main dispatcher runs on an asynchronous Handler on the main Looper.
 * The others wrap what DispatcherProvider2 returns, and util wraps a single-thread executor.
 */
package app.threads

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.util.concurrent.Executors

object Dispatchers2 {
    /**
     * Asynchronous messages skip the Looper's sync barriers, so posted work need not wait behind a
     * pending layout pass.
     */
    val mainDispatcher: HandlerDispatcher = createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher("fast-main")
    val defaultDispatcher = DispatcherWrapper(init.manager.dispatchers.DispatcherProvider2.default())
    val uiDispatcher = DispatcherWrapper(init.manager.dispatchers.DispatcherProvider2.ui())
    val mainImmediateDispatcher = DispatcherWrapper(init.manager.dispatchers.DispatcherProvider2.mainImmediate())
    val ioDispatcher = DispatcherWrapper(init.manager.dispatchers.DispatcherProvider2.io())
    val unconfinedDispatcher = DispatcherWrapper(init.manager.dispatchers.DispatcherProvider2.unconfined())
    val computeDispatcher = DispatcherWrapper(init.manager.dispatchers.DispatcherProvider2.compute())

    /** One thread, so bookkeeping launched on it runs in order. */
    val util = DispatcherWrapper(Executors.newSingleThreadExecutor(NamedThreadFactory("init-util")))
}

@SuppressLint("DiscouragedPrivateApi")
@Suppress("DEPRECATION")
fun createHandler(looper: Looper, async: Boolean): Handler {
    // When async is not requested, or the device is below API 16, a plain synchronous Handler is
    // returned.
    if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        return Handler(looper)
    }
    // From API 28 the public factory builds the async Handler directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Handler.createAsync(looper)
    }
    // Between API 16 and 27, the hidden (Looper, Callback, Boolean) constructor is looked up by
    // reflection, with a fallback to a plain Handler if it is absent.
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    return constructor.newInstance(looper, null, true)
}
