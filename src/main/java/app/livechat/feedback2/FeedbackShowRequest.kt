/*
 * Gson-mapped show flag with an optional url for live-chat feedback, compared by value over both
 * fields.
 */
package app.livechat.feedback2

import com.google.gson.annotations.SerializedName

class LiveChatFeedbackShowRequest {
    @SerializedName("show")
    var mShow = false

    @SerializedName("url")
    var mUrl: String? = null

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj is LiveChatFeedbackShowRequest) {
            val show = obj
            if (mShow == show.mShow && mUrl == show.mUrl) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Example: show true with a null url hashes to 1*31 + 0 = 31; the url hash is added
        // unscaled.
        return (if (mShow) 1 else 0) * 31 + (if (mUrl != null) mUrl.hashCode() else 0)
    }

    override fun toString(): String {
        return "LiveChatFeedbackShowRequest(mShow=" + mShow + ", mUrl=" + mUrl + ')'
    }
}
