/*
 * Gson payload listing union_deliveries; an absent key yields an empty list.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class GetDeliveriesInfoByUidResponseData(
    @SerializedName("union_deliveries")
    val unionDeliveries: List<UnionDelivery> = emptyList()
)
