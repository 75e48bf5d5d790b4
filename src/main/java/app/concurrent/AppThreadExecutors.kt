package app.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared thread pools behind the HandlerDispatchers. The "standard" pools are plain
 * ThreadPoolExecutors; the others rethrow task failures while the app is in the foreground.
 */
object AppThreadExecutors {
    private val cpuCount = Runtime.getRuntime().availableProcessors()

    private val default by lazy { reporting("default", cpuCount, cpuCount, LinkedBlockingQueue()) }
    private val io by lazy { reporting("io", cpuCount * 2, cpuCount * 2, LinkedBlockingQueue()) }
    private val v5 by lazy { reporting("v5", 5, 5, LinkedBlockingQueue()) }
    private val immediate by lazy { reporting("immediate", 0, Int.MAX_VALUE, SynchronousQueue()) }
    private val standardImmediate by lazy {
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), named("std-immediate"))
    }
    private val standardAsync by lazy {
        ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), named("std-async"))
            .apply { allowCoreThreadTimeOut(true) }
    }

    fun defaultExecutor(): ExecutorService = default
    fun ioExecutor(): ExecutorService = io
    fun v5Executor(): ExecutorService = v5
    fun immediateExecutor(): ExecutorService = immediate
    fun standardImmediateExecutor(): ExecutorService = standardImmediate
    fun standardAsyncExecutor(): ExecutorService = standardAsync

    private fun reporting(name: String, core: Int, max: Int, queue: BlockingQueue<Runnable>) =
        ReportingThreadPoolExecutor(core, max, 60, TimeUnit.SECONDS, queue, named(name))
            .apply { if (core > 0) allowCoreThreadTimeOut(true) }

    private fun named(name: String): ThreadFactory {
        val index = AtomicInteger(0)
        return ThreadFactory { r -> Thread(r, "$name-${index.incrementAndGet()}") }
    }
}
