/*
 * Runs a standard ThreadPoolExecutor, and after each task it looks for a failure that the task's
 * Future captured. It only rethrows that failure when the app reports itself in the foreground. It
 * does not rethrow interruptions or other errors from reading the result.
 */
package app.concurrent

import app.debug.AppContextHolder
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 任务异常以RuntimeException抛出
 */
class ReportingThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    queue: BlockingQueue<Runnable>,
    factory: ThreadFactory
) : ThreadPoolExecutor(
    corePoolSize, maximumPoolSize, keepAliveTime, unit,
    queue, factory
) {
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var throwable: Throwable? = null
        // Tasks passed to submit() are wrapped in a Future that catches their exception, so t
        // stays null; get() on a finished, uncancelled future brings the cause back out.
        if (t == null && r is Future<*>) {
            if ((r as Future<*>).isDone && !r.isCancelled()) {
                try {
                    (r as Future<*>).get()
                } catch (ee: ExecutionException) {
                    throwable = ee.cause
                } catch (ie: InterruptedException) {
                } catch (th: Throwable) {
                }
            }
        }
        // If the app is not in the foreground, the failure is dropped and not reported.
        if (throwable != null && AppContextHolder.accessors.isForeground()) {
            throw RuntimeException(throwable)
        }
    }
}
