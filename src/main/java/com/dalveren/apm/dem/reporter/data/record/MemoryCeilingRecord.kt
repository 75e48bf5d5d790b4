/*
 * Builds the JSON payload for a memory-ceiling report. If the report's data is a
 * MemoryCeilingInfo, convertData copies the ceiling flag and the memory figures from it into
 * innerRecord. It also copies screen size, density and total memory from the report's common
 * block, then assigns innerRecord to the inherited data field. The file path goes into a transient
 * field, so it is left out of the serialized JSON. Any other payload type leaves data untouched
 * and every field at its default.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.ceiling.MemoryCeilingInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.google.gson.annotations.SerializedName

class MemoryCeilingRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

    @Transient var file: String = ""
    @Transient var innerRecord = InnerDataRecord()

    override fun convertData() {
        val baseInfo = reportInfo.data
        if (baseInfo !is MemoryCeilingInfo) {
            return
        }

        file = baseInfo.file
        innerRecord.isCeiling = baseInfo.isCeiling
        // memory
        innerRecord.memory.virtualMemorySize = baseInfo.virtualMemorySize
        innerRecord.memory.pssMemorySize = baseInfo.pssMemorySize
        innerRecord.memory.heapMemorySize = baseInfo.heapMemorySize
        innerRecord.memory.heapMemoryRate = baseInfo.heapMemoryRate
        // device
        innerRecord.device.screenHeight = reportInfo.common.screenHeightPx
        innerRecord.device.screenWidth = reportInfo.common.screenWidthPx
        innerRecord.device.screenDensity = reportInfo.common.screenDensity.toDouble()
        // Converts kilobytes to bytes, so 4,194,304 KB is reported as 4,294,967,296.
        innerRecord.device.totalMemory = reportInfo.common.totalMemoryKB * 1024
        // data
        data = innerRecord
    }

    inner class InnerDataRecord {
        /**
         * Nothing in this class fills tracing, so it is serialized as an empty string.
         */
        @SerializedName("tracing_id") var tracing: String = ""
        @SerializedName("memory") var memory = InnerMemoryRecord()
        @SerializedName("device") var device = InnerDeviceRecord()
        @SerializedName("is_ceiling") var isCeiling = 0
    }

    inner class InnerMemoryRecord {
        @SerializedName("virtual_memory_used") var virtualMemorySize: Long = 0
        @SerializedName("pss_memory_used") var pssMemorySize: Long = 0
        @SerializedName("heap_memory_used") var heapMemorySize: Long = 0
        @SerializedName("heap_memory_rate") var heapMemoryRate: Double = 0.0
    }

    inner class InnerDeviceRecord {
        @SerializedName("screen_height") var screenHeight: Int = 0
        @SerializedName("screen_width") var screenWidth: Int = 0
        @SerializedName("screen_density") var screenDensity: Double = 0.0
        @SerializedName("total_memory") var totalMemory: Long = 0
    }
}
