/*
 * Holds one shared ApmAddressCache, puts it into a given object's field by reflection, and reads
 * back the DNS cost of each host.
 */
package com.dalveren.apm.urlconnection.dns

import java.lang.reflect.Field

object DnsManager {
    val apmAddressCache = ApmAddressCache()

    fun setAddressCache(mapField: Field, originAddressCache: Any?): Unit? {
        return originAddressCache?.let{ mapField.set(originAddressCache, apmAddressCache) }
    }

    /**
     * Reading removes the stored cost, so a second call for the same host returns 0.
     */
    fun getDnsCost(hostName: String): Long {
        return apmAddressCache.getCostTime(hostName) ?: 0L
    }

}
