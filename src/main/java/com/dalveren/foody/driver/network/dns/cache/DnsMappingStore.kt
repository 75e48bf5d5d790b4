/*
 * Keeps one DnsCache per network ID in an in-memory map, backed by MMKV storage keyed by the
 * network ID's JSON form. getMapping checks memory first. On a miss it loads the stored JSON,
 * drops expired and blank entries, and caches the result. putMapping writes to memory first and
 * then stores the serialized form, while removeMapping clears both. Every read or write of the map
 * happens inside a lock on the map itself.
 */
package com.dalveren.foody.driver.network.dns.cache

import androidx.core.content.edit
import com.dalveren.apm.base.gson.toPrintJson
import com.tencent.mmkv.MMKV
import app.dns.cache.DnsCache
import app.errorreport.GlobalErrorReporter
import app.deeplink.toJson
import app.util.LazyFactory
import netid.NetworkID
import app.prefs.SharedPrefsProvider

internal class DnsMappingStore {
  val mappings: HashMap<NetworkID, DnsCache> = HashMap()

  val kv: MMKV
      by LazyFactory.create { SharedPrefsProvider.getPrefs("KEY_DNS_CACHE_STORE") as MMKV }

  // Drops hosts that are blank or that contain a blank address.
  private fun removeBlankIps(cache: DnsCache): DnsCache {
    // The lock is on the mapping that is being cleaned, and entries are removed through the
    // iterator so the map can be changed while it is walked.
    synchronized(cache.dnsMapping) {
      val iter = cache.dnsMapping.iterator()
      while (iter.hasNext()) {
        val item = iter.next()
        val host = item.key
        val ips = item.value
        // A host is dropped whole if even one of its addresses is blank, not just that one
        // address.
        if (host.isBlank() || ips.any { it.isBlank() }) {
          iter.remove()
        }
      }
    }

    return cache
  }

  // Drops blank keys and expired address entries.
  private fun removeInvalidItems(cache: DnsCache): DnsCache {
    synchronized(cache.ipMapping) {
      val iter = cache.ipMapping.iterator()
      while (iter.hasNext()) {
        val item = iter.next()
        val host = item.key
        val ipItem = item.value

        if (host.isBlank() || ipItem.checkExpired()) {
          iter.remove()
        }
      }
    }

    return cache
  }

  fun dumpTo(stringBuilder: StringBuilder): StringBuilder {
    stringBuilder.append("MappingCache:")
        .appendLine()

    synchronized(mappings) { stringBuilder.append(mappings.toPrintJson()) }

    return stringBuilder
  }

  /**
   * The first lock is a fast lookup. The second lock checks again because another thread may have
   * loaded the same netID between the two blocks, so storage is read and filled at most once per
   * key while the lock is held.
   */
  fun getMapping(netID: NetworkID): DnsCache =
      synchronized(mappings) { mappings[netID] }
          ?: synchronized(mappings) {
            mappings[netID]
                ?: run {
                  val key = netID.toJson()
                  val json = kv.getString(key, null)

                  val ret =
                      try {
                        // Expired and blank-key address entries are cleared before hosts with
                        // blank addresses, and both run on the freshly loaded cache before anyone
                        // else can see it.
                        DnsCache.deserialize(json)
                            .run(::removeInvalidItems)
                            .run(::removeBlankIps)
                      } catch (throwable: Throwable) {
                        // When stored data cannot be read, that key is deleted and the error is
                        // reported. An empty cache is then put in memory, so later calls for this
                        // netID get it from the map instead of reading storage again.
                        kv.remove(key)
                        GlobalErrorReporter.report(throwable, "DnsCache read store error")
                        DnsCache()
                      }

                  mappings[netID] = ret
                  ret
                }
          }

  fun removeMapping(netID: NetworkID): DnsCache? {
    // The storage key is deleted even when memory held nothing for this netID.
    return synchronized(mappings) { mappings.remove(netID) }.also { kv.remove(netID.toJson()) }
  }

  fun putMapping(netID: NetworkID, mapping: DnsCache) {
    // Memory is updated before serialization. If serialize throws, the early return skips the
    // storage write, so memory keeps the new mapping while storage keeps whatever it had before.
    synchronized(mappings) { mappings[netID] = mapping }

    val json = netID.toJson()

    val str =
        runCatching { mapping.serialize() }
            .getOrElse {
              GlobalErrorReporter.report(it, "DnsCache write store error")
              return
            }

    kv.edit { putString(json, str) }
  }
}
