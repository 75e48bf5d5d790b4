/*
 * Network-timeout recording settings, defaulting to a sample rate of 20, 50 records and enabled.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class TimeoutNetworkConfig(
    @SerializedName("report_sample_rate")
    var sampleRate: Int = 20,

    @SerializedName("record_count")
    var recordCount: Int = 50,

    @SerializedName("enable")
    var enable: Boolean = true
)
