/*
 * Turns a crash report into a record laid out for Gson output. The constructor only keeps the
 * ApmReportInfo; convertData does the work when the report's data is a CrashInfo. It copies that
 * data into a nested InnerDataRecord with its app and system memory sub-records, parses each
 * thread trace from JSON, then sets the inherited userId, eventTimestamp and data. The
 * @SerializedName keys on the nested classes are the snake_case names that appear in output. Gson
 * by default skips the @Transient fields, so the crash payload leaves through data rather than
 * through innerRecord itself.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.crash.CrashInfo
import com.dalveren.apm.base.api.crash.ThreadStackTraces
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Holds the report as reportInfo for convertData; nothing is copied out of it until convertData
 * runs.
 */
class CrashRecord(
    reportInfo: ApmReportInfo,
) : CommonRecord(reportInfo) {

    @Transient
    var file: String = ""

    /**
     * Also transient. It is set as data at the end of convertData.
     */
    @Transient
    var innerRecord = InnerDataRecord()

    /**
     * Run it at most once per instance. innerRecord is reused and thread traces are appended to
     * its existing list, so a second call would add every trace again while the scalar fields are
     * just overwritten.
     */
    override fun convertData() {
        val dataInfo = reportInfo.data
        // Any other data type leaves the record untouched, so userId, eventTimestamp and data keep
        // whatever values they already had.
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

        // Each element should be a JSON string for one ThreadStackTraces. Non-string elements, and
        // strings for which safelyFromJson yields null, are skipped. For example, three entries
        // with one bad one give two traces, kept in their original order.
        val threadTraces = dataInfo.threadTraces
        val length = threadTraces.length()
        for (i in 0 until length) {
            val jsonStr = threadTraces[i]
            if (jsonStr is String) {
                // The anonymous TypeToken subclass carries the full ThreadStackTraces type to Gson
                // at runtime.
                val type = object : TypeToken<ThreadStackTraces>() {}.type
                GsonProvider.def().safelyFromJson<ThreadStackTraces>(
                    jsonStr,
                    type
                )?.let {
                    innerRecord.threadTraces.add(it)
                }
            }
        }

        // A null process name becomes an empty string, so this non-null field always gets a value.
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

        // The first non-null value wins: the crash's userComment, then the configured userId, then
        // "Unknown". For example, a null userComment with params.userId "u1" gives "u1", and both
        // null give "Unknown".
        userId = dataInfo.userComment ?: ApmContext.params.userId ?: "Unknown"
        // The event time is the crash time carried in CrashInfo, not the time of conversion.
        eventTimestamp = dataInfo.userCrashTime
        // Assigned last so data points at the fully filled innerRecord; it is the same object, so
        // any later change to innerRecord also shows through data.
        data = innerRecord
    }

    /**
     * Holds the payload keys for one crash. convertData never assigns tracing or extraInfo, so
     * after conversion both stay "".
     */
    inner class InnerDataRecord {
        // 情景id
        @SerializedName("tracing_id")
        var tracing: String = ""

        // crash标识
        @SerializedName("crash_id")
        var crashId: String = ""

        // crash类型
        @SerializedName("crash_type")
        var crashType: String = ""

        // 堆栈标识
        @SerializedName("stack_trace_hash")
        var stackTraceHash: String = ""

        // 堆栈名
        @SerializedName("stack_trace_name")
        var stackTraceName: String = ""

        // 堆栈消息
        @SerializedName("stack_trace_message")
        var stackTraceMsg: String = ""

        // java堆栈
        @SerializedName("java_stack_trace")
        var javaStackTrace: String = ""

        // native堆栈
        @SerializedName("native_stack_trace")
        var nativeStackTrace: String = ""

        /**
         * Filled by appending in convertData rather than by assignment, which is why repeated
         * conversion adds duplicates.
         */
        @SerializedName("thread_traces")
        var threadTraces: ArrayList<ThreadStackTraces> = arrayListOf()

        // 数据进程名
        @SerializedName("process_name")
        var processName: String = ""

        // 线程名
        @SerializedName("thread_name")
        var threadName: String = ""

        // 日志
        @SerializedName("logcat")
        var logcat: String = ""

        // 最后的Activity
        @SerializedName("last_activity")
        var lastActivity: String = ""

        // 扩展信息
        @SerializedName("extra_info")
        var extraInfo: String = ""

        /**
         * This -1 default, like those of battery and both launch modes, survives only when
         * convertData never copied a CrashInfo, since convertData overwrites each of these fields
         * from it.
         */
        @SerializedName("max_fd")
        var maxFd = -1

        @SerializedName("app_in_foreground")
        var appInForeground = false

        @SerializedName("fd_leak")
        var fdLeak = false

        @SerializedName("abort_message")
        var abortMessage = ""

        @SerializedName("battery")
        var battery = -1

        @SerializedName("cpu_abi")
        var cpuABI = ""

        @SerializedName("rom")
        var rom = ""

        @SerializedName("events_logcat")
        var eventsLogcat = ""

        @SerializedName("launch_mode")
        var launchMode = -1

        @SerializedName("first_launch_mode")
        var firstLaunchMode = -1

        @SerializedName("is_main_process")
        var isMainProcess: Boolean = false

        @SerializedName("is_root")
        var isRoot: Boolean = false

        @SerializedName("launch_time")
        var launchTime: Long = 0

        @SerializedName("is_oom_exception")
        var isOomException: Boolean = false

        @SerializedName("is_oom")
        var isOom: Boolean = false

        /**
         * Starts as a ready instance so convertData can set its fields directly without a null
         * check; the same holds for sysMemoryInfo.
         */
        @SerializedName("app_memory_info")
        var appMemoryInfo: AppMemoryRecord = AppMemoryRecord()

        @SerializedName("sys_memory_info")
        var sysMemoryInfo: SysMemoryRecord = SysMemoryRecord()

        /**
         * Typed Any? so the CrashInfo value passes through as is, and Gson writes it according to
         * its runtime type. The "" default appears only if no CrashInfo was copied.
         */
        @SerializedName("looper_running_info")
        var looperRunningInfo: Any? = ""
    }

    /**
     * Holds per-process memory figures copied one to one from CrashInfo. convertData does no unit
     * conversion or summing, so the totals are whatever the source reported.
     */
    inner class AppMemoryRecord {
        @SerializedName("dalvik_pss")
        var dalvikPss: Int = 0

        @SerializedName("dalvik_private_dirty")
        var dalvikPrivateDirty: Int = 0

        @SerializedName("dalvik_shared_dirty")
        var dalvikSharedDirty: Int = 0

        @SerializedName("native_pss")
        var nativePss: Int = 0

        @SerializedName("native_private_dirty")
        var nativePrivateDirty: Int = 0

        @SerializedName("native_shared_dirty")
        var nativeSharedDirty: Int = 0

        @SerializedName("other_pss")
        var otherPss: Int = 0

        @SerializedName("other_private_dirty")
        var otherPrivateDirty: Int = 0

        @SerializedName("other_shared_dirty")
        var otherSharedDirty: Int = 0

        @SerializedName("graphics")
        var graphics: Int = 0

        @SerializedName("total_pss")
        var totalPss: Int = 0

        @SerializedName("total_private_dirty")
        var totalPrivateDirty: Int = 0

        @SerializedName("total_shared_dirty")
        var totalSharedDirty: Int = 0

        @SerializedName("total_private_clean")
        var totalPrivateClean: Int = 0

        @SerializedName("total_shared_clean")
        var totalSharedClean: Int = 0

        @SerializedName("native_heap_size")
        var nativeHeapSize: Long = 0

        /**
         * This key keeps its capital S as written; Gson matches names case-sensitively, so readers
         * of the JSON must use this exact spelling.
         */
        @SerializedName("native_heap_alloc_Size")
        var nativeHeapAllocSize: Long = 0

        @SerializedName("native_heap_free_size")
        var nativeHeapFreeSize: Long = 0

        @SerializedName("app_max_memory")
        var appMaxMemory: Long = 0

        @SerializedName("app_free_memory")
        var appFreeMemory: Long = 0

        @SerializedName("app_total_memory")
        var appTotalMemory: Long = 0

        @SerializedName("memory_class")
        var memoryClass: Int = 0

        @SerializedName("large_memory_class")
        var largeMemoryClass: Int = 0
    }

    /**
     * Holds system-wide memory values copied from the four matching CrashInfo fields; the zero and
     * false defaults remain only when no CrashInfo was converted.
     */
    inner class SysMemoryRecord {
        @SerializedName("sys_avail_memory")
        var sysAvailMemory: Long = 0

        @SerializedName("is_low_memory")
        var isLowMemory: Boolean = false

        @SerializedName("sys_threshold")
        var sysThreshold: Long = 0

        @SerializedName("sys_total_memory")
        var sysTotalMemory: Long = 0
    }

}
