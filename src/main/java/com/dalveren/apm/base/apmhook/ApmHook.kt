/*
 * Runs native hook setup once per process: the synchronized doInit marks itself done, loads the
 * native library through HookGlobal and passes the SDK level to nativeInit, swallowing any error.
 */
package com.dalveren.apm.base.apmhook

import android.os.Build
import com.dalveren.apm.base.HookGlobal
import com.dalveren.apm.base.log.ApmLog

internal object ApmHook {

    private const val TAG = "ApmHook"

    @Volatile
    var inited = false

    @Synchronized
    fun doInit() {
        if (inited) {
            ApmLog.d(TAG, "apmhook inited")
            return
        }
        // Set before loading, so a failed load is never retried.
        inited = true
        if (HookGlobal.loadLibrary()) {
            try {
                nativeInit(Build.VERSION.SDK_INT)
            } catch (e: Throwable) {
            }
        }
    }

    private external fun nativeInit(level: Int): Int
}
