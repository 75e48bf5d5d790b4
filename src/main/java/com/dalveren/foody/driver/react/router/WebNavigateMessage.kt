package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName as c

@Keep
data class WebNavigateMessage(
    @c("url")
    var url: String = "",
    @c("popSelf")
    val popSelf: Int = 0,
    @c("config")
    val config: NavigateConfig? = null,
    @c("navbar")
    val navbar: NavigateNavbar? = null
) : JsonModel() {
    /**
     * Only the value 1 means true; 0 or any other number means false.
     */
    fun popSelf() = popSelf == 1
}
