/*
 * Holds a polling interval read from the "interval" JSON key, defaulting to 5.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeStrategy(
        @SerializedName("interval")
        val interval: Long = 5L
)
