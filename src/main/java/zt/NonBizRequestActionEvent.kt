package zt

import com.google.gson.annotations.SerializedName as c

/**
 * action holds the mapped biz id; error stays null when no failure is detected.
 */
data class NonBizRequestActionEvent(
    @c("action_type")
    val action: Int = 0,
    @c("timecost")
    val timeCost: Long = 0L,
    @c("error")
    val error: NonBizRequestResult? = null
)
