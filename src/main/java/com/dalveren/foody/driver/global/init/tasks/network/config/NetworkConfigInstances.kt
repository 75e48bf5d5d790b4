/*
 * Builds and hands out three HTTP client configurations (default, push and React) from one shared
 * builder recipe. Each public getter reads a LazyFactory holder whose lambda calls
 * createConfigBuilder and then adjusts the builder for its client. The push client drops the
 * header interceptors and sets a ping interval, and the React client adds a cookie jar wrapper and
 * optional certificate pinning. createConfigBuilder sets timeouts, dispatcher, DNS, a per-name
 * disk cache and the interceptor chain, where order matters because interceptors are added in
 * sequence. Monitoring parts come from createMonitorConfig and are left out when no APM API is
 * present.
 */
package com.dalveren.foody.driver.global.init.tasks.network.config

import network2.ClientConfig
import com.facebook.react.modules.network.ReactCookieJarContainer
import com.dalveren.android.debugonly.service.IBaseDebugOnlyService
import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.spp.service.ISppService
import com.dalveren.apm.base.api.okhttp.OkHttpMonitorConfig
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.apm.impl.urlsplitter.UrlSplitter
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.NetworkConst
import com.dalveren.foody.driver.global.init.tasks.network.SafelyDns
import com.dalveren.foody.driver.global.init.tasks.network.interceptor.InterceptorInstances
import com.dalveren.foody.driver.global.network.interceptor.AntifraudHeaderInterceptor
import com.dalveren.foody.driver.network.dns.DnsCacheManager
import com.dalveren.foody.driver.order.business.DeliveriesRefreshTriggerInterceptor
import app.concurrent.AppThreadExecutors
import app.config4.ConfigManagerHolder
import app.cookie2.NetworkCookieHandler
import app.debug.AppContextHolder
import app.log3.LogManager
import app.net.InterceptorProvider
import app.network4.SecurityHeaderInterceptor
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.SafelyInternalCache
import app.services.SpearServiceLoader
import app.net.trace.TracingInterceptor
import app.util.LazyFactory
import java.io.File
import java.util.concurrent.TimeUnit

object NetworkConfigInstances {

    fun getDefaultConfig(): ClientConfig {
        return defaultConfigLazy.value
    }

    fun getPushConfig(): ClientConfig {
        return pushConfigLazy.value
    }

    fun getReactConfig(): ClientConfig {
        return reactConfigLazy.value
    }

    private fun getReturnCodeKeys(): List<String> {
        return returnCodeKeysLazy.value
    }

    /**
     * The default client carries both the HTTP and VN header interceptors, and its cache lives in
     * HTTP_CACHE_DEFAULT.
     */
    private val defaultConfigLazy = LazyFactory.create {
        createConfigBuilder(
            InterceptorInstances.httpHeaderInterceptor,
            InterceptorInstances.vnHeaderInterceptor,
            "DEFAULT"
        )
            .build()
    }

    private val pushConfigLazy = LazyFactory.create {
        // Value from the app global config, passed to pingInterval as seconds; for example 30
        // gives a 30-second ping.
        val pushTimeout = ConfigManagerHolder.getAppConfigManager().getAppGlobalConfig().pushPingInternal
        createConfigBuilder(
            httpHeaderInterceptor = null,
            vnHeaderInterceptor = null,
            name = "PUSH"
        ).pingInterval(pushTimeout, TimeUnit.SECONDS).apply {
            // The nulls above keep the two header interceptors out, and clearInterceptors runs on
            // the finished recipe, so pushHeaderInterceptor is added after it and is not cleared.
            clearInterceptors()
            addInterceptor(InterceptorInstances.pushHeaderInterceptor)
        }.build()
    }

    private val reactConfigLazy = LazyFactory.create {
        val builder = createConfigBuilder(
            InterceptorInstances.reactHeaderInterceptor,
            InterceptorInstances.vnReactHeaderInterceptor,
            "REACT"
        )

        // The cookie jar is wrapped in a ReactCookieJarContainer only when the network service is
        // found, and this call comes after the plain cookie jar set in createConfigBuilder.
        SpearServiceLoader.getService(INetworkService::class.java)?.let {
            builder.cookieJar(
                ReactCookieJarContainer().apply {
                    setCookieJar(JavaNetCookieJar(NetworkCookieHandler(it)))
                }
            )
        }

        // Pinning is added only when certPinnerForTest is set, for one host whose suffix is the
        // current country domain, using every pin in NetworkConst.certificatePins.
        if (GlobalConfig.certPinnerForTest) {
            val certificatePinnerBuilder = CertificatePinner.Builder()
            certificatePinnerBuilder.add(
                "api.staging.example.${GlobalConfig.countryDomain}",
                *NetworkConst.certificatePins
            )
            val certificatePinner = certificatePinnerBuilder.build()

            builder.certificatePinner(certificatePinner)
        }

        builder.build()
    }

