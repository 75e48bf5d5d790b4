package com.dalveren.apm.urlconnection.dns

import android.os.SystemClock
import android.util.LruCache
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import java.lang.reflect.Field
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Proxy object to replace the map inside java.net.AddressCache.
 * A cache miss in get followed by the put of the same host gives the DNS time cost of that host.
 */
class ApmAddressCache : LinkedHashMap<Any, Any>() {
    //Time of a cache miss per host, waiting for the matching put
    private val startTimeMap = ConcurrentHashMap<String, Long>()

    //Last DNS time cost mapping
    private val costTimeMap = LruCache<String, Long>(MAX_SIZE)

    //Classes and fields of java.net.AddressCache obtained from reflection, used to read the hostname of a key
    private var addressCacheKeyClazz: Class<*>? = null
    private var hostnameField: Field? = null
    private var addressCacheEntryClazz: Class<*>? = null
    private var valueField: Field? = null

    companion object {
        const val TAG = "ApmAddressCache"
        /**
         * Bound on costTimeMap; costs not read before ten newer hosts are stored get evicted.
         */
        const val MAX_SIZE = 10
    }

    init {
        // Hostnames are read from keys by reflection only when AndroidVersion.isL holds; otherwise
        // addressCacheKeyClazz stays null and only String keys are timed.
        if (AndroidVersion.isL()) {
            try {
                addressCacheKeyClazz = Class.forName("java.net.AddressCache\$AddressCacheKey")
                hostnameField = addressCacheKeyClazz?.getDeclaredField("mHostname")
                hostnameField?.isAccessible = true
            } catch (ignore: Exception) {
                ApmLog.w(TAG, "do not find 'mHostname' in java.net.AddressCache\$AddressCacheKey.")
            }
        }
        try {
            addressCacheEntryClazz = Class.forName("java.net.AddressCache\$AddressCacheEntry")
            valueField = addressCacheEntryClazz?.getDeclaredField("value")
            valueField?.isAccessible = true
        } catch (ignore: Exception) {
            ApmLog.w(TAG, "do not find 'value' in java.net.AddressCache\$AddressCacheEntry.")
        }
    }

    private fun getHostName(key: Any?): String? {
        // Matches the exact runtime class; any other key type gives null, and such hosts are
        // neither timed nor cleared.
        return when (key?.javaClass) {
            addressCacheKeyClazz -> hostnameField?.get(key) as? String
            String::class.java -> key as String
            else -> null
        }
    }

    override val entries: MutableSet<MutableMap.MutableEntry<Any, Any>>
        get() = super.entries

    /**
     * Record start time on a miss, drop the stored cost on a hit
     */
    override fun get(key: Any): Any? {
        return super.get(key)?.also {
            // A hit drops any stored cost, so a host answered from the cache reports no DNS cost.
            getHostName(key)?.let { hostName -> costTimeMap.remove(hostName) }
        } ?: run {
            val hostName = getHostName(key)
            // Only the first miss sets the start time; repeated misses before the put keep it, so
            // the cost spans from the earliest miss.
            hostName?.takeIf { startTimeMap.containsKey(it).not() }?.also {
                startTimeMap[it] = SystemClock.uptimeMillis()
            }
            null
        }
    }

    /**
     * Returns and removes the last DNS time cost of the host
     */
    fun getCostTime(key: String?): Long? {
        // One-shot read: a second call for the same host returns null until a new miss and put.
        return costTimeMap.remove(key)
    }

    override val keys: MutableSet<Any>
        get() = super.keys

    override val size: Int
        get() = super.size

    override val values: MutableCollection<Any>
        get() = super.values

    /**
     * Store the DNS time cost of the host since its cache miss
     */
    override fun put(key: Any, value: Any): Any? {
        return super.put(key, value).also {
            getHostName(key)?.let {
                // remove pairs each miss with a single put; a put with no pending miss stores no
                // cost.
                startTimeMap.remove(it)?.let { startTime ->
                    costTimeMap.put(it, NetProcessUtil.calculateCost(startTime))
                }
            }
        }
    }
}
