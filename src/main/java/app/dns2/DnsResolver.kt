package app.dns2

import android.text.TextUtils
import app.httpdns2.DomainValidator
import app.httpdns2.HttpDnsLog
import app.httpdns2.HttpDnsUrls
import com.dalveren.httpdns.HttpDNS
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class DnsResolver : Dns {

    /**
     * Entries that isValidIp rejects are logged and skipped, and any exception from getByName
     * is swallowed, so one bad entry drops only itself. Empty input gives an empty list.
     */
    fun resolveIps(ips: ArrayList<String>): ArrayList<InetAddress> {
        val result = ArrayList<InetAddress>()
        for (i in ips.indices) {
            try {
                if (!DomainValidator.isValidIp(ips[i])) {
                    HttpDnsLog.debug("DNSImpl", "domain resolve ips data: [" + ips[i] + "] format error ")
                    continue
                }
                result.add(InetAddress.getByName(ips[i]))
            } catch (e: Exception) {
            }
        }
        return result
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {

        val now = System.currentTimeMillis()
        // The system resolver is used when cache.active is off, when the hostname is an IP
        // literal, or for the host from HttpDnsUrls.
        if (!DnsManager2.cache.active || DomainValidator.isValidIp(hostname) || TextUtils.equals(hostname, HttpDnsUrls.getHost())) {
            return Dns.SYSTEM.lookup(hostname)
        }

        HttpDnsLog.info("DNSImpl", "  >>> start lookup: " + hostname + " ")
        val ips = HttpDNS.getInstance().getIPByDomain(hostname)
        if (ips != null) {
            val inetAddresses: List<InetAddress> = resolveIps(ips)
            HttpDnsLog.error("DNSImpl", " end domain resove result end " + inetAddresses.size + " " +
                    (System.currentTimeMillis() - now) + " ")
            // An empty result falls through to the system resolver, so lookup never returns an
            // empty list.
            if (inetAddresses.size > 0) {
                return inetAddresses
            }
        }

        HttpDnsLog.info("DNSImpl", " >>> end lookup: " + hostname + ", use LocalDNS")
        return Dns.SYSTEM.lookup(hostname)
    }
}
