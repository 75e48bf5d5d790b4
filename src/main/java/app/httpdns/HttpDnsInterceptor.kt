/*
 * Marks outgoing OkHttp requests whose host HttpDNS has resolved IPs for, by adding a mode header
 * just before the chain proceeds.
 */
package app.httpdns

import android.text.TextUtils
import app.httpdns2.HttpDnsLog
import app.httpdns2.HttpDnsUrls
import com.dalveren.httpdns.HttpDNS
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Injects HttpDNS headers into OkHttp requests.
 */
class HttpDnsInterceptor : Interceptor {
    /**
     * Sets the header to "1" only when getIPByDomain returns a non-empty result; a null or empty
     * result leaves the request unchanged.
     */
    private fun addDnsModeHeader(host: String, requestBuilder: Request.Builder) {
        val ips = HttpDNS.getInstance().getIPByDomain(host)
        ips?.takeIf { it.isNotEmpty() }?.let {
            requestBuilder.header("SHOPEE_HTTP_DNS_MODE", 1.toString())
            HttpDnsLog.debug("HttpDNSInterceptor", "add header to request host:$host")
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url().host()
        val builder = request.newBuilder()
        // Requests to the HttpDNS server's own host are never marked.
        if (!TextUtils.equals(host, HttpDnsUrls.getHost())) {
            addDnsModeHeader(host, builder)
        }
        return chain.proceed(builder.build())
    }
}
