/*
 * A singleton that implements ILog by passing each call on to JNI functions, which do the real
 * logging. Most calls carry a logInstancePtr handle. openLogInstance creates a handle from an
 * XLogConfig, and getXLogInstance and releaseXLogInstance look a handle up or release it by name
 * prefix. The six level methods all go through nativeLogWrite2, each with its own LogLevel ordinal
 * and the tag run through decryptTag. appenderOpen and setLogLevels first write their own call
 * stack at info level on handle 0, and only then make the native call.
 */
package com.dalveren.apm.xlog.log

import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.annotation.Keep
import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.xlog.XLogConfig
import com.dalveren.apm.xlog.XLoggerInfo

object XLog : ILog {
    /**
     * appenderOpen turns syncMode into these values: true gives 1, which is AppednerModeSync, and
     * false gives 0, which is AppednerModeAsync.
     */
    const val AppednerModeAsync = 0
    const val AppednerModeSync = 1
    const val ZLIB_MODE = 0
    const val ZSTD_MODE = 1
    /**
     * Only the level property touches this field. It is separate from the native level read by
     * getLogLevel and set by setLogLevels.
     */
    override var level = 0
    override var logCatPrefixName = ""

    override fun appenderFlush(logInstancePtr: Long, isSync: Boolean) {
        nativeAppenderFlush(logInstancePtr, isSync)
    }

    override fun logF(
        logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int,
        pid: Int, tid: Long, mainTid: Long, log: String
    ) {
        // The level sent is the enum's ordinal, not a separate code, so reordering LogLevel
        // changes which level the native side receives in all six log methods.
        nativeLogWrite2(
            logInstancePtr,
            LogLevel.LEVEL_FATAL.ordinal,
            decryptTag(tag),
            filename,
            funcName,
            line,
            pid,
            tid,
            mainTid,
            log
        )
    }

    /**
     * Handles are looked up by name prefix, and releaseXLogInstance takes the same prefix.
     */
    override fun getXLogInstance(namePrefix: String): Long {
        return nativeGetXLogInstance(namePrefix)
    }

    override fun openLogInstance(
        level: Int,
        mode: Int,
        cacheDir: String?,
        logDir: String,
        namePrefix: String,
        cacheDays: Int,
        flushInterval: Int,
        flushSize: Int
    ): Long {
        // Unlike appenderOpen, the mode Int is passed through unchanged, the key argument is an
        // empty string, and the sixth and seventh arguments are zero.
        val logConfig = XLogConfig(
            level,
            mode,
            logDir,
            namePrefix,
            "",
            0,
            0,
            cacheDir,
            cacheDays,
            flushInterval,
            flushSize
        )
        // The returned Long is the handle that the per-instance methods later take as
        // logInstancePtr.
        return nativeNewXLogInstance(logConfig)
    }

    override fun releaseXLogInstance(namePrefix: String) {
        nativeReleaseXLogInstance(namePrefix)
    }

    override fun setConsoleLogOpen(logInstancePtr: Long, isOpen: Boolean) {
        nativeSetConsoleLogOpen(logInstancePtr, isOpen)
    }

    override fun appenderOpen(
        level: Int,
        syncMode: Boolean,
        cacheDir: String?,
        logDir: String,
        namePrefix: String,
        cacheDays: Int,
        pubKey: String,
        flushInterval: Int,
        flushSize: Int
    ) {
        // The arguments are positional, so their order must match the XLogConfig constructor. For
        // example, syncMode = true puts 1 in the second slot, and pubKey goes in the fifth.
        val logConfig = XLogConfig(
            level,
            if (syncMode) 1 else 0,
            logDir,
            namePrefix,
            pubKey,
            0,
            0,
            cacheDir,
            cacheDays,
            flushInterval,
            flushSize
        )
        // A Throwable is created only to capture the current call stack as text. Nothing is
        // thrown.
        val stack = Log.getStackTraceString(Throwable())
        // This entry is written on handle 0 before nativeAppenderOpen runs, so it is issued under
        // whatever state existed before the new config.
        logI(
            0,
            "XLog",
            "",
            "",
            0,
            Process.myPid(),
            Thread.currentThread().id,
            Looper.getMainLooper().thread.id,
            "appenderOpen: $level stack(Not a crash, only to record method calling)：$stack"
        )
        nativeAppenderOpen(logConfig)
    }

    override fun setAppenderMode(logInstancePtr: Long, mode: Int) {
        nativeSetAppenderMode(logInstancePtr, mode)
    }

    /**
     * This reads the level held natively for the handle, not the Kotlin level property, which
     * nothing here syncs with it.
     */
    override fun getLogLevel(logInstancePtr: Long): Int {
        return nativeGetLogLevel(logInstancePtr)
    }

    override fun setMaxAliveTime(logInstancePtr: Long, aliveSeconds: Long) {
        nativeSetMaxAliveTime(logInstancePtr, aliveSeconds)
    }

