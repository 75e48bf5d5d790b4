package model

import com.google.gson.annotations.SerializedName as c

/**
 * Superclass fields keep ActionMessage defaults: an empty message and a null title and actionUrl.
 */
open class OrderInfo2(
    @c("id")
    val orderId: String? = null,
    @c("order_code")
    val orderCode: String = "",
    @c("type")
    val itemType: String? = null,
) : ActionMessage()
