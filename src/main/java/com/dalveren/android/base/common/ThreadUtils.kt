/*
 * Checks for and switches to the main thread by comparing the current Looper with the main Looper.
 */
package com.dalveren.android.base.common

import android.os.Looper
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ThreadUtils {

    @JvmStatic
    @Throws(RuntimeException::class)
    fun checkMainThread() {
        // Throws only when off the main thread while the app reports being in the foreground.
        if (isMainThread().not() && AppContextHolder.accessors.isForeground()) {
            throw IllegalThreadStateException("should in main thread!!!")
        }
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    @JvmStatic
    fun runInMainThread(block: () -> Unit) {
        // Off the main thread the block is launched on the main dispatcher, and this call returns
        // before it runs.
        if (isMainThread().not()) {
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                block()
            }
        } else {
            block()
        }
    }
}
