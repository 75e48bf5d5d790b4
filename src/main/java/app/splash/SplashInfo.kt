/*
 * Gson model of splash settings: a resource URL, an action URL, a validity range, a hot-restart
 * flag and a duration; missing numeric fields default to -1 and the flag to false.
 */
package app.splash

import com.google.gson.annotations.SerializedName

data class SplashInfo(
    @SerializedName("splashResUrl")
    val splashResUrl: String = "",
    @SerializedName("actionUrl")
    val actionUrl: String = "",
    @SerializedName("validRangeStart")
    val validRangeStart : Long = -1,
    @SerializedName("validRangeEnd")
    val validRangeEnd : Long = -1,
    @SerializedName("showHotRestart")
    val showHotRestart: Boolean = false,
    @SerializedName("duration")
    val duration: Long = -1
)
