/*
 * Packs a batch of network request results into one report. convertData turns each NetInfo in
 * batchInfo into its own CommonMeta event, holding an InnerDataRecord with that request's fields.
 * Each event is stamped with the request's start time, and the list is stored in the inherited
 * events field. batchInfo is transient, so the raw list is not serialized next to the converted
 * events. Events keep batchInfo's order, and an empty batch gives an empty events list.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.task.toApmReportInfo
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.dem.reporter.data.meta.CommonMeta
import com.dalveren.apm.netquality.status.NetType
import com.google.gson.annotations.SerializedName

class TcpRecord(@Transient var batchInfo: ArrayList<NetInfo>, reportInfo: ApmReportInfo) : BatchJsonRecord(reportInfo) {

    override fun convertData() {
        val recordList = batchInfo.map { info ->
            val reportInfo = info.toApmReportInfo()
            val commonMeta = CommonMeta(reportInfo)
            val dataRecord = InnerDataRecord().apply {
                requestId = info.rid
                channel = info.url
                errorCode = info.errorCode
                errorMsg = info.errorMsg
                errorCause = info.errorCause
                returnCode = info.returnCode
                netType = info.netType
                totalCost = info.totalCost
                startTime = info.startTime
                endTime = info.endTime
                sentBytes = info.sentBodyBytes
                receivedBytes = info.receivedBodyBytes
                netSpeed = info.netSpeed
                netBlock = info.netBlock
                fromPush = info.fromPush
            }
            // apply returns commonMeta itself, so map collects one CommonMeta per NetInfo with
            // data and eventTimestamp already set.
            commonMeta.apply {
                data = dataRecord
                eventTimestamp = info.startTime
            }
        }
        events = recordList
    }

    /**
     * Defaults such as totalCost -1 and an endTime read from TimeUtil.systemTime() hold only at
     * construction. convertData overwrites every field except tracing, which stays empty.
     */
    inner class InnerDataRecord {
        @SerializedName("tracing_id") var tracing: String = ""
        @SerializedName("request_id") var requestId: String = ""
        /**
         * The request URL is serialized under url, not under this property's name.
         */
        @SerializedName("url") var channel: String? = ""
        @SerializedName("error_code") var errorCode: Int = 0
        @SerializedName("error_msg") var errorMsg: String? = ""
        @SerializedName("error_cause") var errorCause: String? = ""
        @SerializedName("return_code") var returnCode: String = "0"
        @SerializedName("net_type") var netType: String = NetType.NONE.info
        @SerializedName("total_cost") var totalCost: Long = -1L
        @SerializedName("start_time") var startTime: Long = 0L
        @SerializedName("end_time") var endTime: Long = TimeUtil.systemTime()
        /**
         * Filled from the body byte counts of the NetInfo.
         */
        @SerializedName("send_bytes") var sentBytes: Long = 0L
        @SerializedName("receive_bytes") var receivedBytes: Long = 0L
        @SerializedName("net_speed") var netSpeed: Double = 0.0
        @SerializedName("net_block") var netBlock: Int = 0
        @SerializedName("from_push") var fromPush: Int = 0
    }
}
