package app.event2

import com.google.gson.annotations.SerializedName as c

/**
 * The default lets ConsumerInfo() be built bare, as OrderInfo's default needs.
 */
data class ConsumerInfo(
    @c("user_info")
    val userInfo: UserInfo = UserInfo()
)
