/*
 * Converts a batch of FpsInfo samples into CommonMeta events, one per sample, in batch order, and
 * stores them in the inherited events list. Each event gets metadata built from the sample's
 * toApmReportInfo() and, as its data, an InnerDataRecord whose frame fields Gson writes under the
 * snake_case names. An empty batch gives an empty events list.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName
import com.dalveren.apm.base.api.fps.FpsInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.task.toApmReportInfo
import com.dalveren.apm.dem.reporter.data.meta.CommonMeta

class FpsRecord(var batchInfo: ArrayList<FpsInfo>, reportInfo: ApmReportInfo)
    : BatchJsonRecord(reportInfo) {

  override fun convertData() {
    events = batchInfo.map {
      val info = it.toApmReportInfo()

      val commonMeta = CommonMeta(info)

      val fpsRecord = InnerDataRecord()

      fpsRecord.state = it.state
      fpsRecord.lastPage = it.lastPage
      fpsRecord.currentPage = it.currentPage
      fpsRecord.dropCount = it.dropCount
      fpsRecord.dropCostNs = it.dropCostNs
      fpsRecord.frameCostNs = it.frameCostNs
      // copyOf gives each record its own array, so later writes to the sample's blockRange do not
      // change an event that is already built.
      fpsRecord.blockRange = it.blockRange.copyOf()

      commonMeta.data = fpsRecord

      commonMeta
    }
  }

  inner class InnerDataRecord {
    @SerializedName("tracing_id")
    var tracing: String = ""

    @SerializedName("state")
    var state: String? = null

    @SerializedName("last_page")
    var lastPage: String? = null

    @SerializedName("current_page")
    var currentPage: String? = null

    @SerializedName("drop_count")
    var dropCount: Long = 0L

    @SerializedName("drop_cost_ns")
    var dropCostNs: Long = 0L

    @SerializedName("frame_cost_ns")
    var frameCostNs: Long = 0L

    @SerializedName("block_range")
    var blockRange: LongArray = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
  }
}
