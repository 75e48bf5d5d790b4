/*
 * Gson-serialised order record with an id and nullable origin and destination locations, all
 * defaulting to null.
 */
package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderInfo(
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("origin")
    val origin: BriefLocation? = null,
    @SerializedName("destination")
    val destination: BriefLocation? = null,
)
