/*
 * Gson model holding a consumer's user_info, defaulting to an empty UserInfo.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class ConsumerInfo(
    @SerializedName("user_info")
    val userInfo: UserInfo = UserInfo()
)
