/*
 * Starts native crash catching and maps threads named by native code back to Java Thread objects.
 * bridgeInit must succeed before native code can report anything, and getThreadByName is kept
 * callable from native code so a report can be tied to a live thread.
 */
package com.dalveren.apm.crash.monitor.bridge

import android.os.Looper
import android.text.TextUtils

import androidx.annotation.Keep

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.ThreadTool
import com.dalveren.apm.crash.monitor.util.Stacks

object NativeCrashBridge {

    const val TAG = "NativeCrashCatcher"

    @JvmStatic
    @Keep
    private external fun nativeInit(
            packageName: String,
            crashHandleListener: ICrashListener,
    )

    @JvmStatic @Keep private external fun nativeSetup(id: Int)

    /**
     * nativeInit runs before nativeSetup; any Throwable from either call, or from reading the
     * package name, gives false.
     */
    fun bridgeInit(id: Int, callback: ICrashListener): Boolean {
        var isInitSuccess: Boolean
        try {
            val packageName = ApmContext.application.packageName
            nativeInit(packageName, callback)
            nativeSetup(id)
            isInitSuccess = true
        } catch (e: Throwable) {
            ApmLog.e(TAG, "[bridgeInit] error:", e)
            isInitSuccess = false
        }
        return isInitSuccess
    }

    @JvmStatic @Keep
    fun getThreadByName(threadName: String): Thread? {
        return getThreadByName(threadName, -1L)
    }

    @JvmStatic
    @Keep
    fun getThreadByName(threadName: String, nativePeer: Long): Thread? {
        // Empty or null names return null before any thread snapshot is taken.
        if (TextUtils.isEmpty(threadName)) return null

        val thread =
                if (threadName == "main") {
                    Looper.getMainLooper().thread
                } else {
                    var threads: Array<Thread> = arrayOf()
                    try {
                        // A failed snapshot leaves the array empty, so the lookup returns null.
                        threads = Stacks.getAllStackTraces().keys.toTypedArray()
                    } catch (e: Exception) {
                        ApmLog.e(TAG,
                            "Dump thread traces error.",
                            e
                        )
                    }

                    var ret: Thread? = null
                    // A positive peer matches by native thread address; otherwise matching falls
                    // back to the name. The loop does not stop early, so the last match wins.
                    if (nativePeer > 0) {
                        for (t in threads) {
                            if (nativePeer == ThreadTool.getNativeThreadAddress(t)) {
                                ApmLog.d(TAG, "Find it.$threadName")
                                ret = t
                            }
                        }
                    } else {
                        for (t in threads) {
                            if (t.name == threadName) {
                                ApmLog.d(TAG, "Find it.$threadName")
                                ret = t
                            }
                        }
                    }
                    ret
                }

        // The lookup result is logged only at DEBUG level or above.
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(
                TAG,
                "ThreadName: $threadName, Thread: $thread"
            )
        }
        return thread
    }
}
