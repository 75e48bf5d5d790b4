/*
 * Gson-mapped reply to a report upload; code stays -1 when omitted.
 */
package app.report.model

import com.google.gson.annotations.SerializedName

data class AlgoAssignOrderReportResp(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("msg")
    val msg: String? = null
)
