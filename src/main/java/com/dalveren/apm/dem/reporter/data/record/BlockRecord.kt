package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.block.BlockInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.utils.TimeUtil
import com.google.gson.annotations.SerializedName as c

/**
 * Metadata fields sit at the top level, and the block details go under data.
 */
class BlockRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {
    @Transient
    var innerRecord: InnerDataRecord = InnerDataRecord()

    override fun convertData() {
        val data = reportInfo.data
        // Non-BlockInfo input leaves data untouched, so it stays null unless set elsewhere.
        if (data !is BlockInfo) return

        innerRecord.activity = data.activity
        innerRecord.stackTrace = data.stackTrace
        // The percentages are widened to Double for serialization.
        innerRecord.cpuInfo.totalUsagePc = data.cpuUsagePc.toDouble()
        innerRecord.cpuInfo.userPc = data.userPc.toDouble()
        innerRecord.cpuInfo.systemPc = data.systemPc.toDouble()
        innerRecord.cpuInfo.ioWaitPc = data.ioWaitPc.toDouble()
        innerRecord.memoryInfo.totalMemory = data.totalMemory
        innerRecord.memoryInfo.freeMemory = data.freeMemory
        innerRecord.looperRunningInfo = data.looperRunningInfo
        innerRecord.duration = data.duration
        // Startup time is read when converting, not taken from BlockInfo.
        innerRecord.systemStartupTime = TimeUtil.getSystemStartupTime()

        this.data = innerRecord
    }

    /**
     * tracing is never assigned here, so it serializes as "".
     */
    inner class InnerDataRecord {
        @c("tracing_id")
        var tracing: String = ""

        @c("activity")
        var activity: String = ""

        @c("stack_trace")
        var stackTrace: String = ""

        @c("cpu_info")
        var cpuInfo: CpuRecord = CpuRecord()

        @c("memory_info")
        var memoryInfo: MemoryRecord = MemoryRecord()

        @c("looper_running_info")
        var looperRunningInfo: Any? = ""

        @c("duration")
        var duration: Long = 0

        @c("system_startup_time")
        var systemStartupTime: Long = 0
    }

    inner class CpuRecord {

        @c("total_usage_percent")
        var totalUsagePc: Double = 0.0

        @c("user_usage_percent")
        var userPc: Double = 0.0

        @c("system_usage_percent")
        var systemPc: Double = 0.0

        @c("io_wait_percent")
        var ioWaitPc: Double = 0.0
    }

    inner class MemoryRecord {

        @c("total_memory")
        var totalMemory: Long = 0

        @c("free_memory")
        var freeMemory: Long = 0
    }
}
