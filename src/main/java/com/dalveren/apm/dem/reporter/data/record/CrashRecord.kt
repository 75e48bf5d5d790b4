package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.crash.CrashInfo
import com.dalveren.apm.base.api.crash.ThreadStackTraces
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.google.gson.annotations.SerializedName as c
import com.google.gson.reflect.TypeToken as a

class CrashRecord(
    reportInfo: ApmReportInfo,
) : CommonRecord(reportInfo) {

    /**
     * Marked transient, so it is kept out of serializers that skip transient fields. It holds
     * extraFile from the CrashInfo.
     */
    @Transient
    var file: String = ""

    /**
     * Also transient. It is passed to setData at the end of convertData.
     */
    @Transient
    var innerRecord = InnerDataRecord()

    override fun convertData() {
        val dataInfo = reportInfo.data
        // Any other data type leaves file empty and innerRecord at its defaults, and sets no user
        // id, timestamp or data.
        if (dataInfo !is CrashInfo) {
            return
        }

        file = dataInfo.extraFile

        innerRecord.crashId = dataInfo.crashId
        innerRecord.crashType = dataInfo.crashType
        innerRecord.stackTraceHash = dataInfo.stackTraceHash
        innerRecord.stackTraceName = dataInfo.stackTraceName
        innerRecord.stackTraceMsg = dataInfo.stackTraceMsg
        innerRecord.javaStackTrace = dataInfo.javaStackTrace
        innerRecord.nativeStackTrace = dataInfo.nativeStackTrace

        val threadTraces = dataInfo.threadTraces
        val length = threadTraces.length()
        for (i in 0 until length) {
            val jsonStr = threadTraces[i]
            if (jsonStr is String) {
                val type = object : a<ThreadStackTraces>() {}.type
                // An entry that is not a String is skipped, and one for which safelyFromJson gives
                // null is dropped, so threadTraces can hold fewer items than the source array.
                safelyFromJson<ThreadStackTraces>(
                    GsonProvider.def(),
                    jsonStr,
                    type
                )?.let {
                    // The list is not cleared before this loop, so a second convertData call on
                    // the same record appends the same traces again.
                    innerRecord.threadTraces.add(it)
                }
            }
        }

        // The target is non-null, so a null process name is stored as "".
        innerRecord.processName = dataInfo.processName ?: ""
        innerRecord.threadName = dataInfo.threadName
        innerRecord.logcat = dataInfo.logcat
        innerRecord.eventsLogcat = dataInfo.eventsLogcat
        innerRecord.lastActivity = dataInfo.lastActivity
        innerRecord.appInForeground = dataInfo.appInForeground
        innerRecord.maxFd = dataInfo.maxFdCount
        innerRecord.fdLeak = dataInfo.isFdLeak
        innerRecord.abortMessage = dataInfo.abortMessage
        innerRecord.battery = dataInfo.battery
        innerRecord.cpuABI = dataInfo.cpuABI
        innerRecord.rom = dataInfo.rom
        innerRecord.launchMode = dataInfo.launchMode
        innerRecord.firstLaunchMode = dataInfo.firstLaunchMode
        innerRecord.isMainProcess = dataInfo.isMainProcess
        innerRecord.isRoot = dataInfo.isRoot
        innerRecord.launchTime = dataInfo.launchTime
        innerRecord.isOomException = dataInfo.isOomException
        innerRecord.isOom = dataInfo.isOom

        innerRecord.appMemoryInfo.dalvikPss = dataInfo.dalvikPss
        innerRecord.appMemoryInfo.dalvikPrivateDirty = dataInfo.dalvikPrivateDirty
        innerRecord.appMemoryInfo.dalvikSharedDirty = dataInfo.dalvikSharedDirty
        innerRecord.appMemoryInfo.nativePss = dataInfo.nativePss
        innerRecord.appMemoryInfo.nativePrivateDirty = dataInfo.nativePrivateDirty
        innerRecord.appMemoryInfo.nativeSharedDirty = dataInfo.nativeSharedDirty
        innerRecord.appMemoryInfo.otherPss = dataInfo.otherPss
        innerRecord.appMemoryInfo.otherPrivateDirty = dataInfo.otherPrivateDirty
        innerRecord.appMemoryInfo.otherSharedDirty = dataInfo.otherSharedDirty
        innerRecord.appMemoryInfo.graphics = dataInfo.graphics
        innerRecord.appMemoryInfo.totalPss = dataInfo.totalPss
        innerRecord.appMemoryInfo.totalPrivateDirty = dataInfo.totalPrivateDirty
        innerRecord.appMemoryInfo.totalSharedDirty = dataInfo.totalSharedDirty
        innerRecord.appMemoryInfo.totalPrivateClean = dataInfo.totalPrivateClean
        innerRecord.appMemoryInfo.totalSharedClean = dataInfo.totalSharedClean
        innerRecord.appMemoryInfo.nativeHeapSize = dataInfo.nativeHeapSize
        innerRecord.appMemoryInfo.nativeHeapAllocSize = dataInfo.nativeHeapAllocSize
        innerRecord.appMemoryInfo.nativeHeapFreeSize = dataInfo.nativeHeapFreeSize
        innerRecord.appMemoryInfo.appMaxMemory = dataInfo.appMaxMemory
        innerRecord.appMemoryInfo.appFreeMemory = dataInfo.appFreeMemory
        innerRecord.appMemoryInfo.appTotalMemory = dataInfo.appTotalMemory
        innerRecord.appMemoryInfo.memoryClass = dataInfo.memoryClass
        innerRecord.appMemoryInfo.largeMemoryClass = dataInfo.largeMemoryClass

        innerRecord.sysMemoryInfo.sysAvailMemory = dataInfo.sysAvailMemory
        innerRecord.sysMemoryInfo.isLowMemory = dataInfo.isLowMemory
        innerRecord.sysMemoryInfo.sysThreshold = dataInfo.sysThreshold
        innerRecord.sysMemoryInfo.sysTotalMemory = dataInfo.sysTotalMemory

        innerRecord.looperRunningInfo = dataInfo.looperRunningInfo

        // The user id falls back in order: the crash's user comment, then the id in ApmContext
        // params, then the literal "Unknown", so it is never null.
        setUserId(dataInfo.userComment ?: ApmContext.params.userId ?: "Unknown")
        setEventTimestamp(dataInfo.userCrashTime)
        // Called last, after every field of innerRecord has been copied.
        setData(innerRecord)
    }

    /**
     * Inner class, so each instance holds a reference to its CrashRecord. Every field starts as
     * empty, zero, false or -1 rather than null, so a field never assigned still has a value.
     */
    inner class InnerDataRecord {
        // 情景id
        @c("tracing_id")
        var tracing: String = ""

        // crash标识
        @c("crash_id")
        var crashId: String = ""

        // crash类型
        @c("crash_type")
        var crashType: String = ""

        // 堆栈标识
        @c("stack_trace_hash")
        var stackTraceHash: String = ""

        // 堆栈名
        @c("stack_trace_name")
        var stackTraceName: String = ""

        // 堆栈消息
        @c("stack_trace_message")
        var stackTraceMsg: String = ""

        // java堆栈
        @c("java_stack_trace")
        var javaStackTrace: String = ""

        // native堆栈
        @c("native_stack_trace")
        var nativeStackTrace: String = ""

        @c("thread_traces")
        var threadTraces: ArrayList<ThreadStackTraces> = arrayListOf()

        // 数据进程名
        @c("process_name")
        var processName: String = ""

        // 线程名
        @c("thread_name")
        var threadName: String = ""

        // 日志
        @c("logcat")
        var logcat: String = ""

        // 最后的Activity
        @c("last_activity")
        var lastActivity: String = ""

        // 扩展信息
        @c("extra_info")
        var extraInfo: String = ""

        /**
         * This and the other -1 defaults stay when convertData returns early. For a CrashInfo they
         * take its values.
         */
        @c("max_fd")
        var maxFd = -1

        @c("app_in_foreground")
        var appInForeground = false

        @c("fd_leak")
        var fdLeak = false

        @c("abort_message")
        var abortMessage = ""

        @c("battery")
        var battery = -1

        @c("cpu_abi")
        var cpuABI = ""

        @c("rom")
        var rom = ""

        @c("events_logcat")
        var eventsLogcat = ""

        @c("launch_mode")
        var launchMode = -1

        @c("first_launch_mode")
        var firstLaunchMode = -1

        @c("is_main_process")
        var isMainProcess: Boolean = false

        @c("is_root")
        var isRoot: Boolean = false

        @c("launch_time")
        var launchTime: Long = 0

        @c("is_oom_exception")
        var isOomException: Boolean = false

        @c("is_oom")
        var isOom: Boolean = false

        @c("app_memory_info")
        var appMemoryInfo: AppMemoryRecord = AppMemoryRecord()

        @c("sys_memory_info")
        var sysMemoryInfo: SysMemoryRecord = SysMemoryRecord()

        /**
         * Typed Any?, so whatever object is copied in is serialized by its runtime type.
         */
        @c("looper_running_info")
        var looperRunningInfo: Any? = ""
    }

    inner class AppMemoryRecord {
        @c("dalvik_pss")
        var dalvikPss: Int = 0

        @c("dalvik_private_dirty")
        var dalvikPrivateDirty: Int = 0

        @c("dalvik_shared_dirty")
        var dalvikSharedDirty: Int = 0

        @c("native_pss")
        var nativePss: Int = 0

        @c("native_private_dirty")
        var nativePrivateDirty: Int = 0

        @c("native_shared_dirty")
        var nativeSharedDirty: Int = 0

        @c("other_pss")
        var otherPss: Int = 0

        @c("other_private_dirty")
        var otherPrivateDirty: Int = 0

        @c("other_shared_dirty")
        var otherSharedDirty: Int = 0

        @c("graphics")
        var graphics: Int = 0

        @c("total_pss")
        var totalPss: Int = 0

        @c("total_private_dirty")
        var totalPrivateDirty: Int = 0

        @c("total_shared_dirty")
        var totalSharedDirty: Int = 0

        @c("total_private_clean")
        var totalPrivateClean: Int = 0

        @c("total_shared_clean")
        var totalSharedClean: Int = 0

        @c("native_heap_size")
        var nativeHeapSize: Long = 0

        @c("native_heap_alloc_Size")
        var nativeHeapAllocSize: Long = 0

        @c("native_heap_free_size")
        var nativeHeapFreeSize: Long = 0

        @c("app_max_memory")
        var appMaxMemory: Long = 0

        @c("app_free_memory")
        var appFreeMemory: Long = 0

        @c("app_total_memory")
        var appTotalMemory: Long = 0

        @c("memory_class")
        var memoryClass: Int = 0

        @c("large_memory_class")
        var largeMemoryClass: Int = 0
    }

    inner class SysMemoryRecord {
        @c("sys_avail_memory")
        var sysAvailMemory: Long = 0

        @c("is_low_memory")
        var isLowMemory: Boolean = false

        @c("sys_threshold")
        var sysThreshold: Long = 0

        @c("sys_total_memory")
        var sysTotalMemory: Long = 0
    }

}
