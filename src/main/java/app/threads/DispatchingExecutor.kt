/*
 * A thread pool that, after each task, digs out an exception stored inside a finished Future and
 * rethrows it on the worker thread when InitManager.enabled is set.
 */
package app.threads

import init.manager.InitManager
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 线程池任务执行失败时，将 Future 任务中的异常重新抛出（仅在 InitManager 启用时）
 */

class DispatchingExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory
) :
    ThreadPoolExecutor(
        corePoolSize, maximumPoolSize,
        keepAliveTime, unit,
        workQueue,
        threadFactory
    ) {
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var currentThrowable: Throwable? = null
        // Tasks passed to submit() are wrapped in a Future that stores the exception, so t stays
        // null and the Future must be inspected.
        if (t == null && r is Future<*>) {
            val future: Future<*> = r
            // Calling get() would block on an unfinished task or throw for a cancelled one, so
            // both cases are skipped.
            if (future.isDone && !future.isCancelled) {
                try {
                    future.get()
                } catch (e: InterruptedException) {
                    // ignore
                } catch (e: ExecutionException) {
                    // The task's own exception is the cause of the ExecutionException.
                    currentThrowable = e.cause
                } catch (e: Throwable) {
                    // ignore
                }
            }
        }

        // The rethrow escapes afterExecute and ends that worker's run loop.
        if (currentThrowable != null && InitManager.enabled) {
            currentThrowable?.let {
                throw RuntimeException(it)
            }
        }
    }

}
