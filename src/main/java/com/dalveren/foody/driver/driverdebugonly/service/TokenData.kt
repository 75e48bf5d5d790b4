/*
 * Holds two nullable token strings that Gson maps from JSON, both null by default.
 */
package com.dalveren.foody.driver.driverdebugonly.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenData(
    @SerializedName("token")
    val tob_token: String? = null,
    @SerializedName("toc_token")
    val toc_token: String? = null
) {
    override fun toString(): String {
        return "tob_token:$tob_token\ntoc_token:$toc_token\n"
    }
}
