/*
 * OkHttp interceptor that sends a request again while its response is not successful. The number
 * of extra attempts is looked up first by host plus path and then by host alone. Both maps are
 * filled from outside this class.
 */
package app.hooks

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RetryInterceptor : Interceptor {

    /**
     * Keys join host and path with no separator, matching the key built in intercept.
     */
    val pathRetryCounts = mutableMapOf<String, Int>()
    val hostRetryCounts = mutableMapOf<String, Int>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        val urlUri = original.url().uri()

        val key = urlUri.host + urlUri.path
        // Lấy maxRetries theo host + path, sau đó theo host, mặc định là -1
        var maxRetries: Int = pathRetryCounts.filterKeys { it == key }.values.firstOrNull() ?: -1
        // A value of -1 means no path entry, so the host table is tried; a path entry stored as -1
        // also falls through.
        if(maxRetries == -1) {
            maxRetries = hostRetryCounts.filterKeys { it == urlUri.host }.values.firstOrNull() ?: -1
        }

        var indexTry = 0

        var response = chain.proceed(original)

        // With maxRetries 2 and every attempt failing, the request is sent three times; with -1 or
        // 0 it is sent once.
        while(!response.isSuccessful && (indexTry < maxRetries)) {
            indexTry++
            response.close()
            response = chain.proceed(original)
        }

        return response
    }

}
