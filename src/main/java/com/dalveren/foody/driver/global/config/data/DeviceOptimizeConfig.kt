/*
 * Holds one setting from key device_api_timestamp_threshold, defaulting to 86,400,000 when absent.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceOptimizeConfig(
    @SerializedName("device_api_timestamp_threshold")
    val deviceApiTimestampThreshold: Long = 60L * 60L * 1000L * 24
)
