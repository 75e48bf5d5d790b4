/*
 * Carries a driver's phone number, avatar URL and name, each empty when the JSON omits it.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DriverInfo(
    @SerializedName("phone_number")
    val phone_number: String = "",
    @SerializedName("avatar_url")
    val avatar_url: String = "",
    @SerializedName("name")
    val name: String = ""
)
