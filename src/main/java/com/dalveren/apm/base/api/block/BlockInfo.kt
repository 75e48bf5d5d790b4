/*
 * Holds one block record for Gson serialization: its duration, thread, activity, stack trace, CPU
 * percentages and memory figures.
 */
package com.dalveren.apm.base.api.block

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class BlockInfo : BaseInfo("block") {
    @SerializedName("duration")
    var duration: Long = 0L

    @SerializedName("thread_name")
    var threadName = ""

    @SerializedName("activity")
    var activity = ""

    @SerializedName("stack_trace")
    var stackTrace = ""

    /**
     * The CPU figures are strings defaulting to "0", so they are written to JSON as strings rather
     * than numbers.
     */
    @SerializedName("cpu_usage_pc")
    var cpuUsagePc = "0"

    @SerializedName("user_pc")
    var userPc = "0"

    @SerializedName("system_pc")
    var systemPc = "0"

    /* IO wait time percentage */
    @SerializedName("io_wait_pc")
    var ioWaitPc = "0"

    @SerializedName("total_memory")
    var totalMemory = 0L

    @SerializedName("free_memory")
    var freeMemory = 0L

    @SerializedName("looper_running_info")
    var looperRunningInfo: Any? = null
}
