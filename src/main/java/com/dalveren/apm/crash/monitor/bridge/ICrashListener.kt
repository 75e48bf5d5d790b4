/*
 * Callback passed to native init to receive crash details.
 */
package com.dalveren.apm.crash.monitor.bridge

import androidx.annotation.Keep

interface ICrashListener {
    @Keep
    fun onCrash(id: Int, threadName: String, nativePeer: Long, e: Error, abortMessage: String?)
}
