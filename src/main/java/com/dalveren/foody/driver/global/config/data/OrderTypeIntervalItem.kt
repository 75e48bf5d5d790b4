package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * The annotation keys "type" and "interval" must match the keys used in
 * OrderTypeIntervalItemTypeAdapter.
 */
@Keep
data class OrderTypeIntervalItem(
    @c("type") val orderType: Int = 0,
    @c("interval") val interval: Long = 10L
)
