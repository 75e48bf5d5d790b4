/*
 * Wraps one named log opened through LogProxy.logImp, keeping the handle it returns and passing
 * that handle to LogHelper for each message. A handle of -1 means the instance is closed
 * (LogProxy.closeLogInstance sets it) or was never opened, and every method then does nothing.
 * Each level method logs only when the instance's current level is at or below that level's
 * ordinal, so a lower stored level lets more calls through.
 */
package com.dalveren.apm.xlog

import com.dalveren.apm.base.api.log.LogLevel

class LogInstance(
    level: Int, mode: Int, cacheDir: String?, logDir: String,
    namePrefix: String, cacheDays: Int, flushInterval: Int, flushSize: Int
) {
    /**
     * Set by the constructor and reset to -1 by LogProxy.closeLogInstance; compared against -1
     * before every use.
     */
    var logInstancePtr: Long = -1
    var prefix: String
    var logDir: String

    init {
        logInstancePtr = LogProxy.logImp.openLogInstance(
            level, mode, cacheDir, logDir, namePrefix,
            cacheDays, flushInterval, flushSize
        )
        prefix = namePrefix
        this.logDir = logDir
    }

    fun appenderFlush() {
        if (logInstancePtr != -1L) {
            // Passes false here, while appenderFlushSync passes true, as the second appenderFlush
            // argument.
            LogProxy.logImp.appenderFlush(logInstancePtr, false)
        }
    }

    fun appenderFlushSync() {
        if (logInstancePtr != -1L) {
            LogProxy.logImp.appenderFlush(logInstancePtr, true)
        }
    }

    fun d(tag: String, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_DEBUG.ordinal && logInstancePtr != -1L) {
            LogHelper.d(LogProxy.logImp, logInstancePtr, tag, format, *obj)
        }
    }

    fun e(tag: String, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_ERROR.ordinal && logInstancePtr != -1L) {
            LogHelper.e(LogProxy.logImp, logInstancePtr, tag, format, *obj)
        }
    }

    fun f(tag: String, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_FATAL.ordinal && logInstancePtr != -1L) {
            LogHelper.f(LogProxy.logImp, logInstancePtr, tag, format, *obj)
        }
    }

    val logLevel: Int
        get() {
            // Read from logImp on every access rather than cached, so level changes made through
            // the implementation apply at once. A closed instance reports LEVEL_VERBOSE's ordinal,
            // but the level methods still skip it through their own handle check.
            return if (logInstancePtr != -1L) {
                LogProxy.logImp.getLogLevel(logInstancePtr)
            } else {
                LogLevel.LEVEL_VERBOSE.ordinal
            }
        }

    fun i(tag: String, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_INFO.ordinal && logInstancePtr != -1L) {
            LogHelper.i(LogProxy.logImp, logInstancePtr, tag, format, *obj)
        }
    }

    fun printErrStackTrace(tag: String, tr: Throwable?, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_ERROR.ordinal && logInstancePtr != -1L) {
            LogHelper.printErrStackTrace(LogProxy.logImp, logInstancePtr, tag, tr, format, *obj)
        }
    }

    fun setConsoleLogOpen(isOpen: Boolean) {
        if (logInstancePtr != -1L) {
            LogProxy.logImp.setConsoleLogOpen(logInstancePtr, isOpen)
        }
    }

    fun v(tag: String, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_VERBOSE.ordinal && logInstancePtr != -1L) {
            LogHelper.v(LogProxy.logImp, logInstancePtr, tag, format, *obj)
        }
    }

    fun w(tag: String, format: String, vararg obj: Any?) {
        if (logLevel <= LogLevel.LEVEL_WARNING.ordinal && logInstancePtr != -1L) {
            LogHelper.w(LogProxy.logImp, logInstancePtr, tag, format, *obj)
        }
    }
}
