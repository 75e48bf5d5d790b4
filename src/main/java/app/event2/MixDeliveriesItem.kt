package app.event2

import com.dalveren.foody.driver.location.business.model.BriefLocation
import com.google.gson.annotations.SerializedName as c

/**
 * Unlike the other types here, every field is nullable and defaults to null; orderId and buyerId
 * are strings.
 */
data class MixDeliveriesItem(
    @c("serviceType") val serviceType: Int? = null,
    @c("orderId") val orderId: String? = null,
    @c("storeAddress") val storeAddress: BriefLocation? = null,
    @c("deliveryAddress") val deliveryAddress: BriefLocation? = null,
    @c("orderType") val orderType: Int? = null,
    @c("buyerId") val buyerId: String? = null,
    @c("orderState") val orderState: Int? = null
)
