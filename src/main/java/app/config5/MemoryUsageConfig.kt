/*
 * Mutable memory-usage recording settings: enabled by default, record interval 2000 and report
 * sample rate 20 unless the JSON overrides them.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class MemoryUsageConfig(
    @SerializedName("enable")
    var toggleOn: Boolean = true,

    @SerializedName("record_interval")
    var sampleInterval: Long = 2000L,

    @SerializedName("report_sample_rate")
    var reportSampleRate: Int = 20
)
