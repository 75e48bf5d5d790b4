/*
 * Sign result carrying ErrorResponse2 fields plus reload_interval and reload_times, both 0 when
 * not set.
 */
package api

import app.net.ErrorResponse2

data class SignContractReply(
    @com.google.gson.annotations.SerializedName("reload_interval") val reloadInterval: Int = 0,
    @com.google.gson.annotations.SerializedName("reload_times") val reloadTimes: Int = 0
) : ErrorResponse2()
