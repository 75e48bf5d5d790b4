package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable and defaults to null. The id widths differ: itemID is a Long, while
 * shopID and userID are Int.
 */
@Keep
data class RightItemMessage (
    @c("type") val type: String? = null,
    @c("url") val url: String? = null,
    @c("key") val key: String? = null,
    @c("text") val text: String? = null,
    @c("textColor") val textColor: String? = null,
    @c("iconType") val iconType: String? = null,
    @c("iconText") val iconText: String? = null,
    @c("iconUrl") val iconUrl: String? = null,
    @c("itemID") val itemID: Long? = null,
    @c("shopID") val shopID: Int? = null,
    @c("userID") val userID: Int? = null,
)
