/*
 * Builds the app's coroutine dispatchers once, when the object is first used. The main dispatcher
 * runs on an asynchronous Handler for the main looper. The other dispatchers each wrap an executor
 * from AppThreadExecutors in AppCoroutineContext. The getter methods and the main property return
 * the same instances as the fields. Looper.createHandler picks a way to build an async Handler
 * that works on the running API level.
 */
package app.concurrent

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The app's coroutine dispatchers. Kotlin callers read the fields or call the get...() forms.
 */
object HandlerDispatchers {
    /**
     * Built with async set to true, so on JELLY_BEAN and later its messages are not held back by
     * synchronization barriers on the main looper.
     */
    @JvmField
    val mainDispatcher =
        Looper.getMainLooper().createHandler(true).asCoroutineDispatcher("fast-main")

    @JvmField
    val defaultDispatcher = AppCoroutineContext(AppThreadExecutors.defaultExecutor())

    @JvmField
    val ioDispatcher = AppCoroutineContext(AppThreadExecutors.ioExecutor())

    private val v5Dispatcher = AppCoroutineContext(AppThreadExecutors.v5Executor())

    @JvmField
    val immediateDispatcher = AppCoroutineContext(AppThreadExecutors.immediateExecutor())

    @JvmField
    val secondaryDispatcher = AppCoroutineContext(AppThreadExecutors.standardImmediateExecutor())

    @JvmField
    val tertiaryDispatcher = AppCoroutineContext(AppThreadExecutors.standardAsyncExecutor())

    /**
     * This property and the getters below return the same field instances, so every caller shares
     * one dispatcher.
     */
    val main get() = mainDispatcher

    fun mainDispatcher() = mainDispatcher
    fun getMainDispatcher() = mainDispatcher
    fun getDefaultDispatcher() = defaultDispatcher
    fun getIoDispatcher() = ioDispatcher
    fun getImmediateDispatcher() = immediateDispatcher
    fun getTertiaryDispatcher() = tertiaryDispatcher
}

/**
 * When async is true on P or later, this uses Handler.createAsync. From JELLY_BEAN up to P it
 * finds the constructor that takes Looper, Callback and boolean through reflection. If that
 * constructor is missing, or async is false, it returns a plain Handler.
 */
fun Looper.createHandler(async: Boolean): Handler =
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // Async dispatcher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(this)
        } else {
            val asyncHandlerCtor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java, // callback
                    java.lang.Boolean.TYPE // async
                )
            } catch (ignored: NoSuchMethodException) {
                null
            }
            // Passes a null callback and async set to true; if the constructor lookup returned
            // null, this builds a synchronous Handler instead.
            asyncHandlerCtor?.newInstance(this, null, true) ?: Handler(this)
        }
    } else {
        Handler(this)
    }
