/*
 * Builds POST connections to a fixed URL and re-runs a subclass's request after a delay, a limited
 * number of times. The protocol is resolved once at construction. connectionBuilder applies
 * timeouts, chunked streaming, the given headers and, for HTTPS, the SSL factory and hostname
 * verifier before connecting. reSend uses up the shared retry counter, so with the default of 1
 * only one resend happens.
 */
package com.dalveren.apm.dem.reporter.uploader

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.dem.reporter.ssl.NameVerifierFactory
import com.dalveren.apm.dem.reporter.ssl.SslFactory
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.delay

abstract class DemUploader(val url: URL) : BaseUploader() {
    var protocol: Int
    @Volatile
    var retry = 1

    fun connectionBuilder(headers: HashMap<String, String>): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            val opened: URLConnection = url.openConnection()
            val httpConnection = opened as? HttpURLConnection
            httpConnection?.apply {
                connectTimeout = SOCKET_TIMEOUT_MILLI
                readTimeout = SOCKET_TIMEOUT_MILLI
                doOutput = true
                doInput = true
                useCaches = false
                requestMethod = "POST"
                setChunkedStreamingMode(CHUNK_SIZE)

                setRequestProperty("Connection", "close")
                headers.forEach { (key, value) ->
                    setRequestProperty(key, value)
                }

                // Only HTTPS connections are connected here; plain HTTP ones are returned
                // unconnected and open on first use.
                if (protocol == PROTOCOL_HTTPS) {
                    (this as? HttpsURLConnection)?.apply {
                        sslSocketFactory = SslFactory.sslSocketFactory
                        hostnameVerifier = NameVerifierFactory.nameVerifier
                        connect()
                    }
                }
            }
            // Only handed out once fully configured; a failure above yields null.
            connection = httpConnection
        } catch (t: Throwable) {
            // Any Throwable here, such as a failed connect(), is logged and the method returns
            // null.
            ApmLog.e(TAG, t)
        }
        return connection
    }

    suspend fun reSend(delayTime: Long) {
        if (retry <= 0) return

        delay(delayTime)

        // Checked again after the delay because retry is volatile and may have changed meanwhile.
        if (retry > 0) {
            retry--
            request()
        }
    }

    init {
        protocol = getProtocol(url)
    }

    companion object {
        const val CHUNK_SIZE = 1024 * 1024
        const val SOCKET_TIMEOUT_MILLI = 30_000
        const val TAG = "DemUploader"
    }
}
