/*
 * Records timing and sizes for one OkHttp call by overriding the EventListener callbacks and
 * writing queueing, DNS, TCP, TLS, request-send, time-to-first-byte and download costs into one
 * NetInfo. Each start callback stores an uptime timestamp, and the matching end callback adds the
 * elapsed time to a cost, so every end depends on its start having run. callStart registers a
 * NetProcessInfo under the call with NetProcessManager. callEnd or callFailed then finds it, marks
 * it finished and triggers the report. Each callback calls super first, then records and forwards
 * only while the okhttp task is enabled.
 */
package com.dalveren.apm.okhttp3.event

import android.os.SystemClock
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.net.NetInfo.Companion.initCost
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.net.process.NetProcessInfo
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.apm.okhttp3.code.ExceptionParser
import com.dalveren.apm.okhttp3.process.NetProcessManager
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class NetEventListener : EventListener {
    private val processManager: NetProcessManager
    /**
     * Receives a copy of each callback, but only while monitoring is enabled, and always after
     * this listener has recorded its own data.
     */
    private val customEventListener: EventListener?
    private val netInfo: NetInfo = NetInfo("okhttp")
    private val customUrlSplitter: IUrlSplitter?
    private var mCallStartTimeStamp: Long = 0L
    private var mRespStartTimeStamp: Long = 0L
    private var mReqBodySentStartTimeStamp: Long = 0L
    private var mReqSentStartTimeStamp: Long = 0L
    private var mReqBeenSentTimeStamp: Long = 0L
    private var mDnsStartTimeStamp: Long = 0L
    private var mSslStartTimeStamp: Long = 0L
    private var mTcpConnectStartTimeStamp: Long = 0L
    private var mRespBodyStartTimeStamp: Long = 0L
    /**
     * Becomes true at the first TLS start and stays true, which tells the connect callbacks that
     * TCP time was already counted up to the start of the handshake.
     */
    private var mIsHttps = false
    /**
     * Set by dnsStart, meaning a new connection is being built. When it is still false,
     * connectionAcquired measures queueing itself.
     */
    private var mHasNewConnectionCreated = false
    /**
     * Set by dnsStart, connectStart or requestHeadersStart. It decides whether endRecord stops
     * speed sampling and fills in totalCost and endTime.
     */
    private var mHasRequestNetwork = false
    /**
     * Fallback splitter that breaks at the first '?'. For example, "/p?a=1&b=2" gives ("/p",
     * "a=1&b=2"), "/p?" gives ("/p", ""), and a URL without '?' gives null.
     */
    private val mGetUrlProcessor = object : IUrlSplitter {
        override fun split(urlWithParams: String): Pair<String, String>? {
            val separator = urlWithParams.indexOf('?')
            return if (separator < 0) {
                null
            } else Pair(
                    urlWithParams.substring(0, separator),
                    urlWithParams.substring(separator + 1)
            )
        }
    }
    constructor(processManager: NetProcessManager, customUrlSplitter: IUrlSplitter?, customEventListener: EventListener?) : super() {
        this.processManager = processManager
        this.customUrlSplitter = customUrlSplitter
        this.customEventListener = customEventListener
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        if (isMonitor) {
            val url = call.request().url().toString()
            // The uptime value is the base for queueingCost and totalCost, and netInfo.startTime
            // separately holds the reported start time.
            mCallStartTimeStamp = SystemClock.uptimeMillis()
            netInfo.startTime = TimeUtil.systemTime()
            processUrl(url)
            // Registered under the call so that connectionAcquired and endRecord can find it
            // later; without this entry, endRecord reports nothing.
            processManager.set(call, NetProcessInfo(netInfo))
            d("callStart: $url")
            customEventListener?.callStart(call)
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        if (isMonitor) {
            endRecord(call)
            d("callEnd")
            customEventListener?.callEnd(call)
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        if (isMonitor) {
            // Runs before endRecord so that the error fields are filled in when the report is
            // triggered.
            ExceptionParser.parseException(ioe, netInfo)
            endRecord(call)
            d("callFailed")
            customEventListener?.callFailed(call, ioe)
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        if (isMonitor) {
            // With HTTPS, secureConnectStart has already added connect time up to the TLS start.
            // For example, connect at 100, TLS at 140–200 and connectEnd at 205 gives TCP 40 and
            // SSL 60, rather than TCP 105.
            if (!mIsHttps) {
                // Costs accumulate with +=, so retries and follow-ups on the same listener add to
                // the total and do not replace it.
                netInfo.tcpConnectCost = initCost(netInfo.tcpConnectCost)
                netInfo.tcpConnectCost += SystemClock.uptimeMillis() - mTcpConnectStartTimeStamp
            }
            d("connectEnd")
            customEventListener?.connectEnd(call, inetSocketAddress, proxy, protocol)
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        if (isMonitor) {
            mHasRequestNetwork = true
            val address = inetSocketAddress.address
            mTcpConnectStartTimeStamp = SystemClock.uptimeMillis()
            d("connectStart: addr=" + address?.hostAddress)
            customEventListener?.connectStart(call, inetSocketAddress, proxy)
        }
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        if (isMonitor) {
            if (!mIsHttps) {
                netInfo.tcpConnectCost = initCost(netInfo.tcpConnectCost)
                netInfo.tcpConnectCost += SystemClock.uptimeMillis() - mTcpConnectStartTimeStamp
            }
            d("connectFailed")
            customEventListener?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        if (isMonitor) {
            try {
                // If the socket or its address cannot be read, the exception is swallowed and
                // dstIp keeps its previous value.
                netInfo.dstIp = connection.socket().inetAddress.hostAddress
            } catch (ignore: Exception) {
            }
            // Incremented once per connection acquisition, so a call that is retried or redirected
            // counts more than once.
            netInfo.retryAndFollowUpCount++
            netInfo.retryAndFollowUpCount
            val apmInfo = processManager.get(call)
            if (apmInfo != null) {
                // Cleared here because a new attempt has started; endRecord sets it back to true.
                apmInfo.requestFinish = false
            }
            // When a pooled connection is reused, no dnsStart happens, so queueing is measured
            // from call start to acquisition here. Otherwise dnsStart has already set it.
            if (!mHasNewConnectionCreated) {
                netInfo.queueingCost = SystemClock.uptimeMillis() - mCallStartTimeStamp
            }
            d("connectionAcquired")
            customEventListener?.connectionAcquired(call, connection)
        }
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        if (isMonitor) {
            d("connectionReleased")
            customEventListener?.connectionReleased(call, connection)
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        if (isMonitor) {
            mHasRequestNetwork = true
            mHasNewConnectionCreated = true
            mDnsStartTimeStamp = SystemClock.uptimeMillis()
            // When DNS runs, queueing ends at DNS start, and the flag set above keeps
            // connectionAcquired from overwriting this value.
            netInfo.queueingCost = mDnsStartTimeStamp - mCallStartTimeStamp
            d("dnsStart: $domainName")
            customEventListener?.dnsStart(call, domainName)
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        if (isMonitor) {
            netInfo.dnsCost = initCost(netInfo.dnsCost)
            netInfo.dnsCost += SystemClock.uptimeMillis() - mDnsStartTimeStamp
            printDNSParseResult(inetAddressList)
            customEventListener?.dnsEnd(call, domainName, inetAddressList)
        }
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        if (isMonitor) {
            mHasRequestNetwork = true
            mReqSentStartTimeStamp = SystemClock.uptimeMillis()
            d("requestHeadersStart")
            customEventListener?.requestHeadersStart(call)
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        if (isMonitor) {
            // Marks the end of sending. requestBodyEnd overwrites it when there is a body, so time
            // to first byte always counts from the last byte sent.
            mReqBeenSentTimeStamp = SystemClock.uptimeMillis()
            netInfo.sentHeaderBytes = request.headers().byteCount()
            netInfo.reqCost = initCost(netInfo.reqCost)
            // Headers and body are timed separately and added together. For example, headers 0–5
            // and body 6–20 give reqCost 19, and a first response byte at 50 gives waitingTTFBCost
            // 30.
            netInfo.reqCost += mReqBeenSentTimeStamp - mReqSentStartTimeStamp
            d("requestHeadersEnd")
            customEventListener?.requestHeadersEnd(call, request)
        }
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        if (isMonitor) {
            mIsHttps = true
            mSslStartTimeStamp = SystemClock.uptimeMillis()
            netInfo.tcpConnectCost = initCost(netInfo.tcpConnectCost)
            // For HTTPS, TCP time is counted here, ending at the TLS start, because connectEnd
            // skips it once mIsHttps is set.
            netInfo.tcpConnectCost += mSslStartTimeStamp - mTcpConnectStartTimeStamp
            d("secureConnectStart")
            customEventListener?.secureConnectStart(call)
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        if (isMonitor) {
            netInfo.sslCost = initCost(netInfo.sslCost)
            netInfo.sslCost += SystemClock.uptimeMillis() - mSslStartTimeStamp
            printHandshakeInfo(handshake)
            customEventListener?.secureConnectEnd(call, handshake)
        }
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        if (isMonitor) {
            mReqBodySentStartTimeStamp = SystemClock.uptimeMillis()
            d("requestBodyStart")
            customEventListener?.requestBodyStart(call)
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        if (isMonitor) {
            mReqBeenSentTimeStamp = SystemClock.uptimeMillis()
            netInfo.sentBodyBytes = byteCount
            netInfo.reqCost = initCost(netInfo.reqCost)
            netInfo.reqCost += mReqBeenSentTimeStamp - mReqBodySentStartTimeStamp
            d("requestBodyEnd")
            customEventListener?.requestBodyEnd(call, byteCount)
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        if (isMonitor) {
            // Sampling started here is stopped in endRecord, but only when mHasRequestNetwork is
            // true.
            if (NetQualityManager.hasInit)
                NetQualityManager.speed.startSampling()
            else
                ApmLog.w("NetQualityManager", "call before init")
            mRespStartTimeStamp = SystemClock.uptimeMillis()
            // Assigned rather than accumulated, so on follow-up responses only the last one is
            // kept.
            netInfo.waitingTTFBCost = mRespStartTimeStamp - mReqBeenSentTimeStamp
            d("responseHeadersStart")
            customEventListener?.responseHeadersStart(call)
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        if (isMonitor) {
            netInfo.receivedHeaderBytes = response.headers().byteCount()
            netInfo.statusCode = response.code()
            netInfo.contentDownloadCost = initCost(netInfo.contentDownloadCost)
            // Header read time goes into contentDownloadCost, and responseBodyEnd adds body time
            // to the same total.
            netInfo.contentDownloadCost += SystemClock.uptimeMillis() - mRespStartTimeStamp
            d("responseHeadersEnd, byteCount=" + netInfo.receivedHeaderBytes)
            customEventListener?.responseHeadersEnd(call, response)
        }
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        if (isMonitor) {
            mRespBodyStartTimeStamp = SystemClock.uptimeMillis()
            d("responseBodyStart")
            customEventListener?.responseBodyStart(call)
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        if (isMonitor) {
            netInfo.receivedBodyBytes = byteCount
            netInfo.contentDownloadCost = initCost(netInfo.contentDownloadCost)
            netInfo.contentDownloadCost += SystemClock.uptimeMillis() - mRespBodyStartTimeStamp
            d("responseBodyEnd, byteCount=$byteCount")
            customEventListener?.responseBodyEnd(call, byteCount)
        }
    }

    /**
     * Read on every callback, so each event checks whether the okhttp task is enabled at that
     * moment.
     */
    private val isMonitor: Boolean
        get() = ApmContext.isTaskEnable("okhttp")

    private fun printHandshakeInfo(handshake: Handshake?) {
        // Builds the string only in debug mode, and a null handshake logs just "secureConnectEnd".
        if (ApmContext.isDebug()) {
            val sb = StringBuilder()
            if (handshake != null) {
                sb.append(": ").append(handshake)
            }
            d("secureConnectEnd$sb")
        }
    }

    private fun printDNSParseResult(inetAddressList: List<InetAddress>) {
        // Each address is followed by a comma, so the list ends with a trailing comma, and an
        // empty list logs "dnsEnd: []".
        if (ApmContext.isDebug()) {
            val sb = StringBuilder()
            for (inetAddress in inetAddressList) {
                sb.append(
                        inetAddress.hostAddress
                ).append(",")
            }
            d("dnsEnd: [$sb]")
        }
    }

    private fun d(msg: String) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            // Every line is prefixed with the request id so that log lines from calls running at
            // the same time can be told apart.
            ApmLog.d(TAG, "[rid=" + netInfo.rid + "] " + msg)
        }
    }

    /**
     * Does nothing if callStart did not register this call. Without network activity, totalCost
     * and endTime are left unset, but the entry is still marked finished and reported.
     */
    private fun endRecord(call: Call) {
        val apmInfo = processManager.get(call)
        if (apmInfo != null) {
            if (mHasRequestNetwork) {
                if (NetQualityManager.hasInit)
                    NetQualityManager.speed.stopSampling()
                else
                    ApmLog.w("NetQualityManager", "call before init")
                netInfo.totalCost = SystemClock.uptimeMillis() - mCallStartTimeStamp
                netInfo.endTime = TimeUtil.systemTime()
            }
            apmInfo.isRequestNetwork = mHasRequestNetwork
            apmInfo.requestFinish = true
            processManager.triggerReport(apmInfo)
        }
    }

    private fun processUrl(url: String) {
        // A custom splitter takes priority. If it returns null, the default '?' split is tried,
        // and if that also fails, the whole URL is stored and urlParams is left unchanged.
        val splitUrl = customUrlSplitter?.split(url)
        when {
            splitUrl != null -> {
                netInfo.url = splitUrl.first
                netInfo.urlParams = splitUrl.second
            }
            mGetUrlProcessor.split(url) != null -> {
                // The default splitter runs again for each field, and each run returns the same
                // pair for the same URL.
                netInfo.url = mGetUrlProcessor.split(url)?.first
                netInfo.urlParams = mGetUrlProcessor.split(url)?.second
            }
            else -> {
                netInfo.url = url
            }
        }
    }

    companion object {
        const val TAG = "NetEventListener"
    }
}
