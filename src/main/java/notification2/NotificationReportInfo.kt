/*
 * Report details for a notification, which can be turned into a JSON object.
 */
package notification2

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString

data class NotificationReportInfo(
    val sourceType: Int? = null,
    val traceId: String? = null,
    val seqId: String? = null,
    val msgId: String? = null,
    val type: String? = null,
) {
    fun toJsonObject() = JsonObject().apply {
        addString("notification_type", type)
        // Only one id is written, chosen in order of priority. If both traceId and seqId are set,
        // only trace_id appears.
        if (traceId != null) addString("trace_id", traceId)
        else if (seqId != null) addString("seq_id", seqId)
        else if (msgId != null) addString("msg_id", msgId)
    }
}
