/*
 * Request body with an area id and a list of tier level numbers, with no defaults.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class TierLevelConfigsReq(
    @SerializedName("area_id")
    val area_id: String,
    @SerializedName("driver_tier_levels")
    val driver_tier_levels: List<Long>
)
