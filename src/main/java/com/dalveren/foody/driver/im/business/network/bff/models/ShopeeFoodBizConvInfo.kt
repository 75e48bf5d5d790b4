/*
 * Maps a JSON conversation record that links a buyer, a driver and an order, with optional nested
 * profiles for each side.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build an empty instance and leaves absent keys at 0,
 * an empty order id or null profiles.
 */
@Keep
data class ShopeeFoodBizConvInfo(
    @SerializedName("shopee_user_id")
    val buyerId: Long = 0,
    @SerializedName("shopee_food_driver_id")
    val driverId: Long = 0,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("driver_info")
    val driverInfo: DriverInfo? = null,
    @SerializedName("shopee_user_info")
    val buyerInfo: ShopeeUserInfo? = null,
)
