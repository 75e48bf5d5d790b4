/*
 * Wraps the reply_list array, and replyList may be null, so callers must check it.
 */
package app.consent

import com.google.gson.annotations.SerializedName

data class ConsentReplyList(
    @SerializedName("reply_list") val replyList: List<ConsentStatusData>? = null
)
