/*
 * Holds a navigation request that Gson reads from JSON: a target url, an optional config and
 * navbar, and a popSelf flag.
 */
package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

@Keep
data class WebNavigateMessage(
    @SerializedName("url")
    var url: String = "",
    @SerializedName("popSelf")
    val popSelf: Int = 0,
    @SerializedName("config")
    val config: NavigateConfig? = null,
    @SerializedName("navbar")
    val navbar: NavigateNavbar? = null
) : JsonModel() {
    /**
     * Only the value 1 counts as true, so the default 0 and any other number mean false.
     */
    fun popSelf() = popSelf == 1
}
