/*
 * Connects java.net cookie handling to an INetworkService. Outgoing requests get the service's
 * cookies for the URL as one Cookie header. Set-Cookie headers from responses are handed back to
 * the service under the same URL string.
 */
package app.cookie2

import com.dalveren.android.network.service.INetworkService
import java.net.CookieHandler
import java.net.URI
import java.util.Collections

class NetworkCookieHandler(val service: INetworkService) : CookieHandler() {

    override fun get(
            uri: URI,
            requestHeaders: Map<String, List<String>>?
    ): Map<String, List<String>> {
        val url = uri.toString()
        val cookies = service.getCookieString(url)
        // A null or empty result gives no headers at all rather than an empty Cookie entry.
        return if (cookies.isNullOrEmpty()) {
            emptyMap()
        } else {
            Collections.singletonMap("Cookie", cookies)
        }
    }

    override fun put(uri: URI, responseHeaders: Map<String, MutableList<String>>?) {
        val url = uri.toString()
        responseHeaders?.apply {
            filter { isSetCookieHeader(it.key) }
                    .forEach { (_, values) -> service.setCookieString(url, values) }
        }
    }

    private fun isSetCookieHeader(key: String?): Boolean {
        // Matching ignores case, so Set-Cookie and set-cookie2 both count. A null key never
        // matches.
        return key.equals("Set-cookie", true) || key.equals("Set-cookie2", true)
    }
}
