/*
 * Response wrapping the tier level list, which stays empty when tier_levels is absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DriverTierLevelConfigRsp(
    @SerializedName("tier_levels")
    val tierLevels: List<DriverTierLevel> = emptyList()
)
