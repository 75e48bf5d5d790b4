/*
 * Holds shared DNS singletons and a SessionConfig whose active flag mirrors the DNS_ENABLED_KEY
 * preference; setDnsEnabled writes both, restoreEnabled reloads it with false as default, and
 * DnsResolver reads it.
 */
package app.dns2

import app.dns3.DomainResolver
import app.dns3.ServerConfigManager
import app.dns3.SessionConfig
import app.httpdns2.SpStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DnsManager2 {
    @JvmField
    val instance: DnsManager2 = this

    val tracker = DomainResolver()
    val reporter = ServerConfigManager()
    var cache = SessionConfig()
        private set
    val executor: ExecutorService = Executors.newFixedThreadPool(5)

    fun restoreEnabled() {
        cache.active = SpStore.getBoolean("DNS_ENABLED_KEY", false)
    }

    fun setDnsEnabled(enabled: Boolean) {
        SpStore.putBoolean("DNS_ENABLED_KEY", enabled)
        cache.active = enabled
    }
}
