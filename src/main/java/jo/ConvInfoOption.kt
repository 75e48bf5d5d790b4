package jo

import com.google.gson.annotations.SerializedName as c

/**
 * Both default to null; set one for each business whose info is wanted.
 */
data class ConvInfoOption(
    @c("shopee_food_option")
    val shopeeFoodOption: InfoOption? = null,
    @c("spx_instant_option")
    val spxInstantOption: InfoOption? = null
)
