package jo

import com.google.gson.annotations.SerializedName as c

/**
 * Both flags default to false, so neither kind of user info is requested.
 */
data class InfoOption(
    @c("need_driver_info")
    val needDriverInfo: Boolean = false,
    @c("need_shopee_user_info")
    val needShopeeUserInfo : Boolean = false
)
