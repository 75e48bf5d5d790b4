/*
 * Builds the record for a single IO report: if the report data is an IOInfo, its file path goes
 * into a @Transient property and data gets an InnerDataRecord. Any other data type returns early
 * and leaves both unset.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName
import com.dalveren.apm.base.api.io.IOInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo

class IORecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

  @Transient var innerRecord: InnerDataRecord = InnerDataRecord()

  @Transient var file: String = ""

  override fun convertData() {
    val ioInfo = reportInfo.data as? IOInfo ?: return
    file = ioInfo.file

    data = innerRecord
  }

  inner class InnerDataRecord {
    @SerializedName("tracing_id")
    var tracing: String = ""
  }
}
