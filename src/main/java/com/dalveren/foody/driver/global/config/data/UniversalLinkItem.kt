/*
 * Configured link entry: link defaults to empty, and needRequestCode stays null when absent.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UniversalLinkItem (
    @SerializedName("link")
    val link: String = "",

    @SerializedName("need_request_code")
    val needRequestCode: Boolean? = null
)
