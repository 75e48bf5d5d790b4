/*
 * Converts a batch of NetInfo requests into CommonMeta events, one per request, and stores them in
 * the inherited events list. Each event's data is an InnerDataRecord that Gson writes with nested
 * "status" and "cost" objects, built from the Status and Cost inner classes. Query parameters are
 * percent-decoded on the way in. Each event's timestamp is set to the request's start time after
 * the metadata is built, so the event is placed at the request's start.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.task.toApmReportInfo
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.dem.reporter.data.meta.CommonMeta
import com.dalveren.apm.netquality.status.NetType
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class HttpRecord(var batchInfo: ArrayList<NetInfo>, reportInfo: ApmReportInfo)
    : BatchJsonRecord(reportInfo) {

  /**
   * URLDecoder.decode with a charset name declares UnsupportedEncodingException, and only
   * IllegalArgumentException is caught below, so that exception would reach the caller of
   * convertData.
   */
  @Throws(UnsupportedEncodingException::class)
  override fun convertData() {
    events = batchInfo.map {
      val info = it.toApmReportInfo()

      val commonMeta = CommonMeta(info)

      val httpRecord = InnerDataRecord()

      httpRecord.requestId = it.rid

      httpRecord.status.statusCode = it.statusCode
      httpRecord.status.errorCode = it.errorCode
      // return code
      httpRecord.status.returnCode = it.returnCode
      httpRecord.status.timeoutError = it.timeoutError
      httpRecord.status.errorMsg = it.errorMsg
      httpRecord.status.errorCause = it.errorCause

      httpRecord.cost.dnsCost = it.dnsCost
      httpRecord.cost.contentDownloadCost = it.contentDownloadCost
      httpRecord.cost.queueingCost = it.queueingCost

      httpRecord.cost.reqCost = it.reqCost
      httpRecord.cost.sslCost = it.sslCost

      httpRecord.cost.waitingTTFBCost = it.waitingTTFBCost
      httpRecord.cost.tcpConnectCost = it.tcpConnectCost

      httpRecord.cost.totalCost = it.totalCost

      httpRecord.dstIp = it.dstIp
      httpRecord.url = it.url
      // Null or empty params pass through unchanged. Anything else is percent-decoded as UTF-8,
      // and a malformed escape keeps the raw params.
      httpRecord.urlParams = if (it.urlParams.isNullOrEmpty()) it.urlParams else
        try {
          // Form decoding turns '+' into a space as well as resolving escapes, so "q=a+b%26c"
          // becomes "q=a b&c".
          URLDecoder.decode(it.urlParams, "utf-8")
        } catch (e: IllegalArgumentException) {
          // For example "rate=100%" has an incomplete escape, so decode throws and the params stay
          // "rate=100%".
          it.urlParams
        }
      httpRecord.netType = it.netType

      httpRecord.sentHeaderBytes = it.sentHeaderBytes
      httpRecord.sentBodyBytes = it.sentBodyBytes
      httpRecord.receivedHeaderBytes = it.receivedHeaderBytes
      httpRecord.receivedBodyBytes = it.receivedBodyBytes

      httpRecord.retryAndFollowUpCount = it.retryAndFollowUpCount

      httpRecord.startTime = it.startTime
      httpRecord.endTime = it.endTime

      httpRecord.netSpeed = it.netSpeed
      httpRecord.netBlock = it.netBlock
      httpRecord.httpType = it.httpType

      commonMeta.data = httpRecord

      // 用网络请求的starttime作为事件时间
      commonMeta.eventTimestamp = it.startTime

      commonMeta
    }
  }

  inner class InnerDataRecord {
    @SerializedName("tracing_id")
    var tracing: String = ""

    @SerializedName("request_id")
    var requestId: String = ""

    @SerializedName("status")
    var status = Status()

    @SerializedName("cost")
    var cost = Cost()

    @SerializedName("dst_ip")
    var dstIp: String? = ""

    @SerializedName("url")
    var url: String? = ""

    @SerializedName("url_params")
    var urlParams: String? = null

    @SerializedName("net_type")
    var netType: String = NetType.NONE.info

    @SerializedName("send_header_bytes")
    var sentHeaderBytes: Long = 0

    @SerializedName("send_body_bytes")
    var sentBodyBytes: Long = 0
    @SerializedName("receive_header_bytes")
    var receivedHeaderBytes: Long = 0
    @SerializedName("receive_body_bytes")
    var receivedBodyBytes: Long = 0

    /**
     * Written under "redirect_count" even though the value copied in is retryAndFollowUpCount, so
     * it counts retries as well as follow-ups.
     */
    @SerializedName("redirect_count")
    var retryAndFollowUpCount: Int = -1


    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("end_time")
    var endTime: Long = TimeUtil.systemTime()

    @SerializedName("net_speed")
    var netSpeed: Double = 0.0

    @SerializedName("net_block")
    var netBlock: Int = 0

    @SerializedName("http_type")
    var httpType: Int = 0
  }

  /**
   * Every phase cost defaults to -1 and sits in the nested "cost" object, while start_time and
   * end_time stay at the top level of the data record.
   */
  inner class Cost {
    @SerializedName("dns_cost")
    var dnsCost: Long = -1

    @SerializedName("download_cost")
    var contentDownloadCost: Long = -1

    @SerializedName("queueing_cost")
    var queueingCost: Long = -1

    @SerializedName("send_cost")
    var reqCost: Long = -1

    @SerializedName("ssl_cost")
    var sslCost: Long = -1

    @SerializedName("ttfb_cost")
    var waitingTTFBCost: Long = -1

    @SerializedName("tcp_cost")
    var tcpConnectCost: Long = -1

    // 时间跨度
    @SerializedName("total_cost")
    var totalCost: Long = -1
  }

  /**
   * returnCode is a String, defaulting to "0", while statusCode and errorCode are Ints, so JSON
   * readers see mixed types inside "status".
   */
  inner class Status {
    // http响应状态码
    @SerializedName("status_code")
    var statusCode: Int = -1

    @SerializedName("error_code")
    var errorCode: Int = 0

    @SerializedName("return_code")
    var returnCode: String = "0"

    @SerializedName("error_msg")
    var errorMsg: String? = ""

    @SerializedName("error_cause")
    var errorCause: String? = ""

    @SerializedName("timeout_error")
    var timeoutError: Int = 0
  }
}
