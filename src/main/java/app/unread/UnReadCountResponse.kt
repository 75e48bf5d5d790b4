package app.unread

import com.google.gson.annotations.SerializedName as c

/**
 * unReadCount may still be null; it is 0 only when constructed without a value.
 */
data class UnReadCountResponse(
    @c("count")
    val unReadCount: Int? = 0
)
