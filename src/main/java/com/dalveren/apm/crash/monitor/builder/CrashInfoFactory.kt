package com.dalveren.apm.crash.monitor.builder

import com.dalveren.apm.base.api.crash.CrashInfo
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportData
import org.json.JSONArray

/**
 * Turns a crash report's fields into the [CrashInfo] that the APM reporter sends.
 */
class CrashInfoFactory {
    fun createCrashInfo(data: CrashReportData): CrashInfo = CrashInfo().apply {
        crashType = data.getString(ReportField.CRASH_TYPE) ?: ""
        crashId = data.getString(ReportField.CRASH_ID) ?: ""
        isOom = data.getBool(ReportField.IS_OOM)
        isMainProcess = data.getBool(ReportField.IS_MAIN_PROCESS)
        stackTraceHash = data.getString(ReportField.STACK_TRACE_HASH) ?: ""
        stackTraceName = data.getString(ReportField.STACK_TRACE_NAME) ?: ""
        stackTraceMsg = data.getString(ReportField.STACK_TRACE_MESSAGE) ?: ""
        javaStackTrace = data.getString(ReportField.JAVA_STACK_TRACE) ?: ""
        nativeStackTrace = data.getString(ReportField.NATIVE_STACK_TRACE) ?: ""
        (data.opt(ReportField.STACK_TRACE_ALL) as? JSONArray)?.let { threadTraces = it }
        threadName = data.getString(ReportField.PROCESS_NAME) ?: ""
        appInForeground = data.getBool(ReportField.APP_IN_FOREGROUND)
        launchMode = data.getInt(ReportField.LAUNCH_MODE)
        firstLaunchMode = data.getInt(ReportField.FIRST_LAUNCH_MODE)
        launchTime = data.getLong(ReportField.PROCESS_LAUNCH_TIME)
        battery = data.getInt(ReportField.BATTERY)
        logcat = data.getString(ReportField.LOGCAT) ?: ""
        eventsLogcat = data.getString(ReportField.EVENTSLOG) ?: ""
        lastActivity = data.getString(ReportField.LAST_ACTIVITY) ?: ""
        looperRunningInfo = data.getString(ReportField.LOOPER)
        crashFile = data.getString(ReportField.FILE_PATH) ?: ""
        extraFile = data.getString(ReportField.EXTRA_FILE) ?: ""
        abortMessage = data.getString(ReportField.ABORT_MESSAGE) ?: ""
        maxFdCount = data.getInt(ReportField.MAX_FD_COUNT)
        userComment = data.getString(ReportField.USER_COMMENT)
        userCrashTime = data.getLong(ReportField.USER_CRASH_DATE)
        memoryClass = data.getInt(ReportField.MEMORY_CLASS)
        largeMemoryClass = data.getInt(ReportField.LARGE_MEMORY_CLASS)
        sysTotalMemory = data.getLong(ReportField.SYS_TOTAL_MEMORY)
        sysAvailMemory = data.getLong(ReportField.SYS_AVAIL_MEMORY)
        sysThreshold = data.getLong(ReportField.SYS_THRESHOLD)
        isLowMemory = data.getBool(ReportField.IS_LOW_MEMORY)
        dalvikPss = data.getInt(ReportField.DALVIK_PSS)
        dalvikPrivateDirty = data.getInt(ReportField.DALVIK_PRIVATE_DIRTY)
        dalvikSharedDirty = data.getInt(ReportField.DALVIK_SHARED_DIRTY)
        nativePss = data.getInt(ReportField.NATIVE_PSS)
        nativePrivateDirty = data.getInt(ReportField.NATIVE_PRIVATE_DIRTY)
        cpuABI = data.getString(ReportField.CPU_ABI) ?: ""
        rom = data.getString(ReportField.ROM) ?: ""
    }
}
