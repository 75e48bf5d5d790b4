package app.net

import app.httpdns.HttpDnsInterceptor
import okhttp3.Interceptor

object InterceptorProvider {
    /**
     * Each call builds a new list holding a new HttpDnsInterceptor.
     */
    fun getInterceptors(): List<Interceptor> {
        return listOf(HttpDnsInterceptor())
    }
}
