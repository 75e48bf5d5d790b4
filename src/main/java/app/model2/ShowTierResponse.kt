/*
 * Flag for the tier entrance, which stays false when its key is absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ShowTierResponse(
    @SerializedName("has_driver_tier_entrance")
    val hasDriverTierEntrance: Boolean = false
)
