package delivery

import com.google.gson.annotations.SerializedName as c

/**
 * Each part defaults to null, so an instance may lack any of the three.
 */
data class OrderEditInfo(
        @c("delivery_order")
        val deliveryInfo: DeliveryInfo? = null,
        @c("order")
        val orderInfo: OrderInfo? = null,
        @c("store")
        val storeInfo: StoreInfo? = null
)
