/*
 * Holds a tracking call's result code and message, defaulting to -1 and empty.
 */
package zt

import com.google.gson.annotations.SerializedName

data class NonBizReqTrackResponse(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("msg")
    val msg: String = ""
)