    override fun logV(
        logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int,
        pid: Int, tid: Long, mainTid: Long, log: String
    ) {
        nativeLogWrite2(
            logInstancePtr,
            LogLevel.LEVEL_VERBOSE.ordinal,
            decryptTag(tag),
            filename,
            funcName,
            line,
            pid,
            tid,
            mainTid,
            log
        )
    }

    /**
     * It takes no handle, unlike appenderFlush and the others. It pairs with appenderOpen, which
     * also takes none.
     */
    override fun appenderClose() {
        nativeAppenderClose()
    }

    override fun setMaxFileSize(logInstancePtr: Long, fileSize: Long) {
        nativeSetMaxFileSize(logInstancePtr, fileSize)
    }

    override fun logI(
        logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int,
        pid: Int, tid: Long, mainTid: Long, log: String
    ) {
        nativeLogWrite2(
            logInstancePtr,
            LogLevel.LEVEL_INFO.ordinal,
            decryptTag(tag),
            filename,
            funcName,
            line,
            pid,
            tid,
            mainTid,
            log
        )
    }

    override fun logD(
        logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int,
        pid: Int, tid: Long, mainTid: Long, log: String
    ) {
        nativeLogWrite2(
            logInstancePtr,
            LogLevel.LEVEL_DEBUG.ordinal,
            decryptTag(tag),
            filename,
            funcName,
            line,
            pid,
            tid,
            mainTid,
            log
        )
    }

    override fun logE(
        logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int,
        pid: Int, tid: Long, mainTid: Long, log: String
    ) {
        nativeLogWrite2(
            logInstancePtr,
            LogLevel.LEVEL_ERROR.ordinal,
            decryptTag(tag),
            filename,
            funcName,
            line,
            pid,
            tid,
            mainTid,
            log
        )
    }

    override fun logW(
        logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int,
        pid: Int, tid: Long, mainTid: Long, log: String
    ) {
        nativeLogWrite2(
            logInstancePtr,
            LogLevel.LEVEL_WARNING.ordinal,
            decryptTag(tag),
            filename,
            funcName,
            line,
            pid,
            tid,
            mainTid,
            log
        )
    }

    /**
     * No handle is accepted, so the change always targets handle 0, the same handle that the
     * stack-trace entries above are written to.
     */
    override fun setLogLevels(logLevel: Int) {
        val stack = Log.getStackTraceString(Throwable())
        logI(
            0,
            "XLog",
            "",
            "",
            0,
            Process.myPid(),
            Thread.currentThread().id,
            Looper.getMainLooper().thread.id,
            "setLogLevel: $logLevel stack(Not a crash, only to record method calling)：$stack"
        )
        // This level is set natively and does not update the level property.
        nativeSetLogLevel(0, logLevel)
    }

    override fun getPeriodLogs(
        begin: Int,
        end: Int,
        sourceLogPath: String,
        targetLogPath: String
    ): Boolean {
        // The parameter order differs: this method takes begin and end first, but the native
        // function takes the two paths first. Swapping them here would pass paths where ints are
        // expected and fail to compile, while swapping begin with end, or one path with the other,
        // would compile silently.
        return nativeGetPeriodLogs(sourceLogPath, targetLogPath, begin, end)
    }

    // Tags are passed through unchanged
    private fun decryptTag(tag: String): String {
        // Every level method passes its tag through here, so a change would apply to all six
        // levels at once.
        return tag
    }

    @Keep
    external fun nativeLogWrite2(
        logInstancePtr: Long, level: Int, tag: String,
        filename: String,
        funcName: String, line: Int, pid: Int, tid: Long,
        mainTid: Long, log: String
    )

    @Keep
    external fun nativeLogWrite(logInfo: XLoggerInfo, log: String)

    @Keep
    external fun nativeSetLogLevel(logInstancePtr: Long, logLevel: Int)

    @Keep
    external fun nativeAppenderOpen(logConfig: XLogConfig)

    @Keep
    external fun nativeAppenderClose()

    @Keep
    external fun nativeAppenderFlush(logInstancePtr: Long, isSync: Boolean)

    @Keep
    external fun nativeSetAppenderMode(logInstancePtr: Long, mode: Int)

    @Keep
    external fun nativeSetMaxFileSize(logInstancePtr: Long, fileSize: Long)

    @Keep
    external fun nativeGetPeriodLogs(
        sourceLogPath: String,
        targetLogPath: String,
        begin: Int,
        end: Int
    ): Boolean

    /**
     * The Long returned is the same kind of handle that the per-instance calls take, and
     * openLogInstance hands it to callers unchanged.
     */
    @Keep
    external fun nativeNewXLogInstance(logConfig: XLogConfig): Long

    @Keep
    external fun nativeGetXLogInstance(namePrefix: String): Long

    @Keep
    external fun nativeReleaseXLogInstance(namePrefix: String)

    /**
     * getLogLevel returns this value directly, with no mapping back to LogLevel.
     */
    @Keep
    external fun nativeGetLogLevel(logInstancePtr: Long): Int

    @Keep
    external fun nativeSetConsoleLogOpen(logInstancePtr: Long, isOpen: Boolean)

    @Keep
    external fun nativeSetMaxAliveTime(logInstancePtr: Long, aliveSeconds: Long)
}
