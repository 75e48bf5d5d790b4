package com.dalveren.apm.base.api.block

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

class BlockInfo : BaseInfo("block") {
    @c("duration")
    var duration: Long = 0L

    @c("thread_name")
    var threadName = ""

    @c("activity")
    var activity = ""

    @c("stack_trace")
    var stackTrace = ""

    /**
     * Percentages are strings defaulting to "0", while memory fields are Long values defaulting to
     * 0L.
     */
    @c("cpu_usage_pc")
    var cpuUsagePc = "0"

    @c("user_pc")
    var userPc = "0"

    @c("system_pc")
    var systemPc = "0"

    /* IO wait time percentage */
    @c("io_wait_pc")
    var ioWaitPc = "0"

    @c("total_memory")
    var totalMemory = 0L

    @c("free_memory")
    var freeMemory = 0L

    @c("looper_running_info")
    var looperRunningInfo: Any? = null
}
