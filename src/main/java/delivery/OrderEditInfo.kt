/*
 * Groups delivery, order and store info under the JSON keys delivery_order, order and store, each
 * of which may be absent.
 */
package delivery

import com.google.gson.annotations.SerializedName

data class OrderEditInfo(
        @SerializedName("delivery_order")
        val deliveryInfo: DeliveryInfo? = null,
        @SerializedName("order")
        val orderInfo: OrderInfo? = null,
        @SerializedName("store")
        val storeInfo: StoreInfo? = null
)
