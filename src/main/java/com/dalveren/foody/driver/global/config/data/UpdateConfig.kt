/*
 * Update prompt settings: whether to force an update, the new version, and a message, each with a
 * non-null default.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateConfig(
        @SerializedName("forceUpdate")
        val forceUpdate: Boolean = false,
        @SerializedName("newVersion")
        val newVersion: String = "",
        @SerializedName("updateMessage")
        val updateMessage: String = ""
)
