package app.concurrent

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * An async handler, so its messages are not held back by sync barriers on the main looper.
 */
val fastMainDispatcher =
    Looper.getMainLooper().createHandler(true).asCoroutineDispatcher("fast-main")

val defaultDispatcher = AppCoroutineContext(AppThreadExecutors.defaultExecutor())

val ioDispatcher = AppCoroutineContext(AppThreadExecutors.ioExecutor())

private val v5Dispatcher = AppCoroutineContext(AppThreadExecutors.v5Executor())

val immediateDispatcher = AppCoroutineContext(AppThreadExecutors.immediateExecutor())

val secondaryDispatcher = AppCoroutineContext(AppThreadExecutors.standardImmediateExecutor())

val tertiaryDispatcher = AppCoroutineContext(AppThreadExecutors.standardAsyncExecutor())

/**
 * Uses createAsync on P and later, and the reflective (Looper, Callback, Boolean) constructor on
 * older versions. If async is false, or the API is below JELLY_BEAN, a normal Handler is used.
 */
fun Looper.createHandler(async: Boolean): Handler =
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // Async dispatcher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(this)
        } else {
            // If the constructor is not found, this falls back to a plain synchronous Handler.
            val asyncHandlerCtor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java, // callback
                    java.lang.Boolean.TYPE // async
                )
            } catch (ignored: NoSuchMethodException) {
                null
            }
            asyncHandlerCtor?.newInstance(this, null, true) ?: Handler(this)
        }
    } else {
        Handler(this)
    }
