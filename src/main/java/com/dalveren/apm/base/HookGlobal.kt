/*
 * Loads the native apmhook library once and remembers success, so later calls return early.
 */
package com.dalveren.apm.base

import com.dalveren.apm.base.log.ApmLog

object HookGlobal {
    const val TAG = "HookGlobal"
    const val libName = "apmhook"

    @Volatile
    var soLoaded = false

    @Synchronized
    fun loadLibrary(): Boolean {
        if (soLoaded) {
            return true
        }
        soLoaded = true
        try {
            System.loadLibrary(libName)
        } catch (e: Throwable) {
            ApmLog.e(TAG, e)
            // The flag is cleared on failure so that a later call retries.
            soLoaded = false
        }
        return soLoaded
    }
}
