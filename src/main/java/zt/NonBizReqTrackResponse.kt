package zt

import com.google.gson.annotations.SerializedName as c

/**
 * For instances built without arguments, code defaults to -1 and msg to empty.
 */
data class NonBizReqTrackResponse(
    @c("code")
    val code: Int = -1,
    @c("msg")
    val msg: String = ""
)
