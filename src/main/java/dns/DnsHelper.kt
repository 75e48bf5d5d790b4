/*
 * Wraps DNS racing and caching controls: refreshRacing starts IP racing, cacheHost stores a
 * host-to-address mapping under the current network id, and printCache dumps the mapping cache as
 * text. The enable flags read MMKV keys only when RacingSettings.isVerbose is set. Otherwise the
 * cache flag follows RacingSettings.isEnabled and system DNS is always on, so the setters only
 * take effect in verbose mode.
 */
package dns

import com.dalveren.foody.driver.network.dns.DnsCacheManager
import com.dalveren.foody.driver.network.dns.cache.DnsMappingCache
import com.dalveren.foody.driver.network.dns.racing.IPRacingManager
import com.tencent.mmkv.MMKV
import java.net.InetAddress
import racing.RacingSettings

class DnsHelper {
    fun refreshRacing() {
        IPRacingManager.racing()
    }

    fun cacheHost(host: String, address: InetAddress) {
        DnsMappingCache
            .addOrUpdate(
                DnsCacheManager.netEnvManager.netId,
                host,
                address, 0f
            )
    }

    fun printCache(): String {
        return StringBuilder().apply { DnsMappingCache.dump(this) }.toString()
    }

    fun isCacheEnabled(): Boolean {
        return if (RacingSettings.isVerbose) {
            MMKV.defaultMMKV().decodeBool("is_need_cache", true)
        } else {
            RacingSettings.isEnabled
        }
    }

    fun isSystemDnsEnabled(): Boolean {
        return if (RacingSettings.isVerbose) {
            MMKV.defaultMMKV().decodeBool("is_need_system_dns", true)
        } else {
            true
        }
    }

    fun setCacheEnabled(enabled: Boolean) {
        MMKV.defaultMMKV().encode("is_need_cache", enabled)
    }

    fun setSystemDnsEnabled(enabled: Boolean) {
        MMKV.defaultMMKV().encode("is_need_system_dns", enabled)
    }
}
