/*
 * Keeps the current server config in memory and persists it encrypted in SpStore. At startup the
 * stored config is loaded, or InnerDnsConfig.loadInnerConfig is called when none is stored.
 * requestServerConfig fetches a fresh config unless the cache is inactive, the network is down, a
 * fetch is already in flight, or the stored config's last_update_time is still within
 * config_query_interval_second. A response is parsed, verified, timestamped and saved back.
 * fetchStatus prevents overlapping fetches, and isSupportedDomain and the getters read whatever
 * config was last assigned.
 */
package app.dns3

import android.text.TextUtils
import app.dns2.DnsManager2
import app.httpdns.HttpDnsClientConfigurator
import app.httpdns.ServerErrorMessages
import app.httpdns2.DataVerifier
import app.httpdns2.GsonUtil2
import app.httpdns2.HttpDnsLog
import app.httpdns2.HttpDnsUrls
import app.httpdns2.SpStore
import app.network5.NetworkUtil
import com.dalveren.httpdns.HttpDNS
import app.httpdns2.XorBase64Cipher
import com.dalveren.httpdns.entity.ServerConfigResponse
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class ServerConfigManager {

    /**
     * Response callbacks are observed on this single thread, so loadServerConfig and the
     * fetchStatus reset run one at a time, off the caller's thread.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Volatile so that callers on other threads see the reference most recently assigned by a load
     * or a response callback.
     */
    @Volatile
    private var serverConfig: ServerConfigResponse? = null

    // 1 while a config request is in flight, 0 otherwise
    @Volatile
    private var fetchStatus = 0
    /**
     * Called first in both the success and the error callback, so the in-flight flag is cleared
     * whatever the outcome.
     */
    private fun setFetchStatus(fetchStatus: Int) {
        this.fetchStatus = fetchStatus
    }

    /**
     * Returns the decrypted JSON stored under "server_config", or null when nothing is stored or
     * decryption throws.
     */
    fun readLocalServerConfig(): String? {
        val secretText = SpStore.getString("server_config", "")
        if (TextUtils.isEmpty(secretText)) {
            return null
        }
        try {
            return XorBase64Cipher.decrypt(secretText)
        } catch (e: Exception) {
            HttpDnsLog.error("ServerConfig", "decrypt getLocalServerConfig exception!!!")
        }
        return null
    }

    /**
     * Same result as getServerConfig, but it also logs server_ips when the config has them.
     */
    fun getServerConfigLogged(): ServerConfigResponse? {
        serverConfig?.apply {
            if (server_ips != null) {
                HttpDnsLog.debug(
                    "ResolveDomain",
                    "getServerConfig server_ips : " + server_ips + "   "
                )
            }
        }
        return serverConfig
    }

    fun getServerConfig(): ServerConfigResponse? {
        return serverConfig
    }

    /**
     * Set on the first initialize call, so later calls return at once without reloading.
     */
    private var initialized = false
    fun initialize() {
        if (initialized) {
            return
        }
        initialized = true

        // Runs first so that serverConfig is assigned, or the inner fallback is triggered, before
        // the domain preload is started.
        loadLocalConfig()
        InnerDnsConfig.preloadDomainsAsync()
    }

    /**
     * Matches exactly and case-sensitively through TextUtils.equals, so "A.com" does not match
     * "a.com". Returns false when there is no config or support_domains is null or empty.
     */
    fun isSupportedDomain(domain: String): Boolean {
        serverConfig?.apply {
            if (support_domains?.isNotEmpty() == true) {
                support_domains?.size?.apply {
                    for (i in 0 until this) {
                        if (TextUtils.equals(domain, support_domains?.get(i))) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * A null parse result or a failed DataVerifier check leaves serverConfig unchanged. An inner
     * config is kept in memory only: it is neither timestamped nor saved, so the interval check in
     * requestServerConfig finds no stored copy and does not block a fetch.
     */
    fun loadServerConfig(response: String, fromInner: Boolean = false) {
        GsonUtil2.fromJson(response, ServerConfigResponse::class.java)?.let {
            if (!DataVerifier.verifyServerConfig(it)) {
                HttpDnsLog.error("ServerConfig", "load config verify failure")
                return
            }

            serverConfig = it

            if (fromInner) {
                return
            }

            serverConfig?.apply {
                // requestServerConfig later compares this stamp against
                // config_query_interval_second.
                last_update_time = System.currentTimeMillis()
            }
            GsonUtil2.toJson(serverConfig)?.let { configJson ->
                saveLocalServerConfig(configJson)
            }
        }
    }

    /**
     * The stored config is assigned without a DataVerifier check. If parsing returns null,
     * serverConfig becomes null.
     */
    fun loadLocalConfig() {
        val localServerConfig = readLocalServerConfig()
        if (!TextUtils.isEmpty(localServerConfig)) {
            serverConfig = GsonUtil2.fromJson(
                localServerConfig,
                ServerConfigResponse::class.java
            )
        } else {
            InnerDnsConfig.loadInnerConfig()
        }
    }

    /**
     * The lock makes the checks and the fetchStatus = 1 step atomic across callers. The request
     * itself is asynchronous, so the lock is released before the response arrives.
     */
    @Synchronized
    fun requestServerConfig() {
        val startTime = System.currentTimeMillis()
        if (!DnsManager2.cache.isActive) {
            return
        }

        val apiService = HttpDnsClientConfigurator.getApiService()
        apiService?.apply {

            val status = fetchStatus
            val thread: Thread = Thread.currentThread()
            HttpDnsLog.debug(
                "ServerConfig",
                "request server config | status [" + status + "] Thread[" + thread.id + "]"
            )
            if (!NetworkUtil.isNetworkConnected(HttpDNS.getInstance().context)) {
                HttpDnsLog.debug(
                    "ResolveDomain",
                    "request server config network disconnect, request abort  "
                )
                return
            }

            // Blocks a second request while one is in flight. Both subscribe callbacks reset the
            // flag.
            if (fetchStatus == 1) {
                return
            }

            // The interval is judged from the persisted copy, not from the in-memory serverConfig.
            val localServerConfig: String? = readLocalServerConfig()
            if (localServerConfig != null) {
                GsonUtil2.fromJson(
                    localServerConfig,
                    ServerConfigResponse::class.java
                )?.apply {
                    val now: Long = System.currentTimeMillis()
                    val lastConfigUpdateTime: Long = last_update_time

                    // Integer division truncates. For example, 125,400 ms since the last update
                    // gives 125 s; with config_query_interval_second = 300, 125 < 300, so the
                    // request is skipped.
                    val timeIntervalSecond = (now - lastConfigUpdateTime) / 1000

                    HttpDnsLog.debug(
                        "ServerConfig",
                        " interval[" + timeIntervalSecond + "] server config last update time::" + last_update_time
                    )

                    // skip the request while the last fetch is still within the configured interval
                    if (timeIntervalSecond < config_query_interval_second) {
                        val configFetchIntervalLimit: Long = config_query_interval_second
                        val thread1: Thread = Thread.currentThread()
                        HttpDnsLog.debug(
                            "ServerConfig",
                            " time interval[" + timeIntervalSecond + "] < configFetchIntervalLimit [" + configFetchIntervalLimit + "], will not request config, FuncStub >>> Thread:" + thread1.id + "  request config stub1 [" + (System.currentTimeMillis() - startTime) + "]"
                        )
                        return
                    }
                }
            }

            // The current epoch seconds are appended to the built config URL.
            val url: String = HttpDnsUrls.buildConfigsUrl() + System.currentTimeMillis() / 1000
            HttpDnsLog.debug("ServerConfig", "start request config ")
            // Set before subscribing so that any later call sees the request as in flight.
            fetchStatus = 1
            val headers: Map<String, String> =
                HttpDnsClientConfigurator.buildCommonHeaders(url)
            // The network call runs on the RxJava io scheduler, and its result is delivered on the
            // scheduler thread above.
            apiService.postBody(headers, url).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.from(scheduler)).subscribe(
                    { responseBody: ResponseBody? ->
                        setFetchStatus(0)
                        // A null body only clears the flag; the existing config stays in place.
                        if (responseBody == null) return@subscribe

                        responseBody.string()?.let {
                            HttpDnsLog.debug(
                                "ServerConfig",
                                "[response] config data: \n" + url + "\n" + it
                            )
                            if (!TextUtils.isEmpty(it)) {
                                // fromInner defaults to false here, so a verified response is
                                // timestamped and saved.
                                loadServerConfig(it)
                            }
                        }
                    },
                    { throwable: Throwable ->
                        setFetchStatus(0)
                        // HTTP status failures also log the message that ServerErrorMessages maps
                        // from the status code.
                        if (throwable is HttpException) {
                            HttpDnsLog.error(
                                "ServerConfig",
                                "request config exception:" + ServerErrorMessages
                                    .getErrorMessage(throwable.code())
                            )
                        }
                        HttpDnsLog.error(
                            "ServerConfig",
                            "request config exception message:" + throwable.localizedMessage
                        )
                    })
            // Logs how long the synchronous part of the method took, measured from startTime.
            val thread1: Thread = Thread.currentThread()
            HttpDnsLog.debug(
                "ServerConfig",
                "FuncStub >>> Thread:" + thread1.id + "  request config stub2 [:" + (System.currentTimeMillis() - startTime) + "]"
            )
        }
    }

    /**
     * Empty input is ignored. If encryption throws, the failure is logged and nothing is stored.
     */
    fun saveLocalServerConfig(serverConfig: String) {
        if (TextUtils.isEmpty(serverConfig)) {
            return
        }
        try {
            val encrypt: String = XorBase64Cipher.encrypt(serverConfig)
            SpStore.putString("server_config", encrypt)
        } catch (e: Exception) {
            HttpDnsLog.error(
                "ServerConfig", "decrypt saveLocalServerConfig " + serverConfig + " exception!!!"
            )
        }
    }
}
