/*
 * Mutable cache record for one domain lookup; every field except timestamp is volatile for reads
 * across threads.
 */
package httpdns

import com.dalveren.httpdns.entity.DomainResponse

class DomainCacheEntry(ttl: Int) {
    var timestamp: Long = 0

    @Volatile
    var status: Int = 0

    @Volatile
    var fresh: Boolean = false

    @Volatile
    var domainResponse: DomainResponse? = null

    @Volatile
    var ttl: Int = ttl
}
