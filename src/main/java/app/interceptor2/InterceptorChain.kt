/*
 * Runs a list of interceptors one after another inside a single OkHttp chain, then hands the
 * request on to OkHttp's own chain. Each proceed builds a new chain one index further on, so an
 * interceptor only reaches the ones after it. The call, the connection and the timeouts are all
 * read straight from the wrapped OkHttp chain.
 */
package app.interceptor2

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class InterceptorChain(
    val okHttpChain: Interceptor.Chain,
    private val request: Request,
    val index: Int,
    val interceptors: List<Interceptor>
) : Interceptor.Chain {
    @Throws(IOException::class)
    override fun proceed(request: Request): Response {
        // With two interceptors, index 0 calls interceptors[0] with a chain at index 1. That calls
        // interceptors[1] with a chain at index 2, and since 2 >= 2 the request goes to OkHttp.
        return if (index >= interceptors.size) {
            okHttpChain.proceed(request)
        } else interceptors[index].intercept(
            InterceptorChain(
                okHttpChain,
                request,
                index + 1,
                interceptors
            )
        )
    }

    override fun request(): Request {
        return request
    }

    override fun call(): Call {
        return okHttpChain.call()
    }

    override fun connectTimeoutMillis(): Int {
        return okHttpChain.connectTimeoutMillis()
    }

    override fun connection(): Connection? {
        return okHttpChain.connection()
    }

    override fun readTimeoutMillis(): Int {
        return okHttpChain.readTimeoutMillis()
    }

    override fun withConnectTimeout(
        timeout: Int,
        unit: TimeUnit
    ): Interceptor.Chain {
        // The chain returned here is OkHttp's own, so proceeding on it goes straight to OkHttp and
        // passes over the rest of this list.
        return okHttpChain.withConnectTimeout(timeout, unit)
    }

    override fun withReadTimeout(
        timeout: Int,
        unit: TimeUnit
    ): Interceptor.Chain {
        return okHttpChain.withReadTimeout(timeout, unit)
    }

    override fun withWriteTimeout(
        timeout: Int,
        unit: TimeUnit
    ): Interceptor.Chain {
        return okHttpChain.withWriteTimeout(timeout, unit)
    }

    override fun writeTimeoutMillis(): Int {
        return okHttpChain.writeTimeoutMillis()
    }
}
