/*
 * Wraps a profile reply from JSON: code defaulting to -1, message and optional data.
 */
package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileResponse(
    @SerializedName("code")
    val code: Int = -1,

    @SerializedName("msg")
    val msg: String = "",

    @SerializedName("data")
    val data: UserProfileResponse? = null
)
