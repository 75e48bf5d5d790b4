package app.event2

import o9.c

/**
 * The default lets ConsumerInfo() be built bare, as OrderInfo's default needs.
 */
data class ConsumerInfo(
    @c("user_info")
    val userInfo: UserInfo = UserInfo()
)
