/*
 * Base for single-event records that serialise flat, with the CommonMeta header beside data.
 * convertCommon just fills the header with the tag.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.dem.reporter.data.meta.CommonMeta

abstract class CommonRecord(reportInfo: ApmReportInfo) : CommonMeta(reportInfo), IRecord {

    override fun convertCommon(tag: String) {
        fillingData(tag)
    }

    /**
     * Returns null instead of throwing when toJson fails.
     */
    final override fun format(): String? {
        return kotlin.runCatching { this.toJson() }.getOrNull()
    }
}
