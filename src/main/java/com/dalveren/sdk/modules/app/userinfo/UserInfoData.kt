package com.dalveren.sdk.modules.app.userinfo

/**
 * The logged-in user as the host app reports it. Made only through Builder; the id is 0 when the
 * builder was not given one.
 */
class UserInfoData private constructor(builder: Builder) {
    val userId: Long = builder.userId

    class Builder {
        internal var userId: Long = 0L

        fun userId(userId: Long) = apply { this.userId = userId }

        fun build() = UserInfoData(this)
    }
}
