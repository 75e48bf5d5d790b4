/*
 * Sets up OkHttp and Retrofit for the HttpDNS service and builds the signed headers its calls
 * send. configureClient installs the HttpDNS hostname verifier and DNS resolver on a builder, plus
 * the header interceptor, which is added at most once. init calls configureClient only when it is
 * given no client, then creates the ApiService and keeps it in a private field. getApiService
 * returns null until init has run, and each later init replaces the stored service.
 * buildCommonHeaders reads the fingerprint and token from the DnsManager2 cache and signs the URL
 * with the HttpDNS secret key.
 */
package app.httpdns

import app.dns2.DnsManager2
import app.dns2.DnsResolver
import app.httpdns2.HttpDnsUrls
import api2.ApiService
import app.sign.SignatureUtils
import app.tracker2.TrackerConfig
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.httpdns.HttpDNS
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Configures OkHttp clients for HttpDNS and creates the HttpDNS API service.
 */
object HttpDnsClientConfigurator {
    /**
     * Lets Java callers reach the singleton as a static field.
     */
    @JvmField
    val instance: HttpDnsClientConfigurator = this

    /**
     * Set only by init, so it stays null before the first call.
     */
    private var apiService: ApiService? = null

    /**
     * Adds an [HttpDnsInterceptor] to the builder unless it already has one.
     */
    private fun addHttpDnsInterceptor(okHttpClientBuilder: OkHttpClient.Builder) {
        // Avoid adding the interceptor more than once.
        val alreadyAdded = okHttpClientBuilder.interceptors().any { interceptor: Interceptor? ->
            interceptor is HttpDnsInterceptor
        }
        // Calling configureClient twice on one builder therefore still leaves a single
        // HttpDnsInterceptor.
        if (!alreadyAdded) {
            okHttpClientBuilder.addInterceptor(HttpDnsInterceptor())
        }
    }

    /**
     * Builds the common headers, including the signature of [url].
     */
    fun buildCommonHeaders(url: String): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val deviceFingerprint = DnsManager2.cache.deviceFingerprint
        // The fingerprint and token headers are left out, not sent empty, when the cache holds no
        // value.
        if (deviceFingerprint != null) {
            headers["X-Device-Fingerprint"] = deviceFingerprint
        }
        val userToken = DnsManager2.cache.userToken
        if (userToken != null) {
            headers["X-User-Token"] = userToken
        }
        // X-Sign is always added, and it depends on both the url argument and the HttpDNS secret
        // key.
        val xSign = SignatureUtils.sign(url, HttpDNS.getInstance().secKey)
        headers["X-Sign"] = xSign
        val context = HttpDNS.getInstance().context
        // The user-agent header needs an Android context, so it is skipped while HttpDNS holds
        // none.
        if (context != null) {
            val agent = TrackerConfig.buildUserAgent(context, GlobalConfig.country)
            headers["X-User-Agent"] = agent
        }
        return headers
    }

    /**
     * Applies the HttpDNS hostname verifier and DNS resolver to the builder, and adds an
     * [HttpDnsInterceptor] when [addHttpDnsInterceptor] is set.
     */
    fun configureClient(
        okHttpClientBuilder: OkHttpClient.Builder?,
        addHttpDnsInterceptor: Boolean = true
    ) {
        // A null builder is silently ignored.
        if (okHttpClientBuilder == null) {
            return
        }
        okHttpClientBuilder.hostnameVerifier(HttpDnsHostnameVerifier())
        okHttpClientBuilder.dns(DnsResolver())
        if (addHttpDnsInterceptor) {
            addHttpDnsInterceptor(okHttpClientBuilder)
        }
    }

    fun init(okHttpClient: OkHttpClient?) {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(HttpDnsUrls.buildBaseUrl())
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // With no client supplied, a default one with 10-second read and connect timeouts gets the
        // full HttpDNS setup; a supplied client is used exactly as given.
        if (okHttpClient == null) {
            val okHttpClientBuilder = OkHttpClient().newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
            HttpDnsClientConfigurator.configureClient(okHttpClientBuilder)
            retrofitBuilder.client(okHttpClientBuilder.build())
        } else {
            retrofitBuilder.client(okHttpClient)
        }
        // Replaces any service created by an earlier init.
        apiService = retrofitBuilder.build()
            .create(ApiService::class.java)
    }

    fun getApiService(): ApiService? = apiService
}
