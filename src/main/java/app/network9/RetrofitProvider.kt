/*
 * Builds Retrofit instances with Gson conversion and RxJava2 call adapters, and hands out service
 * proxies with one cached proxy per service class name. createService always builds a new
 * Retrofit, then getService reuses the cached proxy only when its Retrofit has the same base URL
 * and the very same call factory.
 */
package app.network9

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    /**
     * Shared builder preset with 30-second connect, read and write timeouts; nothing here builds
     * it.
     */
    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)

    // Created services with the Retrofit that made them, keyed by the service class name
    private val serviceCache = ConcurrentHashMap<String, Pair<Retrofit, Any>>()

    fun <S> createService(
        client: OkHttpClient,
        baseUrl: String,
        serviceClass: Class<S>,
    ): S {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()

        return getService(retrofit, serviceClass)
    }

    fun <S> getService(retrofit: Retrofit, serviceClass: Class<S>): S {
        // Reused only for the same base URL and client; another pair replaces the cached service.
        val cached = serviceCache[serviceClass.name]
        // Identity check on callFactory, so an equal but separate client still misses the cache.
        val `object`: Any? = if (cached != null && cached.first.baseUrl() == retrofit.baseUrl() &&
            cached.first.callFactory() === retrofit.callFactory()) {
            cached.second
        } else {
            (retrofit.create(serviceClass) as Any).apply {
                serviceCache[serviceClass.name] = Pair(retrofit, this)
            }
        }

        return `object` as S
    }
}
