/*
 * Holds shared dispatchers that are built once, on first access to the object: a main-looper
 * dispatcher backed by an async Handler where the platform supports one, and AThreadPool
 * dispatchers for the IO, CPU and Single pool types. Setup also registers a crash callback that
 * logs each throwable under TAG.
 */
package com.dalveren.apm.base.thread

import android.annotation.SuppressLint
import app.task.CrashHandler
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.threadpool.ThreadPoolType
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@SuppressLint("SoonBlockedPrivateApi")
object ApmDispatcher {

    const val TAG = "ApmDispatcher"

    @JvmField
    val MAIN: HandlerDispatcher

    @JvmField
    val IO: AThreadPool

    @JvmField
    val CPU: AThreadPool

    @JvmField
    val SINGLE: AThreadPool

    init {
        CrashHandler
            .getInstance()
            .setCallback { _, throwable ->
                ApmLog.e(TAG, throwable)
            }

        val mainLooper = android.os.Looper.getMainLooper()

        MAIN = mainLooper.asHandler(async = true).asCoroutineDispatcher("fast-main")
        IO = AThreadPool(ThreadPoolType.IO)
        CPU = AThreadPool(ThreadPoolType.CPU)
        SINGLE = AThreadPool(ThreadPoolType.Single)
    }
}
