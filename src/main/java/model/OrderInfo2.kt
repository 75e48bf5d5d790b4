/*
 * Gson model for an order's id, code and item type; it extends ActionMessage through its
 * no-argument defaults.
 */
package model

import com.google.gson.annotations.SerializedName

open class OrderInfo2(
    @SerializedName("id")
    val orderId: String? = null,
    @SerializedName("order_code")
    val orderCode: String = "",
    @SerializedName("type")
    val itemType: String? = null,
) : ActionMessage()
