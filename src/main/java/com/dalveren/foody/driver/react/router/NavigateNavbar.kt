package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a default, so the class can be built with no arguments. A null title or
 * rightItemsConfig means none was given.
 */
@Keep
data class NavigateNavbar (
    @c("rightItemsConfig") val rightItemsConfig: RightItemMessage? = null,
    @c("isTransparent") val isTransparent: Boolean = false,
    @c("hideBackButton") val hideBackButton: Boolean = false,
    @c("title") val title: String? = null
)
