/*
 * Sends one OPTIONS request per deduplicated cached IP address for each host in the configured URL
 * list, through a dedicated OkHttp client, and stores each host's addresses so nextAddress can
 * return them one at a time. initUrlList must run before racing, because urlList is lateinit.
 * racing starts one coroutine and keeps its job in racingJob so cancelRacing can stop it. ipCache
 * is written by that coroutine and read by nextAddress callers.
 */
package com.dalveren.foody.driver.network.dns.racing

import android.net.Uri
import com.dalveren.foody.driver.network.dns.DnsCacheManager
import com.dalveren.foody.driver.network.dns.cache.DnsMappingCache
import app.concurrent.HandlerDispatchers
import dns.RacingDnsResolver
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.racing.RacingEventListenerFactory
import app.log3.LogManager
import netid.NetworkID
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import app.util.LazyFactory
import java.net.InetAddress
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

object IPRacingManager {

    /**
     * index is a shared cursor into ipList: with two addresses a and b, successive nextAddress
     * calls return a, then b, then null.
     */
    class IpRacingEntry(
        val index: AtomicInteger = AtomicInteger(),
        val ipList: List<InetAddress>,
    )

    private lateinit var urlList: List<String>

    // racing connection,forbid connection-pool,forbid retry,3s timeout
    private val cacheClient: OkHttpClient by LazyFactory.create {
        val builder = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(0, 1L, TimeUnit.MILLISECONDS))
            .eventListenerFactory(RacingEventListenerFactory)
            .dns(RacingDnsResolver())
            .connectTimeout(3000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false) // no retry
        builder.build()
    }

    private val ipCache = ConcurrentHashMap<String, IpRacingEntry>()

    @Volatile
    private var racingJob: Job? = null

    // Stays suspended until cancelled when netId is no longer the current network
    private suspend fun doOptionsRequest(url: String, netId: NetworkID) {
        suspendCancellableCoroutine<Unit> { continuation ->
            // check netId equal with current
            if (netId == DnsCacheManager.netEnvManager.netId) {
                val req = Request.Builder()
                    .url(url)
                    .method("OPTIONS", null).header("connection", "close")
                    .tag(netId).build()
                val call = cacheClient.newCall(req)
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                // execute blocks the dispatcher thread. Failures are only logged, and the finally
                // block resumes in every case, so the racing loop goes on to its next attempt.
                try {
                    call.execute().close()
                } catch (t: Throwable) {
                    LogManager.logInfo("DnsCache") { t.message ?: "" }
                } finally {
                    continuation.resume(Unit)
                }
            }
        }
    }

    private fun extractHost(url: String): String {
        // An empty result means the URL has no host, and racing skips that URL.
        return Uri.parse(url).host ?: ""
    }

    fun nextAddress(hostname: String): InetAddress? {
        val ipEntry = ipCache[hostname] ?: return null
        // getAndIncrement gives concurrent callers distinct indices. The counter keeps growing
        // past the list size, so every later call returns null.
        val index = ipEntry.index.getAndIncrement()
        return ipEntry.ipList.getOrNull(index)
    }

    fun initUrlList(urlList: List<String>) {
        this.urlList = urlList
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun racing(racingNetId: NetworkID = DnsCacheManager.netEnvManager.netId) {
        // Each call replaces racingJob, so cancelRacing reaches only the most recent run.
        racingJob = GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            try {
                // allIps spans every URL in this run, so an IP already taken by an earlier host is
                // left out of later hosts' lists. If two hosts resolve only to the same IP, the
                // second host gets an empty list and sends no requests.
                val allIps = hashSetOf<String>()
                urlList.forEach { url ->
                    val host = extractHost(url)
                    if (host.isEmpty()) {
                        LogManager.logDebug("DnsCache") { "[racing] empty host: $url" }
                        return@forEach
                    }
                    val validIps = mutableListOf<InetAddress>()
                    DnsMappingCache.get(racingNetId, host).let { iplist ->
                        iplist.forEach { ip ->
                            val ipStr = ip.hostAddress
                            if (!allIps.contains(ipStr)) {
                                allIps.add(ipStr)
                                validIps.add(ip)
                            }
                        }
                    }
                    // This replaces any earlier entry for the host, which resets its cursor to 0.
                    ipCache[host] = IpRacingEntry(ipList = validIps)
                    val ipSize = validIps.size
                    // Sends one request to the same URL for each newly kept IP, checking for
                    // cancellation before each one.
                    for (i in 0 until ipSize) {
                        if (!isActive) return@launch
                        doOptionsRequest(url, racingNetId)
                    }
                }
            } catch (e: CancellationException) {
                LogManager.logInfo("DnsCache") { e.message ?: "" }
            }
        }
    }

    fun cancelRacing() {
        // Reads the volatile field once, so the check and the cancel act on the same job.
        val job = racingJob
        if (job?.isActive == true) {
            job.cancel("reset coroutine for new racing")
        }
    }


}
