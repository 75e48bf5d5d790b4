/*
 * Turns a thread pool type into a coroutine dispatcher: each block is wrapped as TaskBuilder work
 * of that type and submitted. If the pool throws RejectedExecutionException, the block goes to
 * Dispatchers.IO instead. In debug builds, plus reports a context whose interceptor is a main
 * dispatcher.
 */
package com.dalveren.apm.base.thread

import app.task.TaskBuilder
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.log.ApmError
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.threadpool.ThreadPoolType
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class AThreadPool(val type: ThreadPoolType) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {

        try {
            TaskBuilder<Any>()
                .setType(type)
                .setWork {
                    block.run()
                }
                .submit()
        } catch (e: RejectedExecutionException) {
            ApmLog.e("AThreadPool", "Coroutine thread dispatch failed", e)
            // Without this fallback, the rejected coroutine would never continue.
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {

        if (ApmGlobal.isDebug) {
            // The right-hand interceptor replaces this dispatcher in the sum, so the pool would go
            // unused.
            if (context[ContinuationInterceptor] is MainCoroutineDispatcher) {
                ApmError.check(UnsupportedOperationException("you can not plus a context running in main thread. because it's meaningless"))
            }
        }

        return super.plus(context)
    }
}
