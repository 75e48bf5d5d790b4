/*
 * Wraps an existing HttpsURLConnection so that every public call is forwarded to it, while one
 * request's timing and network details are collected into a NetProcessInfo. Construction registers
 * that info and, through a chain of ReflectUtil calls, obtains the engine client along with socket
 * factories and a DNS handler keyed by the call id. connect() stores the connect duration. The
 * first response access sets the start time, and recordData() or error() then closes the record.
 * The recordData flag ensures endRecord() fills timeouts and costs and triggers the report at most
 * once per connection.
 */
package com.dalveren.apm.urlconnection.connection

import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.net.process.NetProcessInfo
import com.dalveren.apm.urlconnection.dns.DnsHandler
import com.dalveren.apm.urlconnection.dns.DnsManager
import com.dalveren.apm.urlconnection.socket.ApmSSLSocketFactory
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
import java.security.Principal
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * Monitored version of HttpsURLConnection
 */
internal class ApmHttpsURLConnection(
    url: URL,
    private val originConnection: HttpsURLConnection
) : HttpsURLConnection(url) {

    /**
     * Metrics for this single call; its callUniqueId ties the reflected factories and DNS handler
     * to this request.
     */
    private val processInfo: NetProcessInfo
    /**
     * Milliseconds spent in connect(). endRecord subtracts it from startTime so the total cost
     * starts before the connect, e.g. startTime 5000 and connectCost 120 pass 4880 to
     * calculateCost.
     */
    private var connectCost = 0L
    /**
     * Stays null when ReflectUtil.delegateDns returns nothing; endRecord then reads the DNS cost
     * from DnsManager instead.
     */
    private var dnsHandler: DnsHandler? = null
    /**
     * SystemClock uptime of the first response access; 0 means not yet set, and recordStartTime
     * only writes it while it is 0 or less.
     */
    private var startTime = 0L
    /**
     * One-shot guard shared by recordData() and error(), so a request is reported once even when
     * several getters or a later exception reach the end.
     */
    private var recordData = false

    /**
     * The four fields below are nullable results of reflection, and each later call tolerates them
     * being null only as far as ReflectUtil does.
     */
    private var apmDelegate: HttpURLConnection? = null // HttpURLConnectionImpl
    private var apmOkHttpClient: Any? = null // OkHttpClient
    private var apmSocketFactory: ApmSocketFactory? = null
    private var apmSslSocketFactory: ApmSSLSocketFactory? = null

    init {
        processInfo = NetProcessInfo(NetInfo("url_connection"))
        NetProcessUtil.set(this, processInfo)
        val urlStr = url.toString()
        // splitUrl gives the address and its parameters as a pair; when it returns null the whole
        // URL string is kept as the url.
        val p = URLUtil.splitUrl(urlStr)
        if (p != null) {
            processInfo.netInfo.url = p.first
            processInfo.netInfo.urlParams = p.second
        } else {
            processInfo.netInfo.url = urlStr
        }

        // Order matters: the client is read from the delegate, and both factories and the DNS
        // handler are read from that client.
        apmDelegate = ReflectUtil.getHttpURLConnectionImpl(originConnection)
        apmOkHttpClient = ReflectUtil.getOkHttpClient(apmDelegate)
        apmSocketFactory = ReflectUtil.delegateSocketFactory(apmOkHttpClient, processInfo.callUniqueId)
        apmSslSocketFactory = ReflectUtil.delegateSSLSocketFactory(apmOkHttpClient, processInfo.callUniqueId)
        dnsHandler = ReflectUtil.delegateDns(apmOkHttpClient, processInfo.callUniqueId)
    }

    /**
     * Records a failure: the exception is mapped onto netInfo fields and its full stack trace is
     * kept as text. The start time is set in case no response was ever read, and the record is
     * closed. Does nothing if the call was already reported.
     */
    private fun error(e: Exception) {
        if (recordData) {
            return
        }
        recordData = true
        ExceptionParser.parseException(e, processInfo.netInfo)
        processInfo.exceptionStack = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
        recordStartTime()
        endRecord()
    }

    private fun recordStartTime() {
        if (startTime <= 0L) {
            startTime = SystemClock.uptimeMillis()
            // Keeps a wall-clock start already written by connect(); only fills it when no earlier
            // value exists.
            if (processInfo.netInfo.startTime <= 0) {
                processInfo.netInfo.startTime = TimeUtil.systemTime()
            }
        }
    }

    /**
     * Closes a successful call: the TTFB may be corrected, the status code is stored, and the
     * report is sent, all at most once.
     */
    private fun recordData() {
        if (recordData) {
            return
        }
        recordData = true

        // fall back to the engine's send/receive timestamps when the recorded TTFB is missing or implausible
        val waitingTTFBCost = processInfo.netInfo.waitingTTFBCost
        // A value of 0 or below, or 60 seconds or more, is replaced; e.g. send 1000 and received
        // 1350 give 350. If either timestamp is missing the old value stays.
        if (waitingTTFBCost <= 0L || waitingTTFBCost >= 60_000) {
            val sendMillis = ReflectUtil.getSendMillis(originConnection)
            val receivedMillis = ReflectUtil.getReceivedMillis(originConnection)
            if (sendMillis > 0 && receivedMillis > 0) {
                processInfo.netInfo.waitingTTFBCost = receivedMillis - sendMillis
            }
        }
        processInfo.netInfo.statusCode = originConnection.responseCode
        endRecord()
    }

    private fun endRecord() {
        // Empty string when no socket factory was obtained or it has no address.
        processInfo.netInfo.dstIp = apmSocketFactory?.getHostAddress() ?: ""

        if (dnsHandler == null) {
            processInfo.netInfo.dnsCost = DnsManager.getDnsCost(url.host)
        }

        processInfo.readTimeout = originConnection.readTimeout.toLong()
        // Write timeout comes from the reflected client because HttpsURLConnection exposes no
        // getter for it.
        processInfo.writeTimeout = ReflectUtil.getWriteTimeout(apmOkHttpClient).toLong()
        processInfo.connectTimeout = originConnection.connectTimeout.toLong()
        processInfo.isRequestNetwork = true
        processInfo.netInfo.totalCost = NetProcessUtil.calculateCost(startTime - connectCost)
        processInfo.netInfo.endTime = TimeUtil.systemTime()
        processInfo.requestFinish = true
        // Sets requestFinish before reporting so the report sees a completed call.
        NetProcessUtil.triggerReport(processInfo)
    }

    override fun addRequestProperty(field: String?, newValue: String?) {
        originConnection.addRequestProperty(field, newValue)
    }

    override fun connect() {
        try {
            // The wall-clock start is written before connecting, so even a failed connect has a
            // start time for the error report.
            processInfo.netInfo.startTime = TimeUtil.systemTime()
            val cost = SystemClock.uptimeMillis()
            originConnection.connect()
            connectCost = NetProcessUtil.calculateCost(cost)
        } catch (e: Exception) {
            // Exceptions are recorded and then rethrown unchanged, so callers see the same failure
            // as with the plain connection.
            error(e)
            throw e
        }
    }

    override fun disconnect() {
        originConnection.disconnect()
    }

    override fun getAllowUserInteraction(): Boolean {
        return originConnection.allowUserInteraction
    }

    override fun getCipherSuite(): String {
        return originConnection.cipherSuite
    }

    override fun getConnectTimeout(): Int {
        return originConnection.connectTimeout
    }

    override fun getContent(): Any {
        try {
            return originConnection.content
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getContent(classes: Array<out Class<*>>?): Any {
        try {
            return originConnection.getContent(classes)
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getContentEncoding(): String? {
        return originConnection.contentEncoding
    }

    override fun getContentLength(): Int {
        return originConnection.contentLength
    }

    @RequiresApi(24)
    override fun getContentLengthLong(): Long {
        return originConnection.contentLengthLong
    }

    override fun getContentType(): String? {
        return originConnection.contentType
    }

    override fun getDate(): Long {
        return originConnection.date
    }

    override fun getDefaultUseCaches(): Boolean {
        return originConnection.defaultUseCaches
    }

    override fun getDoInput(): Boolean {
        return originConnection.doInput
    }

    override fun getDoOutput(): Boolean {
        return originConnection.doOutput
    }

    /**
     * Reading the error stream counts as receiving the response and closes the record, but unlike
     * the header getters it does not set the start time first.
     */
    override fun getErrorStream(): InputStream? {
        return originConnection.errorStream.also {
            recordData()
        }
    }

    override fun getExpiration(): Long {
        return originConnection.expiration
    }

    override fun getHeaderField(field: String?): String? {
        // Each header accessor marks the start, then closes the record once the original has
        // returned the value.
        recordStartTime()

        return originConnection.getHeaderField(field).also {
            recordData()
        }
    }

    override fun getHeaderField(pos: Int): String? {
        recordStartTime()

        return originConnection.getHeaderField(pos).also {
            recordData()
        }
    }

    /**
     * Typed header getters only forward and do not start or close the record.
     */
    override fun getHeaderFieldDate(field: String?, defaultValue: Long): Long {
        return originConnection.getHeaderFieldDate(field, defaultValue)
    }

    override fun getHeaderFieldInt(field: String?, defaultValue: Int): Int {
        return originConnection.getHeaderFieldInt(field, defaultValue)
    }

    override fun getHeaderFieldKey(posn: Int): String? {
        recordStartTime()

        return originConnection.getHeaderFieldKey(posn).also {
            recordData()
        }
    }

    @RequiresApi(24)
    override fun getHeaderFieldLong(name: String?, Default: Long): Long {
        return originConnection.getHeaderFieldLong(name, Default)
    }

    override fun getHeaderFields(): MutableMap<String, MutableList<String>> {
        recordStartTime()

        return originConnection.headerFields.also {
            recordData()
        }
    }

    override fun getHostnameVerifier(): HostnameVerifier {
        return originConnection.hostnameVerifier
    }

    override fun getIfModifiedSince(): Long {
        return originConnection.ifModifiedSince
    }

    override fun getInputStream(): InputStream {
        try {
            // The start time is set before the blocking read, so totalCost covers the wait for the
            // response.
            recordStartTime()

            return originConnection.inputStream.also {
                recordData()
            }
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return originConnection.instanceFollowRedirects
    }

    override fun getLastModified(): Long {
        return originConnection.lastModified
    }

    override fun getLocalCertificates(): Array<Certificate>? {
        return originConnection.localCertificates
    }

    override fun getLocalPrincipal(): Principal? {
        return originConnection.localPrincipal
    }

    override fun getOutputStream(): OutputStream {
        try {
            // Failure to open the request body, e.g. on a refused connection, is reported as an
            // error before being rethrown.
            return originConnection.outputStream
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getPeerPrincipal(): Principal {
        try {
            return originConnection.peerPrincipal
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getPermission(): Permission {
        try {
            return originConnection.permission
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getReadTimeout(): Int {
        return originConnection.readTimeout
    }

    override fun getRequestMethod(): String {
        return originConnection.requestMethod
    }

    override fun getRequestProperties(): MutableMap<String, MutableList<String>> {
        return originConnection.requestProperties
    }

    override fun getRequestProperty(key: String?): String? {
        return originConnection.getRequestProperty(key)
    }

    /**
     * A successful call closes the record; an exception from the original goes to error(), which
     * does nothing if the record was already closed.
     */
    override fun getResponseCode(): Int {
        try {
            recordStartTime()
            return originConnection.responseCode.also {
                recordData()
            }
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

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

    override fun getSSLSocketFactory(): SSLSocketFactory {
        return originConnection.sslSocketFactory
    }

    override fun getServerCertificates(): Array<Certificate> {
        try {
            return originConnection.serverCertificates
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun getURL(): URL {
        return originConnection.url
    }

    override fun getUseCaches(): Boolean {
        return originConnection.useCaches
    }

    override fun setAllowUserInteraction(newValue: Boolean) {
        originConnection.allowUserInteraction = newValue
    }

    override fun setChunkedStreamingMode(chunkLength: Int) {
        originConnection.setChunkedStreamingMode(chunkLength)
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        originConnection.connectTimeout = timeoutMillis
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        originConnection.defaultUseCaches = newValue
    }

    override fun setDoInput(newValue: Boolean) {
        originConnection.doInput = newValue
    }

    override fun setDoOutput(newValue: Boolean) {
        originConnection.doOutput = newValue
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        originConnection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setHostnameVerifier(newHostnameVerifier: HostnameVerifier?) {
        originConnection.hostnameVerifier = newHostnameVerifier
    }

    override fun setIfModifiedSince(newValue: Long) {
        originConnection.ifModifiedSince = newValue
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        originConnection.instanceFollowRedirects = followRedirects
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        originConnection.readTimeout = timeoutMillis
    }

    override fun setRequestMethod(method: String?) {
        // An exception thrown while setting the method, such as an unsupported method name, closes
        // the record as a failed call.
        try {
            originConnection.requestMethod = method
        } catch (e: Exception) {
            error(e)
            throw e
        }
    }

    override fun setRequestProperty(field: String?, newValue: String?) {
        originConnection.setRequestProperty(field, newValue)
    }

    override fun setSSLSocketFactory(sslSocketFactory: SSLSocketFactory?) {
        // A non-null factory is wrapped in ApmSSLSocketFactory tagged with this call's id, so
        // sockets it creates stay linked to this request; null is passed through to the original
        // as is.
        val newFactory = if (sslSocketFactory != null)
            ApmSSLSocketFactory(sslSocketFactory, processInfo.callUniqueId)
        else sslSocketFactory

        originConnection.sslSocketFactory = newFactory
    }

    override fun setUseCaches(newValue: Boolean) {
        originConnection.useCaches = newValue
    }

    override fun toString(): String {
        return originConnection.toString()
    }

    override fun usingProxy(): Boolean {
        return originConnection.usingProxy()
    }

    /**
     * The long overload forwards separately from the int one, so bodies longer than Int.MAX_VALUE
     * also reach the original connection.
     */
    override fun setFixedLengthStreamingMode(contentLength: Long) {
        originConnection.setFixedLengthStreamingMode(contentLength)
    }
}
