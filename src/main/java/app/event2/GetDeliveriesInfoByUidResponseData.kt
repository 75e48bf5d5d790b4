package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * unionDeliveries defaults to empty, so iterating it needs no null check.
 */
data class GetDeliveriesInfoByUidResponseData(
    @c("union_deliveries")
    val unionDeliveries: List<UnionDelivery> = emptyList()
)
