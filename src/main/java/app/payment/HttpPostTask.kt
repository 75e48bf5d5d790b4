/*
 * Sends one form-encoded POST on an AsyncTask background thread and reports the outcome to a
 * ResponseListener on the main thread. A Builder collects the url, parameter map, listener and
 * request id, and build() then execute() starts the work. doInBackground encodes the map, writes
 * it and reads the reply, and onPostExecute passes the resulting pair on. The pair's first value
 * is 0 only after an HTTP 200 reply, carrying its body; every other outcome gives 1 with a
 * message, null or an empty string.
 */
package app.payment

import renreren.sdk.RenrerenLogger
import android.os.AsyncTask
import androidx.collection.ArrayMap
import androidx.core.util.Pair
import app.edition.SessionId
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class HttpPostTask(
    private val url: String?,
    private val params: ArrayMap<String, String>?,
    private val listener: ResponseListener?,
    private val request: SessionId
) :
    AsyncTask<Void, Void, Pair<Int, String?>>() {
    /**
     * A missing url, map or listener returns status 1 before any network work, and any exception
     * below, including one from encoding, is caught and reported as status 1 with an empty body.
     */
    override fun doInBackground(vararg voids: Void): Pair<Int, String?> {
        if (url == null || params == null || listener == null) {
            RenrerenLogger.log("SdkHttpClient.doInBackground(): wrong params: $url, ${params?.size}, $listener")
            return Pair(1, "wrong params")
        }
        return try {
            val encodedParams = encodeParams()
            RenrerenLogger.log("SdkHttpClient.doInBackground(): $url")
            if (encodedParams != null) {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("charset", "utf-8")
                connection.doOutput = true
                connection.doInput = true
                connection.useCaches = false
                connection.allowUserInteraction = false
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                val outputStream = DataOutputStream(connection.outputStream)
                outputStream.write(encodedParams.toByteArray(Charsets.UTF_8))
                outputStream.flush()
                outputStream.close()
                // The body has already been written and flushed at this point, and a reply other
                // than 200 returns status 1 with a null body without reading the stream.
                connection.connect()
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return Pair(1, null)
                }
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                var line: String?
                val responseContent = StringBuilder()
                try {
                    // Each line gets a trailing newline, so a one-line reply of ok comes back as
                    // ok followed by a newline.
                    while (reader.readLine().also { line = it } != null) {
                        responseContent.append(line + "\n")
                    }
                } finally {
                    reader.close()
                    connection.disconnect()
                }
                return Pair(0, responseContent.toString())
            }
            // Reached only when encodeParams returns null, which it does only for a null map, and
            // that case is already rejected above.
            Pair(1, "wrong params")
        } catch (e: Exception) {
            RenrerenLogger.log("SdkHttpClient.doInBackground(): exception: " + e.message)
            Pair(1, "")
        }
    }

    /**
     * Joins each entry as key=value with both sides URL-encoded in UTF-8 and & after each, then
     * drops the final &; for example a mapped to "1 2" and b mapped to "x" give a=1+2&b=x. With an
     * empty map deleteCharAt(-1) throws, which doInBackground reports as status 1.
     */
    private fun encodeParams(): String? {
        if (this.params == null) {
            return null
        }
        val encodedParams = StringBuffer()
        for (entry in this.params.entries) {
            encodedParams.append(
                URLEncoder.encode(entry.key, "utf-8") + "=" + URLEncoder.encode(
                    entry.value,
                    "utf-8"
                ) + "&"
            )
        }
        encodedParams.deleteCharAt(encodedParams.length - 1)
        return encodedParams.toString()
    }

    /**
     * A null result is reported as status 1 with an empty body, and nothing is called when no
     * listener was set.
     */
    override fun onPostExecute(result: Pair<Int, String?>?) {
        RenrerenLogger.log("SdkHttpClient.onPostExecute()")
        super.onPostExecute(result)
        this.listener?.onResponse(
            this.request,
            if (result != null) result.first!! else 1,
            this.url!!,
            if (result != null) result.second else ""
        )
    }

    interface ResponseListener {
        fun onResponse(requestId: SessionId, statusCode: Int, url: String, response: String?)
    }

    class Builder {
        private var url: String? = null
        private var params: ArrayMap<String, String>? = null
        private var listener: ResponseListener? = null
        /**
         * Holds a fresh SessionId unless setRequest replaces it.
         */
        private var request: SessionId =
            SessionId()

        fun setParams(params: ArrayMap<String, String>): Builder {
            this.params = params
            return this
        }

        fun setRequest(request: SessionId): Builder {
            this.request = request
            return this
        }

        fun setListener(listener: ResponseListener): Builder {
            this.listener = listener
            return this
        }

        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        fun build(): HttpPostTask {
            return HttpPostTask(url, params, listener, request)
        }
    }
}
