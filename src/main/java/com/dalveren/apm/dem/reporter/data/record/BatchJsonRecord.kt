/*
 * Wraps a batch as one JSON object with a single commons header and an events payload; info itself
 * is transient and stays out of the output.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.dem.reporter.data.meta.CommonMeta
import com.google.gson.annotations.SerializedName

abstract class BatchJsonRecord(@Transient var info: ApmReportInfo) : IRecord {

    @SerializedName("commons")
    var commons: CommonMeta? = null

    @SerializedName("events")
    var events: Any? = null

    override fun convertCommon(tag: String) {
        val common = CommonMeta(info)
        common.fillingData(tag)
        commons = common
    }

    /**
     * Any exception from toJson becomes null instead of a throw, so callers must handle a null
     * result.
     */
    final override fun format(): String? {
        return kotlin.runCatching { this.toJson() }.getOrNull()
    }
}
