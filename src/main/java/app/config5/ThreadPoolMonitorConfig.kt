/*
 * Carries the thread-pool sampling and reporting settings read from JSON. The sampling, reporting
 * and overtime-monitoring groups each have their own interval or threshold and sample range.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and any missing key
 * keeps its -1 or false value.
 */
data class ThreadPoolMonitorConfig(
    @SerializedName("monitor_interval_millis")
    var monitorIntervalMillis: Long = -1,          // 每隔多久获取一次样本

    @SerializedName("sample_end_code")
    var endCode: Int = -1,                      // 每次上报样本采样范围

    @SerializedName("report_boussole")
    var reportBoussole: Boolean = false,                 // 是否上报指南针

    @SerializedName("report_interval_millis")
    var reportIntervalMillis: Long = -1,          // 上报的间隔时间

    @SerializedName("top_avg_time_data_percent")
    var topAvgTimeDataPercent: Double = -1.0,           // 上报数据百分比

    @SerializedName("overtime_monitor_switch")
    var overtimeMonitorSwitch: Boolean = false,              // 是否开启超时监控

    @SerializedName("overtime_millis")
    var overTimeMillis: Long = -1,

    @SerializedName("overtime_sample_end_code")
    var overtimeEndCode: Int = -1,               // 每次上报样本采样范围
)
