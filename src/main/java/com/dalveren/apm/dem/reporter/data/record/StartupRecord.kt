/*
 * Builds the JSON payload for an app startup report. For a StartupInfo payload, convertData copies
 * the launch type, splash details, activity identity and each begin/end timestamp one to one into
 * innerRecord. It then assigns innerRecord to data. No durations are computed here, so the raw
 * timestamps go out unchanged. A payload of another type returns early and leaves data as it was.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.startup.StartupInfo
import com.google.gson.annotations.SerializedName

class StartupRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {
    @Transient var innerRecord = InnerDataRecord()

    override fun convertData() {
        val baseInfo = reportInfo.data
        if (baseInfo !is StartupInfo) {
            return
        }

        // Every InnerDataRecord field is overwritten below, so the zero, false and empty defaults
        // appear only when convertData returns early. Each value is copied as is, so an unset
        // begin or end in the payload goes out the same way.
        innerRecord.launchType = baseInfo.launchType
        innerRecord.appAttachBegin = baseInfo.appAttachBegin
        innerRecord.appAttachEnd = baseInfo.appAttachEnd
        innerRecord.appCreateBegin = baseInfo.appCreateBegin
        innerRecord.appCreateEnd = baseInfo.appCreateEnd
        innerRecord.customizedAppEnd = baseInfo.customizedAppEnd
        innerRecord.hasSplash = baseInfo.hasSplash
        innerRecord.splashDuration = baseInfo.splashDuration
        innerRecord.isMainActivity = baseInfo.isMainActivity
        innerRecord.activityName = baseInfo.activityName
        innerRecord.onCreateBegin = baseInfo.onCreateBegin
        innerRecord.onCreateEnd = baseInfo.onCreateEnd
        innerRecord.onStartBegin = baseInfo.onStartBegin
        innerRecord.onStartEnd = baseInfo.onStartEnd
        innerRecord.onResumeBegin = baseInfo.onResumeBegin
        innerRecord.onResumeEnd = baseInfo.onResumeEnd
        innerRecord.onWindowFocus = baseInfo.onWindowFocus
        data = innerRecord
    }

    /**
     * The serialized names add an activity prefix to the lifecycle fields. For example,
     * onCreateBegin is written as activity_create_begin and onWindowFocus as
     * activity_window_focus.
     */
    inner class InnerDataRecord {
        @SerializedName("launch_type") var launchType: Int = 0
        @SerializedName("app_attach_begin") var appAttachBegin: Long = 0
        @SerializedName("app_attach_end") var appAttachEnd: Long = 0
        @SerializedName("app_create_begin") var appCreateBegin: Long = 0
        @SerializedName("app_create_end") var appCreateEnd: Long = 0
        @SerializedName("customized_app_end") var customizedAppEnd: Long = 0
        @SerializedName("has_splash") var hasSplash: Boolean = false
        @SerializedName("splash_duration") var splashDuration: Long = 0
        @SerializedName("is_main_activity") var isMainActivity: Boolean = false
        @SerializedName("activity_name") var activityName = ""
        @SerializedName("activity_create_begin") var onCreateBegin: Long = 0
        @SerializedName("activity_create_end") var onCreateEnd: Long = 0
        @SerializedName("activity_start_begin") var onStartBegin: Long = 0
        @SerializedName("activity_start_end") var onStartEnd: Long = 0
        @SerializedName("activity_resume_begin") var onResumeBegin: Long = 0
        @SerializedName("activity_resume_end") var onResumeEnd: Long = 0
        @SerializedName("activity_window_focus") var onWindowFocus: Long = 0
    }
}
