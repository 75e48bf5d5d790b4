package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Constructed without arguments, code is -1 and data is null.
 */
@Keep
data class ProfileResponse(
    @c("code")
    val code: Int = -1,

    @c("msg")
    val msg: String = "",

    @c("data")
    val data: UserProfileResponse? = null
)
