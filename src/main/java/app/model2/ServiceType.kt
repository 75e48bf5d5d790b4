/*
 * Enabled flags for each service, sent as integers, and each defaults to 0 when its key is absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ServiceType(
    @SerializedName("food_enabled")
    val foodEnabled: Int = 0,
    @SerializedName("spx_instant_shopee_enabled")
    val eCommerceEnabled: Int = 0,
    @SerializedName("spx_instant_enabled")
    val c2cEnabled: Int = 0
)
