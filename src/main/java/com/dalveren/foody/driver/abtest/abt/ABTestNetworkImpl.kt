/*
 * Sends A/B test requests as JSON POSTs through the app's INetworkService on an IO dispatcher and
 * reports the outcome to a Callback2. request() turns the header map and the parameter map into an
 * OkHttp request, and enqueue() executes it in GlobalScope. Results therefore arrive on a
 * background thread, not on the caller's thread.
 */
package com.dalveren.foody.driver.abtest.abt

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.common.RequestHandler2
import com.dalveren.android.network.service.INetworkService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class ABTestNetworkImpl : RequestHandler2 {
    companion object {
        private const val TAG = "ABTestNetworkImpl"
    }

    override fun request(
        path: String,
        headers: Map<String, String?>?,
        parameters: Map<String?, Any?>?,
        listener: RequestHandler2.Callback2
    ) {
        // When no headers are given, an empty header set is used.
        val okHeaders = if (headers != null) {
            Headers.of(headers)
        } else {
            val headersBuilder = Headers.Builder()
            headersBuilder.build()
        }

        // Each parameter entry becomes a JSON field, so a = 1 gives the body {"a":1}, and a null
        // parameter map gives {}.
        val json = JSONObject()
        if (parameters != null) {
            for ((key, value) in parameters) {
                json.put(key, value)
            }
        }

        val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
        val requestBuilder = Request.Builder()
        requestBuilder.get()
        requestBuilder.url(path)
        // The later post(body) replaces the earlier get(), so the request is sent as a POST.
        val request = requestBuilder.post(body).headers(okHeaders).build()
        enqueue(request, listener)
    }

    private fun enqueue(request: Request, callback: RequestHandler2.Callback2) {
        LogManager.logDebug(TAG) { "enqueue get_client_experiments" }
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            runCatching {
                // If the service or the response is null, neither callback is called.
                SpearServiceLoader.getService(INetworkService::class.java)?.let { service ->
                    val response = service.executeOrException(request)
                    response?.let {
                        if (it.isSuccessful) {
                            val responseBody = it.body()?.string().orEmpty()
                            callback.onSuccess(responseBody)
                            LogManager.logDebug(TAG) { "enqueue() >>>  success resp: $responseBody}" }
                        } else {
                            it.body()?.close()
                            callback.onError(it.message())
                            LogManager.logInfo(TAG) { "enqueue() >>>  failed with ${it.message()}" }
                        }
                    }
                }
            }.onFailure {
                callback.onError(it.message)
                LogManager.logDebug(TAG) { "enqueue() >>>  failed with ${it.message}}" }
            }
        }
    }
}
