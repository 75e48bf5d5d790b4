/*
 * Two opt-in flags, both false by default, asking for driver or user details.
 */
package jo

import com.google.gson.annotations.SerializedName

data class InfoOption(
    @SerializedName("need_driver_info")
    val needDriverInfo: Boolean = false,
    @SerializedName("need_shopee_user_info")
    val needShopeeUserInfo : Boolean = false
)
