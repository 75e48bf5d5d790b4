/*
 * Records one request's action id, elapsed time and optional error details for tracking.
 */
package zt

import com.google.gson.annotations.SerializedName

data class NonBizRequestActionEvent(
    @SerializedName("action_type")
    val action: Int = 0,
    @SerializedName("timecost")
    val timeCost: Long = 0L,
    @SerializedName("error")
    val error: NonBizRequestResult? = null
)
