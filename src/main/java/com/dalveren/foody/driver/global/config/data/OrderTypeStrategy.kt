/*
 * Gson model holding the per-order-type interval list; the default has ten entries, covering types
 * 0 through 8 and 200, with intervals of 3, 10 or 60.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderTypeStrategy(
    @SerializedName("interval_list") val intervalList: List<OrderTypeIntervalItem> = listOf(
        OrderTypeIntervalItem(0, 3),
        OrderTypeIntervalItem(1, 60),
        OrderTypeIntervalItem(2, 60),
        OrderTypeIntervalItem(3, 10),
        OrderTypeIntervalItem(4, 10),
        OrderTypeIntervalItem(5, 10),
        OrderTypeIntervalItem(6, 10),
        OrderTypeIntervalItem(7, 10),
        OrderTypeIntervalItem(8, 60),
        OrderTypeIntervalItem(200, 60)
    )
)
