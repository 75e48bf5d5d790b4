package app.httpdns2

/**
 * Format checks for what the HTTP DNS module handles: host names it may resolve and the IPv4
 * addresses it gets back or sends requests to.
 */
object DomainValidator {
    private val DOMAIN = Regex("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z][A-Za-z0-9-]{0,61}[A-Za-z0-9]$")
    private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    /** A host name the module may resolve: a domain name, not an IP literal. */
    @JvmStatic
    fun isValid(host: String?): Boolean = isValidDomain(host)

    @JvmStatic
    fun isValidDomain(host: String?): Boolean = host != null && !isValidIp(host) && DOMAIN.matches(host)

    @JvmStatic
    fun isValidIp(ip: String?): Boolean = ip != null && IPV4.matches(ip)
}