    /**
     * JSON field names handed to the APM Gson parser as candidate return-code keys.
     */
    private val returnCodeKeysLazy = LazyFactory.create {
        listOf("code", "A-Rsp-Code", "errcode", "error")
    }

    /**
     * Returns null when ApmHolder.okHttpApi is null, and callers then skip both the APM
     * interceptor and its event listener factory.
     */
    private fun createMonitorConfig(): OkHttpMonitorConfig? {
        return ApmHolder.okHttpApi?.let { api ->
            api.custom(
                api.customGsonParser(getReturnCodeKeys()),
                UrlSplitter(),
                DnsCacheManager.createEventListenerFactory()
            )
        }
    }

    /**
     * Null header interceptors are skipped, which is how the push client leaves them out; name
     * selects the cache directory.
     */
    private fun createConfigBuilder(
        httpHeaderInterceptor: Interceptor?,
        vnHeaderInterceptor: Interceptor?,
        name: String
    ): ClientConfig.Builder {
        val apmConfig = createMonitorConfig()
        // Each builder gets a new Dispatcher on the shared IO executor, 30-second connect, read
        // and write timeouts, and no retry on connection failure.
        return ClientConfig.Builder()
            .dispatcher(Dispatcher(AppThreadExecutors.ioExecutor()))
            .cache(createHttpCache(name))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .addDomains(
                "food-dev", "gqapartner", "gpartner"
            )
            .addInterceptor(DeliveriesRefreshTriggerInterceptor())
            .apply {
                // Interceptors are added in this order, so the APM interceptor, when present, is
                // added ahead of the header, monitor and retry interceptors.
                apmConfig?.let {
                    addInterceptor(apmConfig.interceptor)
                }
                if (httpHeaderInterceptor != null) {
                    addInterceptor(httpHeaderInterceptor)
                }
                addInterceptor(InterceptorInstances.monitorInterceptor)
                addInterceptor(InterceptorInstances.retryInterceptor)
                addInterceptor(AntifraudHeaderInterceptor())
                addInterceptor(InterceptorInstances.googleMapInterceptor)
                addInterceptor(InterceptorInstances.filterLiveMockInterceptor)
                addHeader(GlobalConfig.apiUrl to "shopee_tob_token")
                addHeader(GlobalConfig.baseUrl to "SPC_B_EC")

                addInterceptor(InterceptorInstances.customTimeoutInterceptor)
                // The SPP interceptor is added only when the service exists and returns a non-null
                // interceptor.
                SpearServiceLoader.getService(ISppService::class.java)?.let { service ->
                    service.sppOkHttpIntercept()?.let {
                        LogManager.logDebug("NetworkConfigInstances") {
                            "getDefaultConfigBuilder() >>> added sppOkHttpIntercept"
                        }

                        addInterceptor(
                            it
                        )
                    }
                }

                if (vnHeaderInterceptor != null) {
                    addInterceptor(vnHeaderInterceptor)
                }
                if (apmConfig != null) {
                    eventListenerFactory(apmConfig.eventListenerFactory)
                }
                SpearServiceLoader.getService(INetworkService::class.java)?.let {
                    cookieJar(JavaNetCookieJar(NetworkCookieHandler(it)))
                }

                // Foreground state is read once, when the builder is made, so a client built while
                // the app is in the background gets no toast, tracing or Stetho interceptors.
                if (AppContextHolder.isForeground()) {
                    addInterceptor(InterceptorInstances.toastDebugInfoInterceptor)
                    addInterceptor(TracingInterceptor())
                    SpearServiceLoader.getService(IBaseDebugOnlyService::class.java)
                        ?.getStethoInterceptor()
                        ?.let {
                            addNetworkInterceptor(it)
                        }
                }

                // Falls back to SafelyDns when DnsCacheManager returns no DNS.
                val customDns = DnsCacheManager.createDns() ?: SafelyDns()
                dns(customDns)

                // Extra interceptors from InterceptorProvider go after all the others, and a null
                // list adds nothing.
                InterceptorProvider.getInterceptors()?.forEach {
                    addInterceptor(it)
                }

                // Registered as a network interceptor rather than an application one, after the
                // optional Stetho one.
                addNetworkInterceptor(SecurityHeaderInterceptor())
            }
    }

    private fun createHttpCache(name: String): Cache {
        // Each config name has its own directory, for example HTTP_CACHE_PUSH, so the three
        // clients don't share one cache.
        val cacheDir = File(AppContextHolder.requireContext().cacheDir, "HTTP_CACHE_$name")
        // 10 × 1024 × 1024 = 10,485,760 bytes, that is 10 MiB per cache.
        val maxSize = 10L * 1024 * 1024
        val cache = Cache(cacheDir, maxSize)
        SafelyInternalCache.hook(cache)
        return cache
    }
}
