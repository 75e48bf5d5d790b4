/*
 * Mutable settings whose is_enable defaults to true and rn_app_perf_sample_rate to 0 until a
 * reader overwrites them.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BIConfig {
    @SerializedName("is_enable")
    var isEnable = true

    @SerializedName("rn_app_perf_sample_rate")
    var rnAppPerfSampleRate = 0L
}
