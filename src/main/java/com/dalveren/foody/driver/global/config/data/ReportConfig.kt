/*
 * Holds the report batch size, which defaults to 4 when absent.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportConfig(
    @SerializedName("batch")
    val batch: Long = 4
)
