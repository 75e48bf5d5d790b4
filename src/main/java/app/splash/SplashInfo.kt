package app.splash

import com.google.gson.annotations.SerializedName as c

data class SplashInfo(
    @c("splashResUrl")
    val splashResUrl: String = "",
    @c("actionUrl")
    val actionUrl: String = "",
    @c("validRangeStart")
    val validRangeStart : Long = -1,
    @c("validRangeEnd")
    val validRangeEnd : Long = -1,
    @c("showHotRestart")
    val showHotRestart: Boolean = false,
    @c("duration")
    val duration: Long = -1
)
