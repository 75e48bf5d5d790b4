/*
 * Order assignment settings with defaults of 15,000 for take_duration and 3,600,000 for
 * validPeriod, which the type adapter falls back on for missing keys.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignOrderConfig(
    @SerializedName("take_duration")
    val take_duration: Long = 15_000L,
    @SerializedName("valid_period")
    val validPeriod: Long = 3_600_000L,
)
