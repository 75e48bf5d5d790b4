/*
 * Packs a nested list of interceptors into one OkHttp interceptor slot. On each call it adds the
 * adapter interceptor at the end of that list and logs the list. It then starts an
 * InterceptorChain at index zero with the incoming request.
 */
package app.interceptor2

import appinfo.AppInfo
import com.ixbevo.network.gateway.interceptor.adapter.OkHttpAdapterInterceptor
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import aldebex.util.GatewayLog

class ShopeePayInterceptor : Interceptor {
    private var reporter: AppInfo? = null
    /**
     * Built on first use, so it takes whatever reporter holds at that moment, and the same
     * instance is reused for later calls.
     */
    private val adapterInterceptor: OkHttpAdapterInterceptor by lazy {
        OkHttpAdapterInterceptor(reporter)
    }
    private var interceptors: List<Interceptor> = emptyList()
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // the adapter interceptor always runs last
        val mutableInterceptors = mutableListOf<Interceptor>()
        mutableInterceptors.addAll(interceptors)
        mutableInterceptors.add(adapterInterceptor)
        GatewayLog.info(
            "ShopeePayOkHttpInterceptor",
            "拦截器列表 = $mutableInterceptors"
        )
        val okHttpRequest = chain.request()
        return InterceptorChain(chain, okHttpRequest, 0, mutableInterceptors).proceed(okHttpRequest)
    }
}
