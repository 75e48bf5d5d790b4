/*
 * Holds the process-wide logging front end: a replaceable ILog implementation, a global log
 * addressed as handle 0L, and a registry of named LogInstance objects keyed by name prefix. The
 * level methods here check the global level, then format through LogHelper with handle 0L. Named
 * logs are created, looked up and closed through the registry, which is guarded by synchronizing
 * on the map. Closing a named log removes it, releases it in the implementation and sets its
 * handle to -1.
 */
package com.dalveren.apm.xlog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.xlog.log.DebugLog
import com.dalveren.apm.xlog.log.ILog
import java.util.HashMap

@SuppressLint("StaticFieldLeak")
object LogProxy {

    const val TAG = "shopee.apm.xlog"

    /**
     * Key passed to appenderOpen whenever the caller's pubKey is empty.
     */
    @JvmField var defaultPubKey = ""

    var sysInfo: String = ""
        private set

    /**
     * Every access shown synchronizes on this map; callers that walk it copy the keys or values
     * first.
     */
    private val logInstanceMap: MutableMap<String, LogInstance> = HashMap()
    /**
     * LogInstance reads this at each call rather than keeping its own reference, so replacing it
     * redirects open instances too.
     */
    var logImp: ILog = DebugLog()

    var toastSupportContext: Context? = null

    // Describes the device build; filled once when the object loads.
    init {
        val builder = StringBuilder()
        // sysInfo is assigned after the catch, so if reading a Build field throws, the text
        // gathered up to that point is kept.
        try {
            builder.append("VERSION.RELEASE:[")
            builder.append(Build.VERSION.RELEASE)
            builder.append("] VERSION.CODENAME:[")
            builder.append(Build.VERSION.CODENAME)
            builder.append("] VERSION.INCREMENTAL:[")
            builder.append(Build.VERSION.INCREMENTAL)
            builder.append("] BOARD:[")
            builder.append(Build.BOARD)
            builder.append("] DEVICE:[")
            builder.append(Build.DEVICE)
            builder.append("] DISPLAY:[")
            builder.append(Build.DISPLAY)
            builder.append("] FINGERPRINT:[")
            builder.append(Build.FINGERPRINT)
            builder.append("] HOST:[")
            builder.append(Build.HOST)
            builder.append("] MANUFACTURER:[")
            builder.append(Build.MANUFACTURER)
            builder.append("] MODEL:[")
            builder.append(Build.MODEL)
            builder.append("] PRODUCT:[")
            builder.append(Build.PRODUCT)
            builder.append("] TAGS:[")
            builder.append(Build.TAGS)
            builder.append("] TYPE:[")
            builder.append(Build.TYPE)
            builder.append("] USER:[")
            builder.append(Build.USER)
            builder.append("]")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        sysInfo = builder.toString()
    }

    fun appenderClose() {
        logImp.appenderClose()
        // Iterate over a copy: closeLogInstance removes entries from the map.
        val iterator: Iterator<String> = synchronized(logInstanceMap) { logInstanceMap.keys.toList() }.iterator()
        while (iterator.hasNext()) {
            closeLogInstance(iterator.next())
        }
    }

    fun appenderFlush() {
        // Flushes the global log without waiting, then each named instance the same way.
        logImp.appenderFlush(0L, false)
        // The list is copied under the lock so the flushes run without holding it.
        val iterator = synchronized(logInstanceMap) { logInstanceMap.values.toList() }.iterator()
        while (iterator.hasNext()) {
            iterator.next().appenderFlush()
        }
    }

    fun appenderFlushSync(isSync: Boolean) {
        // Only the global log is flushed here; named instances are not touched.
        logImp.appenderFlush(0L, isSync)
    }

    fun appenderOpen(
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
        val key = if (TextUtils.isEmpty(pubKey)) {
            defaultPubKey
        } else {
            pubKey
        }
        logImp.appenderOpen(
            level, syncMode, cacheDir, logDir, namePrefix,
            cacheDays, key, flushInterval, flushSize
        )
    }

    fun closeLogInstance(prefix: String) {
        synchronized(logInstanceMap) {
            // An unknown prefix is ignored, so closing the same name twice releases it only once.
            if (logInstanceMap.containsKey(prefix)) {
                val instance: LogInstance? = logInstanceMap.remove(prefix)
                logImp.releaseXLogInstance(prefix)
                // Clearing the handle makes any LogInstance reference still held elsewhere skip
                // all later calls.
                instance?.logInstancePtr = -1L
            }
        }
    }

    fun d(tag: String, format: String, vararg obj: Any?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_DEBUG.ordinal) {
            LogHelper.d(logImp, 0L, tag, format, *obj)
        }
    }

