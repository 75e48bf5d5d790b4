/*
 * Gson-mapped body of an assignment report: event type code, upload time and the event details.
 */
package app.report.model

import com.google.gson.annotations.SerializedName

data class AlgoAssignOrderReportContent(
    @SerializedName("event_type")
    val eventType : Int? = null,
    @SerializedName("upload_time")
    val uploadTime : Long? = null,
    @SerializedName("event_info")
    val eventInfo: PopupReportEventInfo? = null
)
