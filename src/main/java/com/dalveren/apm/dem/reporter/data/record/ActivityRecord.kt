/*
 * Turns a batch of activity lifecycle timings into one batch record whose events are a list of
 * per-activity entries. Each entry is a CommonMeta built from that ActivityInfo's own report, with
 * its data set to an InnerDataRecord copied field by field. The batch header itself comes from the
 * inherited convertCommon.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.activity.ActivityInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.task.toApmReportInfo
import com.dalveren.apm.dem.reporter.data.meta.CommonMeta
import com.google.gson.annotations.SerializedName

/**
 * batchInfo is transient, so the raw list is not serialised; only the converted events list is.
 */
class ActivityRecord(@Transient var batchInfo: ArrayList<ActivityInfo>, reportInfo: ApmReportInfo) :
    BatchJsonRecord(reportInfo) {

    /**
     * Maps each ActivityInfo in order to a new CommonMeta, so a batch of 3 infos yields an events
     * list of 3 entries in the same order, and an empty batch yields an empty list; any previous
     * events value is replaced.
     */
    override fun convertData() {
        val result = batchInfo.map {
            val meta = CommonMeta(it.toApmReportInfo())
            val record = InnerDataRecord()
            record.currentPage = it.currentPage
            record.onCreateBegin = it.onCreateBegin
            record.onCreateEnd = it.onCreateEnd
            record.onStartBegin = it.onStartBegin
            record.onStartEnd = it.onStartEnd
            record.onResumeBegin = it.onResumeBegin
            record.onResumeEnd = it.onResumeEnd
            record.activityFirstDraw = it.activityFirstDraw
            record.onWindowFocus = it.onWindowFocus
            record.isSlowLoading = it.isSlowLoading
            record.customizedInfo = it.customizedInfo
            record.customizedActivityEnd = it.customizedActivityEnd
            record.looperRunningInfo = it.looperRunningInfo
            meta.data = record
            return@map meta
        }
        this.events = result
    }

    /**
     * tracing and fragmentId are never set by convertData, so they serialise as "" and [] unless
     * assigned elsewhere.
     */
    inner class InnerDataRecord {
        @SerializedName("tracing_id")
        var tracing: String = ""

        @SerializedName("current_page")
        var currentPage: String = ""

        @SerializedName("fragment_id")
        var fragmentId: List<Int> = emptyList()

        @SerializedName("activity_create_begin")
        var onCreateBegin: Long = 0

        @SerializedName("activity_create_end")
        var onCreateEnd: Long = 0

        @SerializedName("activity_start_begin")
        var onStartBegin: Long = 0

        @SerializedName("activity_start_end")
        var onStartEnd: Long = 0

        @SerializedName("activity_resume_begin")
        var onResumeBegin: Long = 0

        @SerializedName("activity_resume_end")
        var onResumeEnd: Long = 0

        @SerializedName("activity_first_draw")
        var activityFirstDraw: Long = 0

        @SerializedName("on_window_focus")
        var onWindowFocus: Long = 0

        @SerializedName("is_slow_loading")
        var isSlowLoading = false

        /**
         * Declared Any? with "" as default, so a null copied from ActivityInfo replaces the empty
         * string.
         */
        @SerializedName("customized_info")
        var customizedInfo: Any? = ""

        @SerializedName("customized_activity_end")
        var customizedActivityEnd: Long = 0

        @SerializedName("looper_running_info")
        var looperRunningInfo: Any? = ""
    }
}
