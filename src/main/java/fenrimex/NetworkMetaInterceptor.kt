/*
 * Interceptor2 that adds a meta query parameter, built by CommonParams from the request's callback
 * and serialized with GsonUtils, before passing the request on.
 */
package fenrimex

import app.interceptor.Interceptor2
import com.ixbevo.network.gateway.util.GsonUtils
import gateway.CommonParams
import net.jalvovia.HttpResponse

class NetworkMetaInterceptor : Interceptor2 {
    override fun intercept(chain: Interceptor2.Chain): HttpResponse {
        val builder = chain.request()
        val metaParams = CommonParams.buildParams(builder.getCallback(), false)
        builder.addQueryParam("meta", GsonUtils.getGson2().u(metaParams))
        return chain.proceed(builder)
    }


}
