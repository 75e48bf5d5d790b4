package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Kept from shrinking; every field defaults to null when absent.
 */
@Keep
data class OrderInfo(
    @c("order_id")
    val orderId: String? = null,
    @c("origin")
    val origin: BriefLocation? = null,
    @c("destination")
    val destination: BriefLocation? = null,
)
