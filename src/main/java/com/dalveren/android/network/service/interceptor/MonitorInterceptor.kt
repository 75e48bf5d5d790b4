/*
 * Inspects every response in an OkHttp chain. For application/json bodies it reads a peeked copy
 * of the body, pulls out the top-level code and msg fields, and passes them to each registered
 * RetryErrorListener whenever a code was found. The original body stays unread for later
 * consumers. Requests whose last path segment is in the white list skip parsing and notify nobody.
 * One specific code and message pair also sends a report to GlobalErrorReporter with the request
 * method, URL, selected headers and query or body.
 */
package com.dalveren.android.network.service.interceptor

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import app.errorreport.GlobalErrorReporter
import app.hooks.RetryErrorListener
import app.log3.LogManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue

class MonitorInterceptor(private val apiWhiteList: List<String> = listOf()) : Interceptor {
    /**
     * These headers are copied into invalid-signature reports, and any header that is absent is
     * recorded as no data.
     */
    private val sensitiveHeaders = listOf("X-Sap-Access-S", "X-Sap-Access-T", "X-Sap-Access-F")
    /**
     * A concurrent queue lets listeners be added or removed while intercept iterates over them on
     * network threads.
     */
    private val listeners: ConcurrentLinkedQueue<RetryErrorListener> = ConcurrentLinkedQueue()

    fun addListener(listener: RetryErrorListener) {
        // This contains check drops repeated registrations of an equal listener.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: RetryErrorListener) {
        listeners.remove(listener)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return decode(response).dispatch()
    }

    private fun copyResponseBody(response: Response): ResponseBody? {
        return try {
            // peekBody with Long.MAX_VALUE buffers the whole body without consuming it, so the
            // response returned downstream can still be read in full.
            response.peekBody(Long.MAX_VALUE)
        } catch (e: IOException) {
            LogManager.logInfo(TAG) { "copyResponseBody() >>> IOException while requesting BufferedSource" }
            null
        }
    }

    private fun decode(response: Response): DecodeResult {
        val result = DecodeResult(response)

        if (matchesWhiteList(apiWhiteList, response.request())) {
            LogManager.logDebug(TAG) { "decode() >>> hit white list:" + response.request().url() }
            return result
        }

        // A missing body or any other content type leaves code null, so dispatch notifies nobody.
        if ("application".equals(response.body()?.contentType()?.type(), ignoreCase = true) &&
            "json".equals(response.body()?.contentType()?.subtype(), ignoreCase = true)
        ) {
            val copy = copyResponseBody(response) ?: return result
            val responseBody: String? = try {
                copy.string()
            } catch (e: IOException) {
                LogManager.logInfo(TAG) { "decode() >>> IOException while convert response to String:$e" }
                null
            }
            if (responseBody.isNullOrEmpty()) {
                return result
            }

            try {
                val json = JSONObject(responseBody)
                // A missing key leaves its field null. For example, {"code":0} gives code 0 and
                // msg null, and listeners still receive onFailure(0, null). If getInt throws on a
                // non-integer code, the catch below keeps the field null.
                result.code = if (json.has("code")) json.getInt("code") else null
                result.msg = if (json.has("msg")) json.getString("msg") else null

                LogManager.logDebug(TAG) { "decode() >>> code[${result.code}] msg:${result.msg}" }
            } catch (jsonException: JSONException) {
                LogManager.logInfo(TAG) { "decode() >>> JSONException while parsing json string:$responseBody" }
            }

            // The report is sent only when both the code and this exact message match.
            if (result.code == 1001011 && result.msg == "invalid signature") {
                reportInvalidSignature(response.request())
            }
        }

        return result
    }

    // compares the last path segment of the request url with the white list
    private fun matchesWhiteList(whiteList: List<String>, request: Request): Boolean {
        if (whiteList.isEmpty()) {
            return false
        }
        // The white list is compared exactly against the final segment only. For /api/user/info
        // the entry must be info. A trailing slash gives an empty last segment, which never
        // matches.
        val lastSegment = request.url().pathSegments().lastOrNull()
        if (lastSegment.isNullOrEmpty()) {
            return false
        }
        return whiteList.contains(lastSegment)
    }

    private fun reportInvalidSignature(request: Request) {

        val method: String? = request.method()

        val data = JsonObject()
        data.addString("Method:", method)
        data.addString("Url:", request.url().toString())
        sensitiveHeaders.forEach {
            data.addString(it, request.header(it) ?: "no data")
        }

        // GET and DELETE add the query string, while POST and PUT add the body's toString. Any
        // other method gets only the common fields.
        when (method) {
            "GET" -> {
                data.addString("QueryParam:", request.url().query())
            }
            "POST" -> {
                data.addString("Body:", "${request.body()}")
            }
            "PUT" -> {
                data.addString("Body:", "${request.body()}")
            }
            "DELETE" -> {
                data.addString("QueryParam:", request.url().query())
            }
        }

        GlobalErrorReporter.report(
            Exception("request fail with invalid signature which generated by Security API Protection"),
            data.toString()
        )
    }

    inner class DecodeResult(val response: Response, var code: Int? = null, var msg: String? = null) {

        fun dispatch(): Response {
            // Any non-null code is forwarded, including success codes. Listeners run on the
            // interceptor's thread before the response goes back up the chain.
            code?.let { code ->
                listeners.forEach { listener ->
                    listener.onFailure(code, msg)
                }
            }
            return response
        }
    }

    companion object {
        private const val TAG = "MonitorInterceptor"
    }
}
