/*
 * Intercepts each OkHttp call and, when the okhttp task is enabled, fills the call's
 * NetProcessInfo (looked up in NetProcessManager by call) with bodies, headers, timeouts and any
 * exception stack. It feeds the outcome to NetQualityManager, then parses the return code on the
 * IO dispatcher and asks the manager to report. The manager reports only once requestFinish and
 * parseCodeFinish are both set, so this parse is one of two steps that must finish.
 */
package com.dalveren.apm.okhttp3.process

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.net.IOkHttpReturnCodeParser
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.apm.okhttp3.code.ExceptionParser
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * 记录每次请求的请求与回应信息，解析返回码后上报。
 */
class NetProcessInterceptor(
    private val processManager: NetProcessManager,
    private val returnCodeParser: IOkHttpReturnCodeParser
) : Interceptor {

    companion object {
        private const val TAG = "NetProcessInterceptor"
    }

    /**
     * Returns null when there is no response or no body. For application/json bodies it reads a
     * peeked copy as UTF-8, giving null if peeking or reading fails. For other types it returns a
     * placeholder naming the type, so those bodies are never read.
     */
    private fun decodeResponse(response: Response?): String? {
        return response?.body()?.run {
            if ("application".equals(contentType()?.type(), true) &&
                "json".equals(contentType()?.subtype(), true)) {
                var resultString: String? = null
                peekBodySafely(response)?.let {
                    try {
                        resultString = it.source().readUtf8()
                    } catch (e: Exception) {
                    }
                }
                resultString
            } else {
                "[cancel parse by type:${contentType()?.type()} " +
                        "subType:${contentType()?.subtype()}]"
            }
        }
    }

    private fun peekBodySafely(response: Response): ResponseBody? {
        var copySource: ResponseBody? = null
        try {
            // peekBody copies the body without consuming it, so the caller still receives the full
            // stream; Long.MAX_VALUE sets no size cap.
            copySource = response.peekBody(Long.MAX_VALUE)
        } catch (e: IOException) {
            ApmLog.e(TAG, "[copyResponseBody] error: ${e.message}")
        }
        return copySource
    }

    /**
     * Does nothing when the manager has no record for this call. Headers and the request body are
     * captured only in debug builds; the response body, exception stack, quality feedback and
     * timeouts are recorded in all builds.
     */
    private fun record(chain: Interceptor.Chain, response: Response?, exception: Exception?) {
        val call = chain.call()
        val request = call.request()
        val info = processManager.get(call)
        if (info != null) {
            if (ApmContext.isDebug()) {
                info.requestHeader = request.headers().toMultimap()
                var requestStr: String? = null
                try {
                    val buffer = Buffer()
                    // Any failure while writing or reading the body leaves requestBody null rather
                    // than failing the call.
                    request.body()?.writeTo(buffer)
                    requestStr = buffer.readUtf8()
                } catch (e: Exception) {
                }
                info.requestBody = requestStr
                info.responseHeader = response?.headers()?.toMultimap()
            }
            info.responseBody = decodeResponse(response)
            exception?.let {
                val out = StringWriter()
                it.printStackTrace(PrintWriter(out))
                info.exceptionStack = out.toString()
            }
            // The request counts as successful unless an exception occurred and ExceptionParser
            // classes it as a network error.
            if (NetQualityManager.hasInit) {
                NetQualityManager.request.feedbackRequestResult(
                    info.netInfo.url, info.netInfo.dstIp,
                    exception == null || !ExceptionParser.isNetworkError(exception)
                )
            } else {
                ApmLog.w("NetQualityManager", "call before init")
            }

            info.readTimeout = chain.readTimeoutMillis().toLong()
            info.writeTimeout = chain.writeTimeoutMillis().toLong()
            info.connectTimeout = chain.connectTimeoutMillis().toLong()
            // Converts nanoseconds to milliseconds; for example, 10_000_000_000 ns gives 10000 ms.
            info.callTimeout = call.timeout().timeoutNanos() / 1000000

            // Parses off the calling thread. A null parse result becomes "0", and with no response
            // returnCode is left untouched. parseCodeFinish is set either way, so the report can
            // still fire.
            GlobalScope.launch(ApmDispatcher.IO) {
                response?.let {
                    info.netInfo.returnCode =
                        returnCodeParser.parse(
                            response, info.responseBody, info.netInfo.url
                        )?.toString() ?: "0"
                }
                info.parseCodeFinish = true
                processManager.triggerReport(info)
            }
        }
    }

    /**
     * Records both the success and failure paths, then returns the same response or rethrows the
     * same exception, so callers see unchanged behaviour.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            if (ApmContext.isTaskEnable("okhttp")) {
                record(chain, response, null)
            }
            return response
        } catch (e: Exception) {
            if (ApmContext.isTaskEnable("okhttp")) {
                record(chain, null, e)
            }
            throw e
        }
    }
}
