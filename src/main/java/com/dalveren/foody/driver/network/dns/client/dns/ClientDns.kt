/*
 * Resolves hostnames for OkHttp using the system resolver, when the event sink enables it. Each
 * system address is recorded in DnsMappingCache under the current network ID. Depending on whether
 * the system and the cache returned anything, it answers with the system list, the cached list,
 * both merged, or fallback addresses from the racing strategy. The chosen source and addresses are
 * logged and passed to DnsCacheManager.notifyResolved.
 */
package com.dalveren.foody.driver.network.dns.client.dns

import androidx.annotation.VisibleForTesting
import com.dalveren.foody.driver.network.dns.DnsCacheManager
import com.dalveren.foody.driver.network.dns.DnsResolveType
import com.dalveren.foody.driver.network.dns.cache.DnsMappingCache
import app.log3.LogManager
import okhttp3.Dns
import racing.RacingSettings
import java.net.InetAddress

class ClientDns : Dns {

    // Fallback addresses per host, resolved from the configured IP lists.
    private val backIpMap by lazy {
        hashMapOf<String, List<InetAddress>>().also { map ->
            val hosts = RacingSettings.strategy?.headers ?: return@also
            hosts.forEach { (host, ips) ->
                mutableListOf<InetAddress>().also { list ->
                    ips.forEach {
                        runCatching { InetAddress.getByName(it) }.getOrNull()?.run(list::add)
                    }
                }.takeIf { it.isNotEmpty() }?.run { map[host] = this }
            }
        }
    }

    @VisibleForTesting
    fun recallResolveResult(hostName: String, resolveType: DnsResolveType, result: Collection<InetAddress>) {
        LogManager.logDebug(tag = "DnsCache") {
            "[lookup] <$hostName> by ${resolveType.value}: ${result.joinToString(
                    prefix = "[",
                    separator = ", ",
                    postfix = "]",
                    transform = { it.hostAddress })}"
        }
        DnsCacheManager.notifyResolved(hostName, resolveType, result)
    }

    @VisibleForTesting
    fun resolveBySystem(hostname: String): List<InetAddress> {
        // Returns an empty list both when system DNS is disabled and when the lookup throws, so
        // callers handle both the same as "no result".
        var tmp: List<InetAddress>? = null
        try {
            if (DnsCacheManager.eventSink.isSystemDnsEnabled())
                tmp = Dns.SYSTEM.lookup(hostname)
        } catch (throwable: Throwable) {
            LogManager.logInfo(tag = "DnsCache") { "[lookup] <$hostname> by system error:${throwable.message}" }
        }
        return tmp ?: ArrayList()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val netID = DnsCacheManager.netEnvManager.netId
        // System results go into the cache before the cache-enabled check, so they are recorded
        // even when the cache is not consulted.
        var insteadYou: List<InetAddress> = resolveBySystem(hostname)
        insteadYou.forEach {
            DnsMappingCache.addOrUpdate(netID, hostname, it, null)
        }

        // With the cache disabled, the result is either the system list or the fallback list, and
        // is empty when neither has an entry.
        if (!DnsCacheManager.eventSink.isCacheEnabled()) {
            if (insteadYou.isNotEmpty()) {
                DnsResolveType.DEFAULT.also { resolveType ->
                    recallResolveResult(hostname, resolveType, insteadYou)
                }
            } else {
                DnsResolveType.BACKUP.also { resolveType ->
                    insteadYou = backIpMap[hostname] ?: ArrayList()
                    recallResolveResult(hostname, resolveType, insteadYou)
                }
            }
            return insteadYou
        }

        val type: DnsResolveType
        val castFirst = DnsMappingCache.get(netID, hostname)
        // The pair is (system empty, cache empty). For example, system [A] with cache [A, B] falls
        // to the last case and gives MERGE with [A, B]: system order comes first and duplicates
        // are removed by union.
        when (insteadYou.isEmpty() to castFirst.isEmpty()) {
            true to true -> {
                insteadYou = backIpMap[hostname] ?: ArrayList()
                type = DnsResolveType.BACKUP
            }

            true to false -> {
                type = DnsResolveType.CACHE
                insteadYou = castFirst
            }

            false to true -> {
                type = DnsResolveType.SYSTEM
            }

            else -> {
                type = DnsResolveType.MERGE
                insteadYou = insteadYou.union(castFirst).toList()
            }
        }

        recallResolveResult(hostname, type, insteadYou)

        return insteadYou
    }
}
