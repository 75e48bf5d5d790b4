/*
 * Wraps an existing HttpURLConnection so that each overridden method forwards to it while timing,
 * status and failure data are collected into one NetProcessInfo and reported. The constructor
 * registers that info with NetProcessUtil, splits the URL into address and parameters, and uses
 * ReflectUtil to delegate the wrapped client's socket factory and DNS so the destination IP and
 * DNS cost can be read later. Methods that read the response call recordStartTime before the call
 * and recordData after it, and several methods send exceptions to error. The recordData flag lets
 * only the first of recordData or error reach endRecord, so one connection triggers at most one
 * report.
 */
package com.dalveren.apm.urlconnection.connection

import android.os.SystemClock

import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.net.process.NetProcessInfo
import com.dalveren.apm.urlconnection.dns.DnsHandler
import com.dalveren.apm.urlconnection.dns.DnsManager
import com.dalveren.apm.urlconnection.socket.ApmSocketFactory
import com.dalveren.apm.urlconnection.utils.ExceptionParser
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import com.dalveren.apm.urlconnection.utils.ReflectUtil
import com.dalveren.apm.urlconnection.utils.URLUtil

import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission

/**
 * The url given to the superclass fills its url field, which endRecord reads for the host; all
 * real network work goes to originConnection.
 */
