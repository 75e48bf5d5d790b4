/*
 * Builds a flat record for a main-thread block report: header fields come from CommonMeta, and
 * convertData copies the BlockInfo into a nested InnerDataRecord with separate CPU and memory
 * sub-objects, then assigns it to data. Only reports whose data is a BlockInfo are converted.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.block.BlockInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.utils.TimeUtil
import com.google.gson.annotations.SerializedName

class BlockRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {
    @Transient
    var innerRecord: InnerDataRecord = InnerDataRecord()

    override fun convertData() {
        val data = reportInfo.data
        // For any other data type the method returns early, leaving data untouched, so nothing
        // from the block is attached.
        if (data !is BlockInfo) return

        innerRecord.activity = data.activity
        innerRecord.stackTrace = data.stackTrace
        // The CPU percentages are converted to Double to match the fields of CpuRecord.
        innerRecord.cpuInfo.totalUsagePc = data.cpuUsagePc.toDouble()
        innerRecord.cpuInfo.userPc = data.userPc.toDouble()
        innerRecord.cpuInfo.systemPc = data.systemPc.toDouble()
        innerRecord.cpuInfo.ioWaitPc = data.ioWaitPc.toDouble()
        innerRecord.memoryInfo.totalMemory = data.totalMemory
        innerRecord.memoryInfo.freeMemory = data.freeMemory
        innerRecord.looperRunningInfo = data.looperRunningInfo
        innerRecord.duration = data.duration
        // Read from TimeUtil at conversion time rather than taken from the block report.
        innerRecord.systemStartupTime = TimeUtil.getSystemStartupTime()

        this.data = innerRecord
    }

    inner class InnerDataRecord {
        @SerializedName("tracing_id")
        var tracing: String = ""

        @SerializedName("activity")
        var activity: String = ""

        @SerializedName("stack_trace")
        var stackTrace: String = ""

        @SerializedName("cpu_info")
        var cpuInfo: CpuRecord = CpuRecord()

        @SerializedName("memory_info")
        var memoryInfo: MemoryRecord = MemoryRecord()

        @SerializedName("looper_running_info")
        var looperRunningInfo: Any? = ""

        @SerializedName("duration")
        var duration: Long = 0

        @SerializedName("system_startup_time")
        var systemStartupTime: Long = 0
    }

    inner class CpuRecord {

        @SerializedName("total_usage_percent")
        var totalUsagePc: Double = 0.0

        @SerializedName("user_usage_percent")
        var userPc: Double = 0.0

        @SerializedName("system_usage_percent")
        var systemPc: Double = 0.0

        @SerializedName("io_wait_percent")
        var ioWaitPc: Double = 0.0
    }

    inner class MemoryRecord {

        @SerializedName("total_memory")
        var totalMemory: Long = 0

        @SerializedName("free_memory")
        var freeMemory: Long = 0
    }
}
