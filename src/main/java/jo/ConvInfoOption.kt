/*
 * Per-business request options; Gson leaves a null option out of its output by default.
 */
package jo

import com.google.gson.annotations.SerializedName

data class ConvInfoOption(
    @SerializedName("shopee_food_option")
    val shopeeFoodOption: InfoOption? = null,
    @SerializedName("spx_instant_option")
    val spxInstantOption: InfoOption? = null
)
