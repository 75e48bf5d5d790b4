/*
 * Holds two concurrent maps with a creation timestamp and turns them to and from one string.
 * serialize joins the timestamp and the JSON of each map with the "#SDC#" separator. deserialize
 * splits on that separator and rebuilds each map from its JSON segment. A missing segment or null
 * input falls back to the current time or an empty map.
 */
package app.dns.cache

import app.deeplink.toJson
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.foody.driver.network.dns.meta.IPCacheItem
import java.util.concurrent.ConcurrentHashMap

class DnsCache(
    val timestampMillis: Long = System.currentTimeMillis(), // creation timestamp
    val dnsMapping: ConcurrentHashMap<String, Set<String>> = ConcurrentHashMap(),
    val ipMapping: ConcurrentHashMap<String, IPCacheItem> = ConcurrentHashMap(),
) {
    /**
     * Subclassing TypeToken keeps the generic map type at runtime, which Gson needs to build typed
     * values instead of plain maps.
     */
    private class DnsMappingTypeToken : com.google.gson.reflect.TypeToken<HashMap<String, Set<String>>>()
    private class IpMappingTypeToken : com.google.gson.reflect.TypeToken<HashMap<String, IPCacheItem>>()

    // Format: timestamp#SDC#dnsMappingJson#SDC#ipMappingJson
    fun serialize(): String {
        return timestampMillis.toString() +
                "#SDC#${dnsMapping.toJson()}" +
                "#SDC#${ipMapping.toJson()}"
    }

    companion object {
        fun deserialize(cache: String?): DnsCache {
            // For example "123#SDC#{}#SDC#{}" gives three segments: the timestamp 123 and two
            // empty JSON objects.
            val segments = cache?.split("#SDC#")
            // toLong throws when the first segment is not a number, so malformed text fails here
            // rather than falling back.
            val timestampMillis = segments?.getOrNull(0)?.toLong() ?: System.currentTimeMillis()
            val dnsMap = segments?.getOrNull(1)?.let {
                Gsons.instance.defaultGson.fromJson<HashMap<String, Set<String>>>(
                    it,
                    DnsMappingTypeToken().type
                )
            }
            // Copies Gson's HashMap into a ConcurrentHashMap so the restored cache allows the same
            // concurrent access as a new one.
            val dnsMapping = dnsMap?.run { ConcurrentHashMap(this) } ?: ConcurrentHashMap()

            val ipMap = segments?.getOrNull(2)?.let {
                Gsons.instance.defaultGson.fromJson<HashMap<String, IPCacheItem>>(
                    it,
                    IpMappingTypeToken().type
                )
            }
            val ipMapping = ipMap?.run { ConcurrentHashMap(this) } ?: ConcurrentHashMap()

            return DnsCache(timestampMillis, dnsMapping, ipMapping)
        }
    }
}
