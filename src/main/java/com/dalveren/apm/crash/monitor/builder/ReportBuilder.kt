package com.dalveren.apm.crash.monitor.builder

import android.os.Debug
import com.dalveren.apm.crash.monitor.config.ReportField
import java.io.File

/**
 * Gathers what one crash report is about (the exception, its thread, the custom data and whether
 * the process ends after it) and hands it to the [ReportExecutor].
 */
class ReportBuilder {
    var exception: Throwable? = null
        private set
    var uncaughtExceptionThread: Thread? = null
        private set
    val customData: MutableMap<String, String> = HashMap()
    var isEndApplication = false
        private set
    var isSendSilently = false
        private set

    /**
     * JAVA, NATIVE or ANR, from the custom data's CRASH_TYPE; null for a handled exception.
     */
    var crashType: String? = null
        private set

    /**
     * The directory this report is written to; null when none could be made.
     */
    var crashPath: File? = null
        private set

    /**
     * True when the exception or one of its causes is an OutOfMemoryError.
     */
    val isOom: Boolean
        get() {
            var t = exception
            while (t != null) {
                if (t is OutOfMemoryError) return true
                t = t.cause
            }
            return false
        }

    fun exception(e: Throwable?): ReportBuilder {
        exception = e
        return this
    }

    fun uncaughtExceptionThread(thread: Thread?): ReportBuilder {
        uncaughtExceptionThread = thread
        return this
    }

    fun customData(data: Map<String, String>): ReportBuilder {
        customData.putAll(data)
        return this
    }

    fun endApplication(): ReportBuilder {
        isEndApplication = true
        return this
    }

    fun sendSilently(): ReportBuilder {
        isSendSilently = true
        return this
    }

    /**
     * Makes the report's directory (unless one for this crash type and launch exists already) and
     * runs the report. False when the executor has already handed an ending report on to the
     * default exception handler, so the caller must not hand it on again.
     */
    fun build(executor: ReportExecutor): Boolean {
        crashType = customData[ReportField.CRASH_TYPE.toString()]
        if (executor.isEnabled) {
            crashPath = crashType?.let { type ->
                if (executor.existReportPath(type)) null else executor.getReportPathName(type)
            }
        }
        executor.execute(this)
        return !(executor.isEnabled && isEndApplication && !Debug.isDebuggerConnected())
    }
}
