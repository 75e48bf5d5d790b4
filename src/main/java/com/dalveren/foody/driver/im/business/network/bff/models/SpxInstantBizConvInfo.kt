/*
 * Maps a second conversation record of the same shape, reading the buyer and driver ids from
 * differently named JSON keys.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reuses the same driver and buyer profile types; missing keys leave 0L ids, an empty order id or
 * null profiles.
 */
@Keep
data class SpxInstantBizConvInfo(
    @SerializedName("user_id")
    val buyerId: Long = 0L,
    @SerializedName("driver_id")
    val driverId: Long = 0L,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("driver_info")
    val driverInfo: DriverInfo? = null,
    @SerializedName("shopee_user_info")
    val buyerInfo: ShopeeUserInfo? = null,
)
