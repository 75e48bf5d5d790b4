package app.httpdns2

import com.dalveren.httpdns.entity.DomainResponse
import com.dalveren.httpdns.entity.ServerConfigResponse

/**
 * Checks the gateway's answers before they are used or stored.
 */
object DataVerifier {
    /** A usable config names at least one valid server IP and allows at least one request. */
    fun verifyServerConfig(config: ServerConfigResponse): Boolean {
        val serverIps = config.server_ips ?: return false
        return serverIps.isNotEmpty() && serverIps.all { DomainValidator.isValidIp(it) } && config.freq_limit > 0
    }

    /** A usable answer is for a valid host, holds at least one valid IP and a ttl within ttl_max. */
    fun verifyDomain(response: DomainResponse): Boolean {
        val ips = response.ips ?: return false
        return DomainValidator.isValidDomain(response.host) && ips.isNotEmpty() &&
            ips.all { DomainValidator.isValidIp(it) } && response.ttl > 0 && response.ttl <= response.ttl_max
    }
}
