/*
 * Navigation bar settings mapped by the Gson serialized names. rightItemsConfig nests a
 * RightItemMessage, and both flags default to false.
 */
package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NavigateNavbar (
    @SerializedName("rightItemsConfig") val rightItemsConfig: RightItemMessage? = null,
    @SerializedName("isTransparent") val isTransparent: Boolean = false,
    @SerializedName("hideBackButton") val hideBackButton: Boolean = false,
    @SerializedName("title") val title: String? = null
)
