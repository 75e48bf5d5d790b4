package analytics.event

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is mutable and defaults to null, so an instance can start empty and be filled
 * piecemeal; a missing timing stays null rather than becoming zero.
 */
data class CronetMetricsData(
    @c("requestURL") var requestURL: String? = null,
    @c("domainLookupStartTime") var domainLookupStartTime: Long? = null,
    @c("domainLookupEndTime") var domainLookupEndTime: Long? = null,
    @c("remoteIP") var remoteIP: String? = null,
    @c("connectStartTime") var connectStartTime: Long? = null,
    @c("connectEndTime") var connectEndTime: Long? = null,
    @c("secureConnectionStartTime") var secureConnectionStartTime: Long? = null,
    @c("secureConnectionEndTime") var secureConnectionEndTime: Long? = null,
    @c("requestStartTime") var requestStartTime: Long? = null,
    @c("requestEndTime") var requestEndTime: Long? = null,
    @c("responseStartTime") var responseStartTime: Long? = null,
    @c("responseEndTime") var responseEndTime: Long? = null,
    @c("taskBytesReceived") var taskBytesReceived: Long? = null,
    @c("statusCode") var statusCode: Int? = null,
    @c("receiveResult") var receiveResult: String? = null,
    @c("responseHeader") var responseHeader: Map<String, String>? = null
)
