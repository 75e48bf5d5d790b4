package init.manager.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers that app.threads.Dispatchers2 wraps, one per kind of work.
 */
object DispatcherProvider2 {
    fun default(): CoroutineDispatcher = Dispatchers.Default

    fun ui(): CoroutineDispatcher = Dispatchers.Main

    fun mainImmediate(): CoroutineDispatcher = Dispatchers.Main.immediate

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined

    fun compute(): CoroutineDispatcher = Dispatchers.Default
}
