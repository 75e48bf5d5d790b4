package com.dalveren.apm.crash.monitor.util

import com.dalveren.apm.crash.monitor.bridge.EnvBridge

object CrashUtil {
    /**
     * Asks the native side to raise the file descriptor limit; true when the limit went up.
     */
    fun increaseFdLimit(): Boolean {
        val before = EnvBridge.getMaxFdCount()
        EnvBridge.increaseFdLimit()
        return EnvBridge.getMaxFdCount() > before
    }

    /**
     * Runs [block] after raising the file descriptor limit, for work at crash time that may need
     * one more descriptor.
     */
    fun <T> tryIncreaseFdLimit(block: () -> T): T {
        increaseFdLimit()
        return block()
    }
}
