/*
 * Gson model of one page of benefit orders: the orders, a next id and an integer has_more value.
 */
package app.benefit

import com.google.gson.annotations.SerializedName

data class BenefitOrdersData(
    @SerializedName("list") val list: List<EntityBenefitOrder>? = null,
    @SerializedName("next_id") val nextId: String? = null,
    @SerializedName("has_more") val hasMore: Int? = null
)
