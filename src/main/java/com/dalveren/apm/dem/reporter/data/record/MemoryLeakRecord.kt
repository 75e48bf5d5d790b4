/*
 * Builds the JSON payload for a memory-leak report. For a MemoryLeakInfo payload, convertData
 * copies the leaked object's description and the memory figures into innerRecord. It adds device
 * values from the report's common block and assigns innerRecord to data. The file path is kept in
 * a transient field and never reaches the JSON. A payload of another type makes convertData return
 * early, with data left as it was.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.memory.MemoryLeakInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.google.gson.annotations.SerializedName

class MemoryLeakRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

    @Transient var file: String = ""
    @Transient var innerRecord = InnerDataRecord()

    override fun convertData() {
        val baseInfo = reportInfo.data
        if (baseInfo !is MemoryLeakInfo) {
            return
        }

        file = baseInfo.file
        innerRecord.leakObj = baseInfo.leakObj
        // memory
        innerRecord.memory.virtualMemorySize = baseInfo.virtualMemorySize
        innerRecord.memory.physicsMemorySize = baseInfo.physicsMemorySize
        innerRecord.memory.physicsMemoryRate = baseInfo.physicsMemoryRate
        // device
        innerRecord.device.screenHeight = reportInfo.common.screenHeightPx
        innerRecord.device.screenWidth = reportInfo.common.screenWidthPx
        innerRecord.device.screenDensity = reportInfo.common.screenDensity.toDouble()
        // Kilobytes to bytes, so 2,097,152 KB becomes 2,147,483,648.
        innerRecord.device.totalMemory = reportInfo.common.totalMemoryKB * 1024
        // data
        data = innerRecord
    }

    inner class InnerDataRecord {
        /**
         * Never assigned by convertData, so it stays empty in the output.
         */
        @SerializedName("tracing_id") var tracing: String = ""
        @SerializedName("leak_object") var leakObj: String = ""
        @SerializedName("memory") var memory = InnerMemoryRecord()
        @SerializedName("device") var device = InnerDeviceRecord()
    }

    inner class InnerMemoryRecord {
        @SerializedName("virtual_memory_used") var virtualMemorySize: Long = 0
        @SerializedName("physics_memory_used") var physicsMemorySize: Long = 0
        @SerializedName("physics_memory_rate") var physicsMemoryRate: Double = 0.0
    }

    inner class InnerDeviceRecord {
        @SerializedName("screen_height") var screenHeight: Int = 0
        @SerializedName("screen_width") var screenWidth: Int = 0
        @SerializedName("screen_density") var screenDensity: Double = 0.0
        @SerializedName("total_memory") var totalMemory: Long = 0
    }
}
