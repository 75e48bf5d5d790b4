/*
 * A startup record tagged "startup" that holds timestamps for application attach and create, a
 * custom end point, splash, and activity create, start, resume and window focus. Gson serializes
 * each field under its snake_case key. Every field is mutable and defaults to zero, false or
 * empty, so the record can be filled in step by step.
 */
package com.dalveren.apm.base.api.startup

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

/**
 * launchType is a plain Int, not an enum type, and hasSplash and splashDuration are set separately
 * rather than derived from the timestamps here.
 */
class StartupInfo(

    @SerializedName("launch_type")
    var launchType: Int = 0,

    @SerializedName("app_attach_begin")
    var appAttachBegin: Long = 0,

    @SerializedName("app_attach_end")
    var appAttachEnd: Long = 0,

    @SerializedName("app_create_begin")
    var appCreateBegin: Long = 0,

    @SerializedName("app_create_end")
    var appCreateEnd: Long = 0,

    @SerializedName("customized_app_end")
    var customizedAppEnd: Long = 0,

    @SerializedName("has_splash")
    var hasSplash: Boolean = false,

    @SerializedName("splash_duration")
    var splashDuration: Long = 0,

    @SerializedName("is_main_activity")
    var isMainActivity: Boolean = false,

    @SerializedName("activity_name")
    var activityName: String = "",

    @SerializedName("activity_create_begin")
    var onCreateBegin: Long = 0,

    @SerializedName("activity_create_end")
    var onCreateEnd: Long = 0,

    @SerializedName("activity_start_begin")
    var onStartBegin: Long = 0,

    @SerializedName("activity_start_end")
    var onStartEnd: Long = 0,

    @SerializedName("activity_resume_begin")
    var onResumeBegin: Long = 0,

    @SerializedName("activity_resume_end")
    var onResumeEnd: Long = 0,

    /**
     * onWindowFocus timestamp for current activity
     */
    @SerializedName("activity_window_focus")
    var onWindowFocus: Long = 0

) : BaseInfo("startup")
