/*
 * Carries a host's resolved IPs and TTLs; only domain_resolve_time is reassignable after
 * construction.
 */
package com.dalveren.httpdns.entity

import androidx.annotation.Keep

@Keep
data class DomainResponse(
    val host: String? = null,
    val client_ip: String? = null,
    val ips: ArrayList<String>? = null,
    val ttl: Int = 0,
    val ttl_max: Int = 0,
    var domain_resolve_time: Long = 0
)
