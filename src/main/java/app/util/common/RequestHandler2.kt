/*
 * Sends a request with optional headers and parameters and reports either a result string or a
 * possibly null error message through Callback2. It may throw JSONException.
 */
package app.util.common

import org.json.JSONException

interface RequestHandler2 {
    interface Callback2 {
        fun onSuccess(result: String)
        fun onError(message: String?)
    }

    @Throws(JSONException::class)
    fun request(
        url: String,
        headers: Map<String, String?>?,
        parameters: Map<String?, Any?>?,
        callback: Callback2
    )
}
