/*
 * One consent reply entry, mapped by Gson from snake_case keys; the reply_time value lands in the
 * property spelled replayTime, and toString uses that spelling too.
 */
package app.consent

import com.google.gson.annotations.SerializedName

data class ConsentStatusData(
    @SerializedName("consent_id") val consentId: String = "",
    @SerializedName("consent_name") val consentName: String = "",
    @SerializedName("reply_status") val replyStatus: Long = 0,
    @SerializedName("reply_time") val replayTime: Long = 0
) {
    override fun toString(): String {
        return "ConsentStatusData(consentId=$consentId, consentName=$consentName, replyStatus=$replyStatus, replayTime=$replayTime)"
    }
}
