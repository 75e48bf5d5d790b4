/*
 * Resolves host names to IP lists from an in-memory map backed by an encrypted file cache, and
 * refreshes entries by calling a resolve server over HTTP. resolveIps answers only from cache;
 * misses, stale entries and expired downgrades start requestResolveForHost or
 * requestResolveByList, which return before any response arrives, so the caller gets null until a
 * later call. Responses and errors are handled on a single-thread executor: processResponse
 * verifies each record, then stores it in domainCache and on disk, while errors go to
 * retryResolve, which moves to the next server IP and downgrades hosts after three attempts. Each
 * entry's ttl marks a request as in flight (1) or idle (0), fresh and timestamp record a
 * downgrade, and status counts failures. requestTimes is a sliding window that throttles requests
 * to the server config's freq_limit.
 */
package app.dns3

import android.text.TextUtils
import app.dns2.DnsManager2
import app.httpdns.HttpDnsClientConfigurator
import app.httpdns.ServerErrorMessages
import app.httpdns2.DataVerifier
import app.httpdns2.DomainValidator
import app.httpdns2.GsonUtil2
import app.httpdns2.HttpDnsFileCache
import app.httpdns2.HttpDnsLog
import app.httpdns2.HttpDnsUrls
import app.httpdns2.XorBase64Cipher
import app.network5.NetworkUtil
import com.dalveren.httpdns.HttpDNS
import io.reactivex.functions.Consumer
import com.dalveren.httpdns.entity.DomainResponse
import com.dalveren.httpdns.entity.ServerConfigResponse
import httpdns.DomainCacheEntry
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DomainResolver {
    /**
     * Files are keyed by host; saveDomainData writes XorBase64Cipher-encrypted JSON, or plain JSON
     * when encryption throws.
     */
    private val domainStore = HttpDnsFileCache()
    @Volatile
    private var domainCache = Collections.synchronizedMap(HashMap<String, DomainCacheEntry>())
    @Volatile
    private var requestTimes = LinkedList<Long>()
    /**
     * A single thread means responses and errors are processed one at a time, in the order they
     * are delivered.
     */
    private val executor: ExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Keeps the window bounded: with freq_limit 3 and [t1, t2, t3] stored, recording t4 drops t1
     * and leaves [t2, t3, t4]. Without a server config nothing is recorded.
     */
    private fun recordRequestTime(time: Long) {
        val serverConfig = DnsManager2.reporter.getServerConfig()
        if (serverConfig != null) {
            if (requestTimes.size >= serverConfig.freq_limit) {
                requestTimes.poll()
            }
            requestTimes.offer(time)
        }
    }

    /**
     * Age is counted in whole seconds from domain_resolve_time, which must be non-null here or the
     * !! throws. Example with ttl 60 and ttl_max 300: age 30 returns true with no request; age 120
     * returns true and starts a background refresh; age 400 starts a refresh and returns false. An
     * entry with no response counts as fresh.
     */
    @Synchronized
    fun isCacheFresh(entry: DomainCacheEntry): Boolean {
        val domainResponse = entry.domainResponse
        domainResponse?.let {
            val now = System.currentTimeMillis()
            val interval = now - it.domain_resolve_time!!
            val intervalSecond = interval / 1000
            if (intervalSecond <= domainResponse.ttl) {
                // ttl
                HttpDnsLog.debug("ResolveDomain", "checkTTL:( interval[" + intervalSecond
                        + "] <= domainTTL[" + domainResponse.ttl + "]) == true"
                        + " | domainTime save [" + domainResponse.domain_resolve_time
                        + "] "
                )
            } else if (intervalSecond > domainResponse.ttl && intervalSecond < domainResponse.ttl_max) {
                // ttl-ttl_max
                HttpDnsLog.debug("ResolveDomain", "checkTTL: (interval[" + intervalSecond
                        + "] > domainTTL[" + domainResponse.ttl + "] && interval[" + intervalSecond + "] < domainMaxTTL[" + domainResponse.ttl_max + "]) == true"
                        + " | domainTime save [" + domainResponse.domain_resolve_time
                        + "] will request resolve"
                )

                // The refresh is asynchronous, so this call still returns true and the caller gets
                // the old IPs.
                requestResolveForHost(domainResponse.host)
            } else if (intervalSecond > domainResponse.ttl_max) {
                //  ttl-max
                HttpDnsLog.debug("ResolveDomain", "checkTTL: (interval[" + intervalSecond
                        + "] > domainMaxTTL[" + domainResponse.ttl_max + "]) == true"
                        + " | domainTime save [" + domainResponse.domain_resolve_time
                        + "], will request resolve "
                )
                requestResolveForHost(domainResponse.host)
                return false
            }
            return true
        }

        return true
    }

    /**
     * Returns null when no file exists or when its contents do not parse into a DomainResponse.
     */
    private fun loadDomainResponse(host: String): DomainResponse? {
        val domainData = readStoredDomain(host)
        domainData?.let {
            val domainResponse = GsonUtil2.fromJson(it, DomainResponse::class.java)
            domainResponse?.let {
                return domainResponse
            }
        }

        return null
    }

    /**
     * Never waits on the network. Checks run in a fixed order (toggle, supported domain,
     * downgrade, cache), and null tells the caller to fall back to another lookup.
     */
    @Synchronized
    fun resolveIps(host: String): ArrayList<String>? {
        val start = System.currentTimeMillis()
        if (!DnsManager2.cache.isActive) {
            return null
        }
        // Hosts not listed in the server config are rejected before any cache or network work, so
        // no request is ever sent for them.
        val contains = DnsManager2.reporter.isSupportedDomain(host)
        if (!contains) {
            HttpDnsLog.debug("ResolveDomain", "unsupport domain, server config dosen't contain ($host) Thread:" +
                    "${Thread.currentThread().id} FuncStub >>> getIpByHost stub2 :${System.currentTimeMillis() - start}")
            return null
        }
        // This precedes the cache lookup, so a downgraded host yields null even when cached IPs
        // exist.
        if (isHostDowngraded(host)) {
            HttpDnsLog.debug("ResolveDomain", "host:$host status is downgrade")
            return null
        }

        // May read and decrypt the file cache if the map has no response for this host.
        var cacheData = getDomainEntry(host)
        if (cacheData == null || cacheData.domainResponse == null) {
            HttpDnsLog.debug("ResolveDomain", "domain resolve cache == null, will request and update domain cache "
                        +"Thread:${Thread.currentThread().id}"
                        +" FuncStub >>> getIpByHost stub3 :${System.currentTimeMillis() - start}")
            // The first lookup for a host always returns null; its IPs become available once the
            // response has been processed.
            requestResolveForHost(host)
            return null
        } else {
            if (!isCacheFresh(cacheData)) {
                return null
            }
        }

        var ips: ArrayList<String>? = null
        ips = cacheData.domainResponse?.ips
        HttpDnsLog.debug("ResolveDomain", "[Success]domain resolve result: host [$host] ==> ip [${ips?.toString()}] "
                +"Thread:${Thread.currentThread().id}"
                +" FuncStub >>> getIpByHost stub4 :${System.currentTimeMillis() - start}")

        return ips
    }

    /**
     * retryTimes also indexes server_ips, so each retry targets the next server IP. A failure at
     * index 0 retries with 1, a failure at 1 retries with 2, and a failure at 2 gives 3 >= 3 and
     * downgrades, so there are three attempts in all.
     */
    private fun retryResolve(retryTimes: Int, hosts: List<String>) {
        if (!DnsManager2.cache.isActive) {
            HttpDnsLog.debug("ResolveDomain",  "toggle off, stop retry")
            return
        }
        // at most 3 failures before the hosts are downgraded
        if (retryTimes + 1 >= 3) {
            HttpDnsLog.debug("ResolveDomain",  "failure times [" + (retryTimes + 1) +
                    "] >= MAX_FAILURE_TIMES[3] downgrade domain $hosts")
            for (host in hosts) {
                downgradeHost(host)
            }
        } else {
            HttpDnsLog.debug("ResolveDomain",  "will retry next ip retryTimes:${retryTimes + 1} ")
            for (host in hosts) {
                // Hosts with no map entry are still retried, just without a status update.
                val domainResolveCache = domainCache[host]
                domainResolveCache?.status = retryTimes + 1
            }
            requestResolveByList(hosts, retryTimes + 1)
        }
    }

    /**
     * The body is parsed as a JSON array of DomainResponse. Records that fail verification raise
     * the host's status, and a third failure downgrades the host. Records that pass reset status,
     * get stamped and replace the cached response.
     */
    private fun processResponse(resultStr: String) {
        if (TextUtils.isEmpty(resultStr)) {
            return
        }

        try {
            val domainList = GsonUtil2.fromJsonList(resultStr, DomainResponse::class.java)
            for (i in 0 until domainList.size) {
                val dataVerify = DataVerifier.verifyDomain(domainList[i])
                if (!dataVerify) {
                    val host = domainList[i].host
                    host?.let {
                        val domainResolveCache = domainCache[host]
                        domainResolveCache?.let {
                            // status is also written by retryResolve, which overwrites it with the
                            // attempt count instead of adding to it.
                            domainResolveCache.status = domainResolveCache.status + 1
                            HttpDnsLog.debug("ResolveDomain", "host[$host] DataVerify.verifyDomainResolve return false, failure times++ "
                                    + " "
                                    + domainResolveCache.status.toString()
                                    + " ")
                            // at most 3 failed verifications before the host is downgraded
                            if (domainResolveCache.status >= 3) {
                                HttpDnsLog.debug("ResolveDomain", "host[$host] check failure times [" + domainResolveCache.status +
                                        "] >= MAX_RETRY_TIMES[3]  downgrade domain $host "
                                )
                                downgradeHost(host)
                            }
                        }
                    }
                } else {
                    // update domain cache
                    domainList[i].domain_resolve_time = System.currentTimeMillis()
                    val host = domainList[i].host
                    host?.let {
                        val domainResolveCache = domainCache[host]
                        domainResolveCache?.let {
                            it.status = 0
                        }

                        // With no map entry the record is only written to disk; getDomainEntry
                        // picks it up on the next lookup.
                        val domainCacheEntry = domainCache[host]
                        domainCacheEntry?.let {
                            domainCacheEntry.domainResponse = domainList[i]
                        }
                        val domainJson: String = GsonUtil2.toJson(domainList[i])
                        // Persisted even when the host has no map entry.
                        saveDomainData(domainJson, host)
                    }
                } // end else
            }
        } catch (exception: Exception) {
            // a malformed response is ignored
        }
    }

    /**
     * A host counts as downgraded while fresh is set and a server config exists. Example with
     * degrade_period_second 300: downgraded 200 s ago returns true; 400 s ago replaces the entry,
     * starts a resolve and still returns true, and later calls see an entry that is no longer
     * downgraded.
     */
    fun isHostDowngraded(host: String): Boolean {
        val cache = domainCache[host]
            if (cache != null && cache.fresh) {
            // host is downgraded, check the downgrade timestamp
                val serverConfig = DnsManager2.reporter.getServerConfig()
                if (serverConfig != null) {
                    val downgradeInterval =
                        (System.currentTimeMillis() - cache.timestamp) / 1000
                    HttpDnsLog.debug("ResolveDomain", " host[$host] downgradeInterval[$downgradeInterval]  serverconfig.degrade_period_second[" + serverConfig.degrade_period_second + "]")
                    if (downgradeInterval > serverConfig.degrade_period_second) {
                        HttpDnsLog.debug("ResolveDomain", " host[$host] downgradeInterval[$downgradeInterval] >  serverconfig.degrade_period_second[" + serverConfig.degrade_period_second + "]" + ", will request resolve host[" + host + "]")
                        // fresh entry with request status idle
                        domainCache[host] = DomainCacheEntry(0)
                        requestResolveForHost(host)
                    }
                    return true
                }
        }
        return false
    }

    /**
     * Only single-host requests are deduplicated; a request for a list of hosts is never aborted
     * here.
     */
    private fun isRequestInProgress(hosts: List<String>): Boolean {
        if (hosts.size == 1) {
            val cache = domainCache[hosts[0]]
                // 1: request in progress
                if (cache != null && cache.ttl == 1) {
                HttpDnsLog.debug("ResolveDomain",  "host [" + hosts[0] + "] REQUEST_STATUS_IN_PROGRESS, abort request")
                return true
            }
        }
        return false
    }

    /**
     * A null host is ignored; a request started here always uses retryTimes 0, so the first server
     * IP is tried first.
     */
    @Synchronized
    fun requestResolveForHost(host: String?) {
        host?.let {
            var hosts: ArrayList<String> = ArrayList()
            hosts.add(host)
            requestResolveByList(hosts)
        }
    }

    /**
     * Decryption failures in readStoredDomain return the raw text, so a plain JSON file written by
     * this fallback still parses.
     */
    private fun saveDomainData(domainJson: String, host: String) {
        try {
            val encrypt: String = XorBase64Cipher.encrypt(
                domainJson
            )
            domainStore.writeCache(encrypt, host)
        } catch (exception: Exception) {
            HttpDnsLog.error("ResolveDomain",  "decrypt domain saveData $host exception!!!")
            domainStore.writeCache(domainJson, host)
        }
    }

    /**
     * Clears the in-flight flag that isRequestInProgress checks; every path that ends a marked
     * request calls this, or later single-host requests would be aborted.
     */
    private fun markRequestsIdle(hosts: List<String>) {
        for (i in 0 until hosts.size) {
            val domainResolveCache = domainCache[hosts[i]]
            // 0: request idle
            domainResolveCache?.ttl = 0
        }
    }

    /**
     * Looks in the map first and then on disk; a disk hit inserts an idle entry, so later lookups
     * skip the file read.
     */
    private fun getDomainEntry(host: String): DomainCacheEntry? {
        val cached = domainCache[host]
        if (cached != null) {
            if (cached.domainResponse == null) {
                cached.domainResponse = loadDomainResponse(host)
            }

            return cached
        } else {
            val cachedData = readStoredDomain(host)
            if (cachedData != null) {
                val domainResponse = GsonUtil2.fromJson(cachedData, DomainResponse::class.java)
                if (domainResponse != null) {
                    // entry with request status idle
                    val stub = DomainCacheEntry(0)
                    stub.domainResponse = domainResponse
                    domainCache[host] = stub
                    return domainCache[host]
                }
            }

            return null
        }
    }

    /**
     * An empty host returns null without touching the file; if decryption throws, the stored text
     * is returned unchanged.
     */
    private fun readStoredDomain(host: String): String? {
        if (TextUtils.isEmpty(host)) {
            return null
        } else {
            val storedData = domainStore.readCache(host)
            if (storedData != null) {
                try {
                    return XorBase64Cipher.decrypt(
                        storedData
                    )
                } catch (exception: Exception) {
                    HttpDnsLog.error("ResolveDomain",  "decrypt domain readData $host exception!!!")
                }
            }

            return storedData
        }
    }

    /**
     * Returns right after subscribing. Checks run in order (toggle, API service, network,
     * in-flight, throttle), and a host is marked in flight only after all of them pass.
     */
    @Synchronized
    fun requestResolveByList(
        hosts: List<String>,
        retryTimes: Int = 0
    ) {
        val start = System.currentTimeMillis()
        if (!DnsManager2.cache.isActive) {
            return
        }
        val apiService = HttpDnsClientConfigurator.getApiService()
        apiService?.let {
            if (!NetworkUtil.isNetworkConnected(HttpDNS.getInstance().context)) {
                HttpDnsLog.debug("ResolveDomain", "request domain resolve network disconnect, request abort")
                return
            }

            // if request in progress, abort request
            if (isRequestInProgress(hosts)) {
                return
            }
            HttpDnsLog.debug("ResolveDomain", "call resove function [Thread:${Thread.currentThread().id}]")
            HttpDnsLog.debug("ResolveDomain", "FuncStub >>> Thread:${Thread.currentThread().id} requestResolveByList stub1 [${System.currentTimeMillis() - start}]")

            //  if request time limit,  abort request
            if (!canRequestNow()) {
                return
            }

            var hostStr = ""
            // At most five hosts per request: given seven, the last two are neither sent nor
            // marked in flight.
            val length = if (hosts.size < 5) hosts.size else 5

            // Invalid names are skipped. ["a.com", "bad", "c.com"] gives "a.com,c.com"; ["a.com",
            // "bad"] gives "a.com," before the trailing comma is removed.
            for (i in 0 until length) {
                if (!DomainValidator.isValidDomain(hosts[i])) {
                    // host format error
                } else {
                    hostStr += hosts[i]
                    // mark resolving job start (request status 1: in progress)
                    val domainResolveCache = domainCache[hosts[i]]
                    if (domainResolveCache == null) {
                        val stub = DomainCacheEntry(1)
                        domainCache[hosts[i]] = stub
                    } else {
                        domainResolveCache.ttl = 1
                    }

                    if (i < length - 1) {
                        hostStr += ","
                    }
                }
            }
            // Needed when the last host in range is invalid, because the previous host already
            // appended its comma.
            hostStr = hostStr.removeSuffix(",")
            HttpDnsLog.debug("ResolveDomain", "FuncStub >>> Thread:${Thread.currentThread().id}"
                    +" requestResolveByList stub2 :${System.currentTimeMillis() - start}")

            //request time record
            val requestTime = System.currentTimeMillis()
            // Seconds since the epoch, appended to both URLs.
            val time = requestTime / 1000

            // get server ip by IP index
            // server_ips: IP server Array
            // retryTimes : current use IP index for server_ips
            var hostIP: String? = ""
            val serverConfig = DnsManager2.reporter.getServerConfig()
            if (serverConfig != null) {
                val serverIps = serverConfig.server_ips
                if (serverIps != null) {
                    HttpDnsLog.debug("ResolveDomain", ("server_ips : " + serverIps
                                    + "  retryTimes： " + retryTimes + " "))
                    if (serverIps.size > 0) {
                        // The modulo wraps the index: with two server IPs, retryTimes 2 selects
                        // index 0.
                        hostIP = serverIps.get(retryTimes % (serverIps.size)) //避免数据不同步发生数据越界
                    }
                }
            }

            // hostIP stays empty when no config or server IP list exists; hosts already marked in
            // flight are reset so they are not blocked later.
            if (!DomainValidator.isValidIp(hostIP)) {
                HttpDnsLog.debug("ResolveDomain",  "server ip[" + hostIP + "]  retry times[" + retryTimes+ "] format error ")
                markRequestsIdle(hosts)
                return
            }
            HttpDnsLog.debug("ResolveDomain", "FuncStub >>> Thread:${Thread.currentThread().id} requestResolveByList stub3 [:${System.currentTimeMillis() - start}]")

            // The request goes to the server IP URL. Headers are built from the default URL
            // instead, and Host carries HttpDnsUrls.getHost(), so a request sent to a bare IP
            // still names the service host.
            val formatDefaultUrl = String.format(HttpDnsUrls.buildResolveUrl(hostIP) + time + "&hosts=%s", hostStr)
            val defaultResolveUrl = String.format(HttpDnsUrls.buildDefaultResolveUrl()+ time + "&hosts=%s", hostStr)
            val headers = HttpDnsClientConfigurator.buildCommonHeaders(defaultResolveUrl)
            headers["Host"] = HttpDnsUrls.getHost()

            // Recorded after every early return, so aborted attempts do not count toward the
            // frequency limit.
            recordRequestTime(requestTime)
            HttpDnsLog.debug("ResolveDomain", "request with serverIP retryTimes[$retryTimes] [Thread:${Thread.currentThread().id}] [" + hostIP + "] :" + hostStr+ " ")
            // The network call runs on the Rx io pool, and results are delivered on the executor.
            apiService.getBody(headers, formatDefaultUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.from(executor))
                .subscribe(object : Consumer<ResponseBody> {
                    override fun accept(responseBody: ResponseBody?) {
                        responseBody?.let {
                            // string() reads the whole body into memory in one step.
                            val resultStr = responseBody.string()
                            resultStr?.let {
                                HttpDnsLog.debug("ResolveDomain",
                                String.format(
                                        "Response -> domain retryTimes[$retryTimes] resolve  \nurl:%s \n%s",
                                        formatDefaultUrl,
                                        "resolve domain response data:$resultStr"
                                    )
                                )

                                processResponse(resultStr)
                            }
                        }

                        // Runs even when the body is null, so the hosts never stay marked in
                        // flight.
                        markRequestsIdle(hosts)
                    }
                },object  : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // Cleared before the retry, so the retry's isRequestInProgress check lets
                        // a single host through.
                        markRequestsIdle(hosts)

                        if (throwable is HttpException) {
                            val errorMsg = ServerErrorMessages.getErrorMessage(throwable.code())
                            HttpDnsLog.error("ResolveDomain",  "request domain resolve exception:$errorMsg")
                        }

                        HttpDnsLog.error("ResolveDomain",  "request domain resolve failure, retryTimes["
                                + retryTimes + "] requestUrl:" + formatDefaultUrl + "  thread["
                                + Thread.currentThread().id + "] serverIPIndex ["
                                + retryTimes + "] exception message:" + throwable.message)
                        // The retry goes back through requestResolveByList and its network and
                        // throttle checks; it runs on the executor thread and takes the instance
                        // lock.
                        retryResolve(retryTimes, hosts)
                    }
                })

            HttpDnsLog.debug("ResolveDomain", "FuncStub >>> Thread:${Thread.currentThread().id} "
                    +" requestResolveByList stub [${System.currentTimeMillis() - start}]")
        }
    }

    // request frequency
    private fun canRequestNow(): Boolean {
        // Allows a request when fewer than freq_limit sends are recorded, or when the oldest is
        // more than 60 s old. Example with freq_limit 5: five sends with the oldest 30 s ago
        // return false and report the limit; oldest 61 s ago returns true. Without a config, only
        // the 60-second test applies.
        HttpDnsLog.debug("ResolveDomain",  "timeOfRequestQueue $requestTimes")
        if (requestTimes.size == 0) {
            return true
        } else {
            val curtime = System.currentTimeMillis()
            val serverConfig = DnsManager2.reporter.getServerConfig()
            if (serverConfig != null && requestTimes.size < serverConfig.freq_limit) {
                return true
            }
            // Integer division truncates: an age of 60.9 s becomes 60, which does not pass the >
            // 60 test.
            val subtraction: Long = (curtime - requestTimes[0]) / 1000
            HttpDnsLog.debug("ResolveDomain",  "curtime - timeOfRequestQueue[0] ==> $subtraction")
            if (requestTimes.size > 0 && subtraction > 60) {
                return true
            } else {
                val apmListener = DnsManager2.cache.handler
                apmListener?.reportFreqLimit()
                HttpDnsLog.debug("ResolveDomain",  "freqLimit more than ${DnsManager2.reporter.getServerConfig()?.freq_limit} times ")
                return false
            }
        }
    }

    /**
     * Sets the flag and start time that isHostDowngraded reads; a host with no map entry is
     * neither downgraded nor reported.
     */
    @Synchronized
    fun downgradeHost(host: String) {
        HttpDnsLog.debug("ResolveDomain", "downgrade host :$host")
        val domainResolveCache = domainCache[host]
        if (domainResolveCache != null) {
            domainResolveCache.fresh = true
            domainResolveCache.timestamp = System.currentTimeMillis()

            val apmListener = DnsManager2.cache.handler
            apmListener?.reportDowngrade(host)
        }
    }
}
