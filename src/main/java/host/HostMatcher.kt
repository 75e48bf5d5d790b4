/*
 * Checks whether an OkHttp request targets a host in a replaceable list, by exact name or as a
 * subdomain of one.
 */
package host

import okhttp3.Request

object HostMatcher {

    var hosts = listOf(
        "alpha.api.example",
        "beta.api.example",
        "gamma.api.example",
        "delta.api.example",
    )

    fun isListedHost(request: Request): Boolean {
        val host = request.url().host()
        // For alpha.api.example, x.alpha.api.example matches but xalpha.api.example does not,
        // because of the leading dot.
        return hosts.any { url -> host == url || host.endsWith(".$url") }
    }
}
