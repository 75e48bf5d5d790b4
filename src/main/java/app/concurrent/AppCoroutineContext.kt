package app.concurrent

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.CoroutineContext

/** A coroutine dispatcher that runs its blocks on one of the AppThreadExecutors pools. */
class AppCoroutineContext(override val executor: ExecutorService) : ExecutorCoroutineDispatcher() {
    private val delegate = executor.asCoroutineDispatcher()

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun close() = executor.shutdown()

    fun executorService(): ExecutorService = executor

    /** The most threads the pool runs at once. */
    fun threadCount(): Int = (executor as? ThreadPoolExecutor)?.maximumPoolSize ?: 1

    override fun toString(): String = "AppCoroutineContext($executor)"
}
