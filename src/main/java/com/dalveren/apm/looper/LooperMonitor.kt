/*
 * Monitors message dispatch on registered loopers, keeping all state keyed by the looper's thread
 * id. init must run once before anything else. On API 28 and above it tries to install a
 * reflective looper proxy, and it falls back to printer-based observation when that fails or on
 * older APIs. observe creates a StackTracer and a LooperRecorder for each thread; on the printer
 * path it also attaches a LooperPrinterObserver whose listener feeds that recorder. fetch reads a
 * snapshot from the recorder and can attach pending messages, while cancel removes every
 * per-thread entry.
 */
package com.dalveren.apm.looper

import android.annotation.SuppressLint
import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.looper.meta.LooperRunningInfo
import com.dalveren.apm.looper.observer.v1.LooperDispatcherListener
import com.dalveren.apm.looper.observer.v1.LooperPrinterObserver
import com.dalveren.apm.looper.recorders.LooperRecorder
import com.dalveren.apm.looper.utils.CopyOnWriteMap
import com.dalveren.apm.looper.utils.StackTracer
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmField

/**
 * 核心组件
 * - 开启 MainLooper 和 SubLooper 监控
 * - 外部调用 [observe] 方法进行监控注册
 *
 * Android 9 使用 [LooperProxy] 代理 Android 系统函数
 * < 9 使用 [LooperPrinter] - [Looper.setMessageLogging] 方式获取
 *
 */
@SuppressLint("StaticFieldLeak")
object LooperMonitor : ILooperMonitorService {
    const val TAG = "LooperMonitorTask"

    /**
     * Set by assertInitOnce. Until it is true, observe and fetch return without doing anything.
     */
    @Volatile
    private var hasBeenInit: Boolean = false

    /**
     * True when the printer fallback is active. It decides whether observe registers a
     * LooperPrinterObserver and whether cancel releases one.
     */
    @Volatile
    private var initByLooperPrinter: Boolean = false

    internal val DEBUG = ApmGlobal.isDebug

    /**
     * Per-thread recorder keyed by thread id. observe fills this map together with observeTargets,
     * looperStackTracers and fetchCounts, and cancel clears the same keys.
     */
    @JvmField
    val observeRecords = CopyOnWriteMap<Long, LooperRecorder>()
    val looperStackTracers = CopyOnWriteMap<Long, StackTracer>()
    val observeTargets = ConcurrentHashMap<Long, Looper>()
    /**
     * Only written when initByLooperPrinter is true. It is a plain HashMap that is touched only
     * from observe and cancel, and both of those are synchronized.
     */
    private val printerObservers by fastLazy { hashMapOf<Long, LooperPrinterObserver>() }

    val fetchCounts = LongSparseArray<AtomicLong>()

    /**
     * A second call to init throws.
     */
    private fun assertInitOnce() {
        if (hasBeenInit) {
            throw RuntimeException("LooperMonitor has already been inited")
        } else {
            hasBeenInit = true
        }
    }

    /**
     * Tears down everything that observe created for this thread id, starting with the printer
     * observer and then the recorder, the stack tracer and the target entry.
     */
    @Synchronized
    private fun cancel(threadId: Long) {
        if (initByLooperPrinter) {
            printerObservers[threadId]?.onRelease()
            printerObservers.remove(threadId)
        }
        fetchCounts[threadId].set(0L)
        observeRecords.get(threadId)?.clear()
        observeRecords.remove(threadId)
        looperStackTracers[threadId]?.stop()
        looperStackTracers.remove(threadId)
        observeTargets.remove(threadId)
    }

    private fun registerLooperPrinter(looper: Looper, recorder: LooperRecorder) {
        LooperPrinterObserver(looper).apply {
            addListener(LooperDispatcherListener(recorder))
            printerObservers[looper.thread.id] = this
        }
        // Only the main looper gets the ActivityThread.H callback hook, and that hook shares the
        // same recorder.
        if (looper == Looper.getMainLooper()) {
            tryHookHandlerH(recorder)
        }
    }

    private fun tryHookHandlerH(recorder: LooperRecorder) {
        // A failed hook is logged and ignored, and printer observation continues without it.
        runCatching {
            ReflectHelper.addCallbackForHandlerH(recorder)
        }.onFailure {
            ApmLog.e(TAG, "Hook [ActivityThread.H] failed.", it)
        }
    }

    @Throws(
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    private fun tryInstallLooperProxy() {
        ReflectHelper.replaceLooperObserver()
    }

    /**
     * Any throwable raised while installing the proxy switches monitoring to the printer fallback
     * instead of failing init.
     */
    override fun init(): LooperMonitor = this.apply {
        assertInitOnce()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            runCatching {
                tryInstallLooperProxy()
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) ApmLog.d(TAG, "Install LooperProxy success")
            }.onFailure {
                ApmLog.e(TAG, "Install LooperProxy failed", it)
                initByLooperPrinter = true
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) ApmLog.d(TAG, "Will use LooperPrinter")
            }
        } else {
            initByLooperPrinter = true
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) ApmLog.d(TAG, "Will use LooperPrinter")
        }
    }

    /**
     * Returns null if init never ran, if the looper's thread id was never observed, or if no
     * recorder is stored for it.
     */
    override suspend fun fetch(
        looper: Looper,
        fetchPending: Boolean,
        fetchFat: Boolean,
        deadline: Long,
        rangeMs: Long?,
        skipLatestMsg: Boolean
    ): LooperRunningInfo? {
        if (!hasBeenInit) return null
        val id = looper.thread.id
        observeTargets[id] ?: run {
            return null
        }
        // Pending messages are attached only when the recorder returned a result, so fetchPending
        // has no effect on a null result.
        return observeRecords[id]?.fetch(deadline, rangeMs, fetchFat, skipLatestMsg).apply {
            if (fetchPending && this != null) {
                pendingMessages = PendingMessagesCollector.getPendingMessages(looper)
            }
        }
    }

    /**
     * Synchronized so that two callers cannot register the same thread id at once. A looper whose
     * thread is already observed is logged and skipped.
     */
    @Synchronized
    override fun observe(looper: Looper) {
        if (!hasBeenInit) return
        val id = looper.thread.id
        if (observeTargets.containsKey(id)) {
            ApmLog.w(TAG, "Looper [${looper.javaClass.name}] has already been added")
            return
        }
        // The counter starts at zero for each newly observed thread.
        fetchCounts.put(id, AtomicLong(0))
        val stackTracer = StackTracer(looper)
        val recorder = LooperRecorder(stackTracer)
        observeTargets[id] = looper
        looperStackTracers[id] = stackTracer
        observeRecords[id] = recorder
        // On the proxy path no per-looper registration happens here. Only the printer path
        // attaches an observer to each looper.
        if (initByLooperPrinter) registerLooperPrinter(looper, recorder)
    }
}
