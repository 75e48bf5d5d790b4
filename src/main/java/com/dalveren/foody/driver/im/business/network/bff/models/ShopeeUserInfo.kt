/*
 * Carries a buyer's contact and display fields decoded from JSON.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShopeeUserInfo(
    @SerializedName("phone_number")
    val phoneNumber: String = "",
    @SerializedName("avatar_url")
    val avatarUrl: String = "",
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("nick_name")
    val nickName: String = "",
)
