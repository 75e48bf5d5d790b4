/*
 * Holds one module's settings as strings, the form that is serialized, plus transient numeric
 * copies that changeData parses from those strings; the numeric fields keep their initial values
 * until changeData runs.
 */
package com.dalveren.apm.base.api.config.module.base

import com.google.gson.annotations.SerializedName

class BaseModuleConfig(
    @SerializedName("repeat_interval")
    var repeatIntervalStr: String = "-1",
    @SerializedName("threshold")
    var thresholdStr: String = "0",
    @SerializedName("report_sampling_rate")
    var reportSamplingRateStr: String = "1",
    @SerializedName("report_max_times")
    var reportMaxTimesStr: String = "100",
    @SerializedName("filter")
    var filter: MutableList<String> = ArrayList(),
    @SerializedName("other")
    var other: HashMap<String, String> = HashMap()
) {
    @Transient
    var threshold: Float = 0f

    @Transient
    var repeatInterval: Long = -1L

    @Transient
    var reportSamplingRate: Float = 1f

    @Transient
    var reportMaxTimes: Long = 100

    /**
     * Parses in declaration order and stops at the first failure: with thresholdStr "abc",
     * repeatInterval is updated, but threshold and the two report fields keep their previous
     * values.
     */
    fun changeData() {
        try {
            repeatInterval = repeatIntervalStr.toLong()
            threshold = thresholdStr.toFloat()
            reportSamplingRate = reportSamplingRateStr.toFloat()
            reportMaxTimes = reportMaxTimesStr.toLong()
        } catch (e: Exception) {
        }
    }
}