class ApmHttpURLConnection constructor(url: URL, private val originConnection: HttpURLConnection) :
    HttpURLConnection(url) {
    private val processInfo = NetProcessInfo(NetInfo("url_connection"))
    /**
     * Uptime in milliseconds, where 0 means unset; only the first recordStartTime call assigns it.
     */
    private var startTime: Long = 0
    /**
     * Becomes true in the first recordData or error call, and blocks every later call to either.
     */
    private var recordData = false
    /**
     * Duration of connect(), subtracted from startTime so that totalCost also covers the connect
     * phase.
     */
    private var connectCost: Long = 0

    private var apmOkHttpClient: Any? = null
    private var apmSocketFactory: ApmSocketFactory? = null
    private var dnsHandler: DnsHandler? = null


    init {
        NetProcessUtil.set(this, processInfo)
        val urlString = url.toString()
        val urlInfo = URLUtil.splitUrl(urlString)
        if (urlInfo != null) {
            processInfo.netInfo.url = urlInfo.first
            processInfo.netInfo.urlParams = urlInfo.second
        } else {
            processInfo.netInfo.url = urlString
        }
        //通过反射代理 OkHttpClient 的 socketFactory 与 dns
        apmOkHttpClient = ReflectUtil.getOkHttpClient(originConnection)
        apmSocketFactory =
            ReflectUtil.delegateSocketFactory(apmOkHttpClient, processInfo.callUniqueId)
        dnsHandler = ReflectUtil.delegateDns(apmOkHttpClient, processInfo.callUniqueId)
    }

    private fun endRecord() {
        //拿到ip
        processInfo.netInfo.dstIp = apmSocketFactory?.getHostAddress() ?: ""
        // When DNS delegation returned no handler, the DNS cost is looked up by host in DnsManager
        // instead.
        if (dnsHandler == null) {
            processInfo.netInfo.dnsCost = DnsManager.getDnsCost(url.host)
        }
        processInfo.readTimeout = originConnection.readTimeout.toLong()
        // HttpURLConnection has no write timeout, so it is read from the wrapped client by
        // reflection.
        processInfo.writeTimeout = ReflectUtil.getWriteTimeout(this.apmOkHttpClient).toLong()
        processInfo.connectTimeout = originConnection.connectTimeout.toLong()
        processInfo.isRequestNetwork = true
        processInfo.netInfo.totalCost =
            NetProcessUtil.calculateCost(startTime - connectCost)
        processInfo.netInfo.endTime = TimeUtil.systemTime()
        processInfo.requestFinish = true
        NetProcessUtil.triggerReport(processInfo)
    }


    /**
     * Records a failure and finishes the report at most once; the caller still rethrows the
     * exception.
     */
    private fun error(e: Exception) {
        if (recordData) {
            return
        }
        recordData = true
        ExceptionParser.parseException(e, processInfo.netInfo)
        processInfo.exceptionStack = StringWriter().also { w ->
            e.printStackTrace(PrintWriter(w))
        }.toString()
        // A failure before any response read, such as in connect(), leaves startTime at 0, so it
        // is set here before totals are computed.
        recordStartTime()
        endRecord()
    }

    private fun recordStartTime() {
        // Later calls keep the first value, and a netInfo.startTime already set by connect() is
        // not overwritten.
        if (startTime <= 0) {
            startTime = SystemClock.uptimeMillis()
            if (processInfo.netInfo.startTime <= 0) {
                processInfo.netInfo.startTime = TimeUtil.systemTime()
            }
        }
    }

    private fun recordData() {
        if (recordData) {
            return
        }
        recordData = true
        val ttfb = processInfo.netInfo.waitingTTFBCost
        // A TTFB that is missing (0 or less) or at least 60000 ms is replaced from the send and
        // receive times. For example, send 1200 and receive 1450 give 250, but only when both
        // times are positive.
        if (ttfb <= 0 || ttfb >= 60 * 1000) { //1分钟对于一次ttfb这个太长了
            val sendMillis = ReflectUtil.getSendMillis(originConnection)
            val receivedMillis = ReflectUtil.getReceivedMillis(originConnection)
            if (sendMillis > 0 && receivedMillis > 0) {
                processInfo.netInfo.waitingTTFBCost = receivedMillis - sendMillis
            }
        }
        // Reading the status on the wrapped connection also sends the request if it has not been
        // sent yet.
        processInfo.netInfo.statusCode = originConnection.responseCode
        endRecord()
    }

    override fun disconnect() {
        originConnection.disconnect()
    }

    override fun usingProxy(): Boolean {
        return originConnection.usingProxy()
    }

    override fun connect() {
        try {
            // Unlike recordStartTime, this overwrites any earlier wall-clock start.
            processInfo.netInfo.startTime = TimeUtil.systemTime()
            val connectStart = SystemClock.uptimeMillis()
            originConnection.connect()
            connectCost = NetProcessUtil.calculateCost(connectStart)
        } catch (e: Exception) {
            // The failure is reported first and then rethrown unchanged to the caller.
            error(e)
            throw e
        }
    }

    override fun getInputStream(): InputStream {
        try {
            recordStartTime()
            return originConnection.inputStream.also {
                recordData()
            }
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    /**
     * No try/catch here, so a failure in this method is not recorded through error.
     */
    override fun getErrorStream(): InputStream? {
        recordStartTime()
        return originConnection.errorStream.also {
            recordData()
        }
    }

    /**
     * Only failures are recorded here; opening the request body does not start the timer.
     */
    override fun getOutputStream(): OutputStream {
        try {
            return originConnection.outputStream
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun addRequestProperty(field: String, newValue: String) {
        originConnection.addRequestProperty(field, newValue)
    }

    override fun getConnectTimeout(): Int {
        return originConnection.connectTimeout
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        originConnection.connectTimeout = timeoutMillis
    }

    override fun getReadTimeout(): Int {
        return originConnection.readTimeout
    }

    /**
     * A failure here finishes the record as an error even though no request was made.
     */
    override fun getPermission(): Permission {
        try {
            return originConnection.permission
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        originConnection.readTimeout = timeoutMillis
    }

    override fun getRequestProperty(field: String): String? {
        return originConnection.getRequestProperty(field)
    }

    override fun setRequestProperty(field: String, newValue: String) {
        originConnection.setRequestProperty(field, newValue)
    }

    /**
     * Like the other header and status getters, whichever is called first finishes the record.
     */
    override fun getHeaderFields(): MutableMap<String, MutableList<String>> {
        recordStartTime()
        return originConnection.headerFields.also {
            recordData()
        }
    }


    /**
     * A header position past the end still counts as a read and finishes the record.
     */
    override fun getHeaderFieldKey(position: Int): String? {
        recordStartTime()
        return originConnection.getHeaderFieldKey(position).also {
            recordData()
        }
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return originConnection.instanceFollowRedirects
    }

    override fun getResponseCode(): Int {
        try {
            recordStartTime()
            // The record is finished only after the status arrives; a failure goes to error
            // instead.
            return originConnection.responseCode.also {
                recordData()
            }
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getHeaderField(pos: Int): String? {
        recordStartTime()
        return originConnection.getHeaderField(pos).also {
            recordData()
        }
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        originConnection.setFixedLengthStreamingMode(contentLength)
    }

    override fun getHeaderField(key: String?): String? {
        recordStartTime()
        return originConnection.getHeaderField(key).also {
            recordData()
        }
    }

    /**
     * Forwarded unchanged, so the result is the wrapped connection's map.
     */
    override fun getRequestProperties(): MutableMap<String, MutableList<String>> {
        return originConnection.requestProperties
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        originConnection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setIfModifiedSince(newValue: Long) {
        originConnection.ifModifiedSince = newValue
    }

    /**
     * Treated as a response read, like getResponseCode.
     */
    override fun getResponseMessage(): String {
        try {
            recordStartTime()
            return originConnection.responseMessage.also {
                recordData()
            }
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    /**
     * An invalid method, or a change made after connecting, is recorded as a failure before it is
     * rethrown.
     */
    override fun setRequestMethod(method: String?) {
        try {
            originConnection.requestMethod = method
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        originConnection.instanceFollowRedirects = followRedirects
    }

    override fun setDoOutput(dooutput: Boolean) {
        originConnection.doOutput = dooutput
    }

    override fun getDoOutput(): Boolean {
        return originConnection.doOutput
    }

    override fun setUseCaches(usecaches: Boolean) {
        originConnection.useCaches = usecaches
    }

    override fun getUseCaches(): Boolean {
        return originConnection.useCaches
    }

    /**
     * Streaming mode is passed through and has no effect on the recorded timings.
     */
    override fun setChunkedStreamingMode(chunklen: Int) {
        originConnection.setChunkedStreamingMode(chunklen)
    }
}
