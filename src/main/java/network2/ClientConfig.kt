package network2

import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * Configuration for the http client
 * */

class ClientConfig {
    /**
     * interceptors to be invoked
     */
    internal val interceptors: MutableList<Interceptor> = mutableListOf()


    /**
     * network interceptors to be invoked
     */
    internal val networkInterceptors: MutableList<Interceptor> = mutableListOf()


    /**
     * ping interval in millisecond
     */
    internal var retryCount: Int = 0

    /**
     * connect timeout in millisecond
     */
    internal var connectTimeout: Int = 10000

    /**
     * read timeout in millisecond
     */
    internal var readTimeout: Int = 10000

    /**
     * write timeout in millisecond
     */
    internal var writeTimeout: Int = 10000


    /**
     * Certificate pinner
     */
    internal var certificatePinner: CertificatePinner? = null

    /**
     * response cache
     */
    internal var cache: Cache? = null

    /**
     * domain name to IP mapping
     */
    internal var dns: Dns? = null

    /**
     * event listener factory
     */
    internal var eventListenerFactory: EventListener.Factory? = null

    /**
     * Http request dispatcher
     * */
    internal var dispatcher:Dispatcher = Dispatcher()


    /**
     * client cookie jar
     */
    internal var cookieJar:CookieJar = CookieJar.NO_COOKIES

    /**
     * whether retry on connection failure
     */
    internal var retryOnConnectionFailure:Boolean = true


    /**
     * domain list
     */
    internal val domains: ArrayList<String> = ArrayList()


    /**
     * default header list
     * header name,header value
     */
    internal val headers: MutableList<Pair<String,String>> = mutableListOf()


    /**
     * Each builder owns one config; setters overwrite a field, add methods append to a list.
     */
    class Builder {
        private val config: ClientConfig = ClientConfig()

        /**
         * Configure certificate pinner.
         * */ 
        fun certificatePinner(certificatePinner: CertificatePinner): Builder {
            config.certificatePinner = certificatePinner
            return this
        }

        /**
         * [cache] configuration.
         */
        fun cache(cache: Cache?): Builder {
            // Passing null clears a cache set earlier.
            config.cache = cache
            return this
        }

        /**
         * [dns] configuration.
         */
        fun dns(dns: Dns): Builder {
            config.dns = dns
            return this
        }

        /**
         * [dispatcher] configuration.
         */
        fun dispatcher(dispatcher: Dispatcher): Builder {
            config.dispatcher = dispatcher
            return this
        }

        /**
         * [cookieJar] configuration.
         */
        fun cookieJar(cookieJar: CookieJar): Builder {
            config.cookieJar = cookieJar
            return this
        }

        /**
         * [retryOnConnectionFailure] configuration.
         */
        fun retryOnConnectionFailure(retryOnConnectionFailure: Boolean): Builder {
            config.retryOnConnectionFailure = retryOnConnectionFailure
            return this
        }

        /**
         * [eventListenerFactory] configuration.
         */
        fun eventListenerFactory(eventListenerFactory: EventListener.Factory): Builder {
            config.eventListenerFactory = eventListenerFactory
            return this
        }

        /**
         *
         * [pingInterval] configuration.
         */
        fun pingInterval(value: Long, unit: TimeUnit): Builder {
            // The ping interval is stored in retryCount, as milliseconds.
            config.retryCount = checkDuration("pingInternal", value, unit)
            return this
        }

        /**
         *
         * [connectTimeout] configuration.
         */
        fun connectTimeout(value: Long, unit: TimeUnit): Builder {
            // Errors for this value are reported under the name "timeout".
            config.connectTimeout = checkDuration("timeout", value, unit)
            return this
        }

        /**
         *
         * [readTimeout] configuration.
         */
        fun readTimeout(value: Long, unit: TimeUnit): Builder {
            config.readTimeout = checkDuration("readTimeout", value, unit)
            return this
        }

        /**
         *
         * [writeTimeout] configuration.
         */
        fun writeTimeout(value: Long, unit: TimeUnit): Builder {
            config.writeTimeout = checkDuration("writeTimeout", value, unit)
            return this
        }

        /**
         * Converts [value] in [unit] to milliseconds, checking that it is not negative
         * and fits in an Int.
         */
        fun checkDuration(name: String, value: Long, unit: TimeUnit?): Int {
            // A negative value or a null unit throws IllegalStateException; size errors below
            // throw IllegalArgumentException.
            check(value >= 0) { "$name < 0" }
            check(unit != null) { "unit == null" }
            val millis = unit.toMillis(value)
            // Example: 3 seconds gives 3000; 30 days is 2592000000 ms, above Int.MAX_VALUE, and is
            // rejected.
            require(millis <= Integer.MAX_VALUE) { "$name too large." }
            // A positive value that rounds down to 0 ms is rejected, e.g. 500 microseconds; zero
            // itself is allowed and stays 0.
            require(millis != 0L || value <= 0) { "$name too small." }
            return millis.toInt()
        }

        /**
         *
         * add an application [interceptor].
         */
        fun addInterceptor(interceptor: Interceptor): Builder {
            config.interceptors.add(interceptor)
            return this
        }

        /**
         *
         * add a network [interceptor].
         */
        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            config.networkInterceptors.add(interceptor)
            return this
        }

        /**
         *
         * add [domains] to assure no duplicated.
         */
        fun addDomains(vararg domains: String): Builder {
            for (domain in domains) {
                // Empty strings and repeats are skipped, and first-seen order is kept.
                if (domain.isNotEmpty() && !config.domains.contains(domain)) {
                    config.domains.add(domain)
                }
            }
            return this
        }


        /**
         *
         * add a default [header].
         * @param header header name as first, header value as second
         */
        fun addHeader(header: Pair<String,String>): Builder {
            // Headers are appended, so the same name may appear more than once.
            config.headers.add(header)
            return this
        }

        /**
         *
         * remove all application interceptors.
         */
        fun clearInterceptors() {
            // Network interceptors are kept. This returns Unit, so unlike the other builder
            // methods it cannot be chained.
            config.interceptors.clear()
        }

        // Returns the builder's own config, not a copy, so later builder calls still change it.
        fun build(): ClientConfig {
            return config
        }
    }
}
