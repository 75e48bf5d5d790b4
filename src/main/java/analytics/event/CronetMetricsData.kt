/*
 * A mutable holder for one network request's timing, address, status, byte count and response
 * headers, which Gson serializes under fixed JSON keys.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class CronetMetricsData(
    @SerializedName("requestURL") var requestURL: String? = null,
    @SerializedName("domainLookupStartTime") var domainLookupStartTime: Long? = null,
    @SerializedName("domainLookupEndTime") var domainLookupEndTime: Long? = null,
    @SerializedName("remoteIP") var remoteIP: String? = null,
    @SerializedName("connectStartTime") var connectStartTime: Long? = null,
    @SerializedName("connectEndTime") var connectEndTime: Long? = null,
    @SerializedName("secureConnectionStartTime") var secureConnectionStartTime: Long? = null,
    @SerializedName("secureConnectionEndTime") var secureConnectionEndTime: Long? = null,
    @SerializedName("requestStartTime") var requestStartTime: Long? = null,
    @SerializedName("requestEndTime") var requestEndTime: Long? = null,
    @SerializedName("responseStartTime") var responseStartTime: Long? = null,
    @SerializedName("responseEndTime") var responseEndTime: Long? = null,
    @SerializedName("taskBytesReceived") var taskBytesReceived: Long? = null,
    @SerializedName("statusCode") var statusCode: Int? = null,
    @SerializedName("receiveResult") var receiveResult: String? = null,
    @SerializedName("responseHeader") var responseHeader: Map<String, String>? = null
)
