package app.threads

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A coroutine dispatcher that hands its work to the dispatcher or executor it wraps, so that a
 * thread pool can be swapped in (InitManager's worker and main executors) where a dispatcher is used.
 */
class DispatcherWrapper(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {

    constructor(executor: Executor) : this(executor.asCoroutineDispatcher())

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun toString(): String = "DispatcherWrapper($delegate)"
}