    fun e(tag: String, format: String, vararg obj: Any?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_ERROR.ordinal) {
            LogHelper.e(logImp, 0L, tag, format, *obj)
        }
    }

    fun f(tag: String, format: String, vararg obj: Any?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_FATAL.ordinal) {
            LogHelper.f(logImp, 0L, tag, format, *obj)
        }
    }

    fun getLogInstance(prefix: String): LogInstance? {
        synchronized(logInstanceMap) {
            return logInstanceMap[prefix]
        }
    }

    fun getLogLevel(): Int {
        return logImp.getLogLevel(0L)
    }

    fun getPeriodLogs(sourceLogPath: String, targetLogPath: String, begin: Int, end: Int): Boolean {
        // The implementation takes begin and end before the two paths, the reverse of this
        // method's order.
        return logImp.getPeriodLogs(begin, end, sourceLogPath, targetLogPath)
    }

    fun i(tag: String, format: String, vararg obj: Any?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_INFO.ordinal) {
            LogHelper.i(logImp, 0L, tag, format, *obj)
        }
    }

    fun isLoggable(logLevel: LogLevel): Boolean {
        return logLevel.ordinal >= getLogLevel()
    }

    fun openLogInstance(
        level: Int,
        mode: Int,
        cacheDir: String?,
        logDir: String,
        namePrefix: String,
        cacheDays: Int,
        flushInterval: Int,
        flushSize: Int
    ): LogInstance {
        synchronized(logInstanceMap) {
            // An existing instance with the same prefix is returned as is, and the other arguments
            // are ignored; only a new prefix opens a handle and registers it.
            return logInstanceMap[namePrefix]
                ?: LogInstance(
                    level, mode, cacheDir, logDir, namePrefix,
                    cacheDays, flushInterval, flushSize
                ).also { logInstanceMap[namePrefix] = it }
        }
    }

    fun printErrStackTrace(tag: String, tr: Throwable?) {
        if (LogProxy.logImp.getLogLevel(0L) <= LogLevel.LEVEL_ERROR.ordinal) {
            // The stack trace is passed as the format with no arguments, so LogHelper sends it
            // unformatted and any '%' in it is left alone.
            LogHelper.e(LogProxy.logImp, 0L, tag, Log.getStackTraceString(tr))
        }
    }

    fun setConsoleLogOpen(isOpen: Boolean) {
        logImp.setConsoleLogOpen(0L, isOpen)
    }

    fun setLevel(level: Int, jni: Boolean) {
        // Only the implementation's level property changes; the jni flag just writes an error line
        // to logcat.
        logImp.level = level
        Log.w(TAG, "new log level: $level")
        if (jni) {
            Log.e(TAG, "no jni log level support")
        }
    }

    fun setLogLevel(logLevel: Int) {
        logImp.setLogLevels(logLevel)
    }

    fun setLogcatPrefixName(logCatPrefixNames: String) {
        logImp.logCatPrefixName = logCatPrefixNames
    }

    fun setMaxAliveTime(time: Long) {
        logImp.setMaxAliveTime(0L, time)
    }

    fun setMaxFileSize(size: Long) {
        logImp.setMaxFileSize(0L, size)
    }

    fun v(tag: String, format: String, vararg obj: Any?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_VERBOSE.ordinal) {
            LogHelper.v(logImp, 0L, tag, format, *obj)
        }
    }

    fun w(tag: String, format: String, vararg obj: Any?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_WARNING.ordinal) {
            LogHelper.w(logImp, 0L, tag, format, *obj)
        }
    }

    fun e(tag: String, msg: String, tr: Throwable?) {
        if (logImp.getLogLevel(0L) <= LogLevel.LEVEL_ERROR.ordinal) {
            LogHelper.e(logImp, 0L, tr, tag, msg)
        }
    }

}
