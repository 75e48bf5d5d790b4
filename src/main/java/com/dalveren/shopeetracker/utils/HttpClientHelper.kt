/*
 * Supplies SendEventAPI implementations built with Retrofit against a fixed base URL, in a plain
 * variant and a variant that adds GzipRequestInterceptor. Both Retrofit instances are derived from
 * the shared client, so assigning client is how callers change timeouts or interceptors for every
 * send.
 */
package com.dalveren.shopeetracker.utils

import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.interceptors.GzipRequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object HttpClientHelper {

    /**
     * Read inside provideDefaultRetrofit, so it must be declared before the init block runs.
     */
    private var baseUrl: String = "https://tracker-api.example/"

    // Replacing the client rebuilds both Retrofit instances on top of it
    var client: OkHttpClient = OkHttpClient.Builder().build()
        set(value) {
            field = value
            retrofit = provideDefaultRetrofit(false)
            gzipRetrofit = provideDefaultRetrofit(true)
        }

    private lateinit var retrofit: Retrofit
    private lateinit var gzipRetrofit: Retrofit

    @JvmStatic
    @JvmOverloads
    internal fun provideSendEventAPI(gzipEnable: Boolean = false): SendEventAPI {
        return if (gzipEnable)
            // Each call asks Retrofit for a new proxy, but the proxies share the Retrofit
            // instance's client.
            gzipRetrofit.create(SendEventAPI::class.java)
        else
            retrofit.create(SendEventAPI::class.java)
    }

    /**
     * Property initializers and init blocks run in declaration order, so client already holds its
     * default here; the setter does not run for that initial value, which is why both instances
     * are built explicitly.
     */
    init {
        retrofit = provideDefaultRetrofit(false)
        gzipRetrofit = provideDefaultRetrofit(true)
    }

    private fun provideDefaultRetrofit(gzipEnable: Boolean): Retrofit {
        return Retrofit
            .Builder()
            .client(provideOkHttpClient(gzipEnable))
            .baseUrl(baseUrl)
            .build()
    }

    private fun provideOkHttpClient(gzipEnable: Boolean): OkHttpClient {
        // newBuilder keeps the current client's settings, so the gzip variant differs only by the
        // extra interceptor.
        val builder = client.newBuilder()
        if(gzipEnable){
            builder.addInterceptor(GzipRequestInterceptor())
        }
        return builder.build()
    }
}
