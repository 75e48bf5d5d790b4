/*
 * Keeps per-network maps from host to a set of IP strings and from IP string to a scored
 * `IPCacheItem`. Writes and migrations run as coroutines serialized by one mutex; `get` reads
 * without it. `get` returns a host's addresses with the highest score first.
 */
package com.dalveren.foody.driver.network.dns.cache

import androidx.annotation.VisibleForTesting
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.util.LazyFactory
import com.dalveren.foody.driver.network.dns.meta.IPCacheItem
import java.net.InetAddress
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import netid.NetworkID

private const val TAG = "DnsCache"

internal object DnsMappingCache {

    val store = DnsMappingStore()

    private val mutex: Mutex get() = lazyMutex.value
    private val lazyMutex = LazyFactory.create { Mutex() }

    /**
     * Returns at once; the update runs later under the mutex, so a `get` right after may not see
     * it yet.
     */
    fun addOrUpdate(netID: NetworkID, host: String, inetAddress: InetAddress, score: Float?) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            mutex.withLock { addOrUpdateSync(netID, host, inetAddress, score) }
        }
    }

    @VisibleForTesting
    fun addOrUpdateSync(netID: NetworkID, host: String, inetAddress: InetAddress, score: Float?) {
        // A mapping fetched here is handed back to `store` via `putMapping` at the end.
        val dnsCache = store.getMapping(netID)

        // double-checked get-or-create of the host's address set
        val dnsMapping = dnsCache.dnsMapping
        // The host's current set is only read here; a changed set replaces it below instead of
        // being mutated.
        val oldAddressSet = dnsMapping[host] ?: synchronized(dnsMapping) {
            dnsMapping[host] ?: HashSet<String>().also { dnsMapping[host] = it }
        }
        val targetIpAddress = inetAddress.hostAddress
        val ipMapping = dnsCache.ipMapping
        val cacheItem = ipMapping[targetIpAddress] ?: synchronized(ipMapping) {
            ipMapping[targetIpAddress] ?: run {
                LogManager.logDebug(TAG) { "[cache] create ip: <$host|$targetIpAddress> $score" }
                IPCacheItem(inetAddress).also { ipMapping[targetIpAddress] = it }
            }
        }
        // A null score leaves the item's existing score untouched.
        if (score != null) {
            LogManager.logDebug(TAG) { "[cache] update <$host|$targetIpAddress> from ${cacheItem.score} to $score" }
            cacheItem.score = score
        }
        if (!oldAddressSet.contains(targetIpAddress)) {
            // Copying leaves the old set unchanged for readers such as `get` that may be iterating
            // it.
            val newAddressSet = HashSet(oldAddressSet)
            newAddressSet.add(targetIpAddress)
            // Caps a host at 10 addresses: adding an 11th drops the lowest-scored one. The search
            // starts from the new item and only switches on a strictly lower score, so the new
            // address goes if it ties for lowest.
            if (newAddressSet.size > 10) {
                var minScore = cacheItem.score
                var maxScoreKey: IPCacheItem = cacheItem
                newAddressSet.forEach {
                    val hatObj = dnsCache.ipMapping[it]
                    if (hatObj != null && hatObj.score < minScore) {
                        minScore = hatObj.score
                        maxScoreKey = hatObj
                    }
                }
                newAddressSet.remove(maxScoreKey.hostAddressText)
            }
            dnsCache.dnsMapping.put(host, newAddressSet)
        }

        store.putMapping(netID, dnsCache)
    }

    /**
     * Unknown hosts get an empty set created and stored as a side effect. Example: scores 0.2 and
     * 0.9 return the 0.9 address first.
     */
    fun get(netID: NetworkID, host: String): List<InetAddress> {
        val info = store.getMapping(netID)

        val dnsMapping = info.dnsMapping
        val addressSet = dnsMapping[host] ?: synchronized(dnsMapping) {
            dnsMapping[host] ?: HashSet<String>().also { dnsMapping[host] = it }
        }
        // IPs with no cache item, or an item without a resolved address, are skipped.
        return addressSet.asSequence()
            .mapNotNull { info.ipMapping[it] }
            .sortedWith(kotlin.Comparator<IPCacheItem> { a, b -> compareValues(b.score, a.score) })
            .mapNotNull { it.resolvedAddress }
            .toList()
    }

    /**
     * Runs asynchronously under the same mutex as `addOrUpdate`, so it is ordered with pending
     * updates.
     */
    fun migrateCache(originNetID: NetworkID, targetNetID: NetworkID) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            mutex.withLock { migrateCacheSync(originNetID, targetNetID) }
        }
    }

    @VisibleForTesting
    fun migrateCacheSync(originNetID: NetworkID, targetNetID: NetworkID) {
        // If the origin network has no mapping, nothing is moved.
        val originMapping = store.removeMapping(originNetID)
        if (originMapping != null) {
            store.putMapping(targetNetID, originMapping)
        }
    }

    fun dump(stringBuilder: StringBuilder): StringBuilder {
        store.dumpTo(stringBuilder)
        return stringBuilder
    }
}
