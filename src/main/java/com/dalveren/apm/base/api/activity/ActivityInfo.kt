/*
 * Holds one activity's timing record as Gson-mapped fields, where each field's JSON key comes from
 * its SerializedName rather than the Kotlin name. Every timestamp is a primitive Long defaulting
 * to 0, so a phase that was never set still appears in the JSON, as 0.
 */
package com.dalveren.apm.base.api.activity

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class ActivityInfo : BaseInfo("activity") {

    @SerializedName("is_slow_loading")
    var isSlowLoading: Boolean = false

    @SerializedName("activity_create_begin")
    var onCreateBegin: Long = 0L

    @SerializedName("activity_create_end")
    var onCreateEnd: Long = 0L

    @SerializedName("activity_resume_begin")
    var onResumeBegin: Long = 0L

    @SerializedName("activity_resume_end")
    var onResumeEnd: Long = 0L

    @SerializedName("activity_start_begin")
    var onStartBegin: Long = 0L

    @SerializedName("activity_start_end")
    var onStartEnd: Long = 0L

    @SerializedName("on_window_focus")
    var onWindowFocus: Long = 0L

    @SerializedName("activity_first_draw")
    var activityFirstDraw: Long = 0L

    /**
     * Declared Any?, so the JSON shape of this value follows whatever object is assigned at
     * runtime.
     */
    @SerializedName("customized_info")
    var customizedInfo: Any? = null

    @SerializedName("customized_activity_end")
    var customizedActivityEnd: Long = 0L

    @SerializedName("current_page")
    var currentPage = ""

    /**
     * Written to JSON as an array of integers under "fragment_id", and starts as an empty list.
     */
    @SerializedName("fragment_id")
    var fragmentInfo = listOf<Int>()

    @SerializedName("looper_running_info")
    var looperRunningInfo: Any? = null
}
