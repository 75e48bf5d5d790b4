/*
 * Turns an optional ClientConfig into an OkHttpClient builder or a built client, and a null config
 * falls back to a default ClientConfig(). createClient only builds that builder, so callers who
 * need more settings should take the builder instead.
 */
package app.network3

import com.dalveren.android.network.service.factory.Tls12Patch
import java.util.concurrent.TimeUnit
import network2.ClientConfig
import okhttp3.OkHttpClient

/**
 * OkHttpClient 创建类
 */
internal object OkHttpClientFactory {

    fun createClient(networkConfig: ClientConfig?): OkHttpClient =
        createOkHttpClientBuilder(networkConfig).build()

    fun createOkHttpClientBuilder(networkConfig: ClientConfig?): OkHttpClient.Builder {
        val config = networkConfig ?: ClientConfig()
        val builder = OkHttpClient.Builder()
            .cache(config.cache)
            .connectTimeout(
                config.connectTimeout.toLong(),
                TimeUnit.MILLISECONDS
            )
            .readTimeout(
                config.readTimeout.toLong(),
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(
                config.writeTimeout.toLong(),
                TimeUnit.MILLISECONDS
            )
            .dispatcher(config.dispatcher)
            .cookieJar(config.cookieJar)
            .pingInterval(
                config.retryCount.toLong(),
                TimeUnit.MILLISECONDS
            )
            .retryOnConnectionFailure(config.retryOnConnectionFailure)
        // The pinner, event listener factory and dns are set only when they are not null;
        // otherwise the builder's defaults stay in place.
        val certificatePinner = config.certificatePinner
        if (certificatePinner != null) {
            builder.certificatePinner(certificatePinner)
        }
        val tls12Patch = Tls12Patch
        tls12Patch.enableTls12OnPreLollipop(builder)
        // Application interceptors run in list order around the whole call. Network interceptors
        // run in list order around each network request, once a connection is open.
        for (interceptor in config.interceptors) {
            builder.addInterceptor(interceptor)
        }
        for (interceptor in config.networkInterceptors) {
            builder.addNetworkInterceptor(interceptor)
        }
        val eventListenerFactory = config.eventListenerFactory
        if (eventListenerFactory != null) {
            builder.eventListenerFactory(eventListenerFactory)
        }
        val dns = config.dns
        if (dns != null) {
            builder.dns(dns)
        }
        return builder
    }
}
