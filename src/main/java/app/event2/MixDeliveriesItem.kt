/*
 * Gson model of a mixed delivery entry using camelCase keys, unlike the snake_case models beside
 * it. Every field is nullable with a null default, so callers must handle each key being absent.
 */
package app.event2

import com.dalveren.foody.driver.location.business.model.BriefLocation
import com.google.gson.annotations.SerializedName

data class MixDeliveriesItem(
    @SerializedName("serviceType") val serviceType: Int? = null,
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("storeAddress") val storeAddress: BriefLocation? = null,
    @SerializedName("deliveryAddress") val deliveryAddress: BriefLocation? = null,
    @SerializedName("orderType") val orderType: Int? = null,
    @SerializedName("buyerId") val buyerId: String? = null,
    @SerializedName("orderState") val orderState: Int? = null
)
