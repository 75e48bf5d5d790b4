package app.httpdns2

import com.dalveren.foody.driver.global.GlobalConfig

/**
 * The HTTP DNS gateway's URLs. [host] is the gateway's name (HttpDNS switches it in test mode);
 * resolve requests can also go to one of its server IPs. Each query URL ends in "timestamp=", to
 * which callers append the request time in seconds.
 */
object HttpDnsUrls {
    @JvmField
    var host: String = "httpdns." + GlobalConfig.DOMAIN

    fun getHost(): String = host

    fun buildBaseUrl(): String = "https://$host/"

    fun buildConfigsUrl(): String = buildBaseUrl() + "api/configs?timestamp="

    fun buildDefaultResolveUrl(): String = buildBaseUrl() + "api/resolve?timestamp="

    fun buildResolveUrl(serverIp: String?): String = "https://$serverIp/api/resolve?timestamp="
}
