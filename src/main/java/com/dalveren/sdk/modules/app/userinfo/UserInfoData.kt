package com.dalveren.sdk.modules.app.userinfo

/**
 * The logged-in user as the host app reports it. Made only through Builder; the id is 0 when the
 * builder was not given one.
 */
class UserInfoData private constructor(val userId: Long) {

    class Builder {
        private var userId: Long = 0L

        fun userId(userId: Long) = apply { this.userId = userId }

        fun build() = UserInfoData(userId)
    }
}
