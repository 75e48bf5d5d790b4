package app.config5

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike the other configs here, this one defaults to enabled with working sample values.
 */
data class TimeoutNetworkConfig(
    @c("report_sample_rate")
    var sampleRate: Int = 20,

    @c("record_count")
    var recordCount: Int = 50,

    @c("enable")
    var enable: Boolean = true
)
