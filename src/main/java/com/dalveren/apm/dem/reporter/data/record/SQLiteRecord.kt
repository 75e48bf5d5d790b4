/*
 * For a SQLiteInfo payload, convertData keeps only the payload's file path, in a transient field
 * left out of the JSON. It sets data to a record whose only field is an empty tracing_id.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.sqlite.SQLiteInfo
import com.google.gson.annotations.SerializedName

class SQLiteRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

    @Transient var file: String = ""
    @Transient var innerRecord = InnerDataRecord()

    override fun convertData() {
        val baseInfo = reportInfo.data
        if (baseInfo !is SQLiteInfo) {
            return
        }

        file = baseInfo.file
        data = innerRecord
    }

    inner class InnerDataRecord {
        @SerializedName("tracing_id") var tracing: String = ""
    }
}
