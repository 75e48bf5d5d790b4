package app.unread

import com.google.gson.annotations.SerializedName

/**
 * unReadCount may still be null; it is 0 only when constructed without a value.
 */
data class UnReadCountResponse(
    @SerializedName("count")
    val unReadCount: Int? = 0
)
