/*
 * Holds one crash report as a plain mutable record, passing "crash" to BaseInfo. Every field
 * starts at an empty, false, zero or null default, so an unset value looks the same as a real
 * empty or zero one.
 */
package com.dalveren.apm.base.api.crash

import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.reporter.ICrashResultCallback
import org.json.JSONArray

class CrashInfo : BaseInfo("crash") {

    var isOom: Boolean = false

    var isOomException: Boolean = false

    var isLowMemory: Boolean = false

    var isFdLeak: Boolean = false

    var isMainProcess: Boolean = false

    var crashId: String = ""

    var crashType: String = ""

    var stackTraceHash: String = ""

    var stackTraceName: String = ""

    var stackTraceMsg: String = ""

    var javaStackTrace: String = ""

    var nativeStackTrace: String = ""

    /**
     * Starts as an empty JSONArray, never null, so entries can be put into it directly.
     */
    var threadTraces: JSONArray = JSONArray()

    var threadName: String = ""

    var appInForeground: Boolean = false

    var launchMode: Int = 0

    var firstLaunchMode: Int = 0

    var launchTime: Long = 0

    var battery: Int = 0

    var logcat: String = ""

    var eventsLogcat: String = ""

    var lastActivity: String = ""

    /**
     * Typed Any? and null by default, so any object may be stored here.
     */
    var looperRunningInfo: Any? = null

    var crashFile: String = ""

    var extraFile: String = ""

    var abortMessage: String = ""

    var isRoot: Boolean = false

    /**
     * Type is inferred as Int from the literal.
     */
    var maxFdCount = 0

    /**
     * Null rather than empty when unset, unlike every other String field here.
     */
    var userComment: String? = null

    var userCrashTime: Long = 0

    var memoryClass = 0

    var largeMemoryClass = 0

    var sysTotalMemory: Long = 0

    var sysAvailMemory: Long = 0

    var sysThreshold: Long = 0

    var nativeHeapSize: Long = 0

    var nativeHeapAllocSize: Long = 0

    var nativeHeapFreeSize: Long = 0

    var appTotalMemory: Long = 0

    var appMaxMemory: Long = 0

    var appFreeMemory: Long = 0

    var rom: String = ""

    var totalPrivateClean = 0

    var totalPrivateDirty = 0

    var totalPss = 0

    var totalSharedClean = 0

    var totalSharedDirty = 0

    var dalvikPss = 0

    var dalvikPrivateDirty = 0

    var dalvikSharedDirty = 0

    var nativePss = 0

    var nativeSharedDirty = 0

    var nativePrivateDirty = 0

    var otherPss = 0

    var otherSharedDirty = 0

    var otherPrivateDirty = 0

    var graphics = 0

    var cpuABI: String = ""

    /**
     * Null unless assigned, so callers need a safe call before using it.
     */
    var callback: ICrashResultCallback? = null
}
