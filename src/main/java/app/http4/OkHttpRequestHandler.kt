/*
 * Sends every request as an asynchronous JSON POST through one shared OkHttpClient with 30-second
 * connect, read and write timeouts. request builds the headers and a JSON body from the params
 * map, then enqueues the call; ResponseCallback carries the outcome back to the caller's
 * Callback2, with body text going to onSuccess and other outcomes going to onError as a string.
 */
package app.http4

import app.logging5.Logger2
import app.util.common.RequestHandler2
import config.ConfigManager2
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class OkHttpRequestHandler() : RequestHandler2 {

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    override fun request(url: String, headers: Map<String, String?>?, params: Map<String?, Any?>?, callback: RequestHandler2.Callback2) {
        // A null header map gives an empty header set, not an error.
        val reqHeaders = if(headers != null) Headers.of(headers) else Headers.Builder().build()

        val json = JSONObject()
        if(params != null) {
            for (entry in params.keys) {
                // Under org.json, a null value removes the key, so null params are left out of the
                // body.
                json.put(entry, params[entry])
            }
        }

        // The body is always JSON and is sent even when params is null; in that case it is "{}".
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())

        if (ConfigManager2.ToggleFlagB.enabled) {
            // Logs the raw params map, not the serialized JSON.
            Logger2.info("ABT", "request body:$params")
        }

        val request = Request.Builder()
            .url(url)
            .headers(reqHeaders)
            .post(requestBody)
            .build()

        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        client.newCall(request).enqueue(ResponseCallback(callback))
    }

    /**
     * The wrapped callback may be null, so every delivery is null-safe.
     */
    class ResponseCallback(private val callback: RequestHandler2.Callback2?) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback?.onError(e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            // A successful response with a missing or empty body is reported through onError.
            if (response.isSuccessful) {
                val body = response.body()?.string()
                if (body != null && body.isNotEmpty()) {
                    callback?.onSuccess(body)
                } else {
                    callback?.onError("Empty response body")
                }
            } else {
                // Code and reason are joined with no separator; for example, 404 with "Not Found"
                // gives "404Not Found".
                callback?.onError("${response.code()}${response.message()}")
                // The body is never read on this path, so the response is closed here.
                response.close()
            }
        }

    }
}
