package app.httpdns

import android.text.TextUtils
import app.dns2.DnsManager2
import app.httpdns2.DomainValidator
import app.httpdns2.HttpDnsUrls
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Validates HTTPS hostnames when HttpDNS is active.
 */
internal class HttpDnsHostnameVerifier : HostnameVerifier {
    /**
     * False when HttpDNS is disabled, the hostname is not an IP, no server config is
     * cached, or the hostname is not in server_ips.
     */
    private fun isHostAllowed(hostname: String?): Boolean {
        if (!DnsManager2.cache.isActive) {
            return false
        }
        if (!DomainValidator.isValidIp(hostname)) {
            return false
        }
        val serverConfig = DnsManager2.reporter.getServerConfig() ?: return false

        serverConfig.server_ips?.let { serverIps ->
            for (i in serverIps.indices) {
                if (TextUtils.equals(serverIps[i], hostname)) {
                    return true
                }
            }
        }
        return false
    }

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        if (defaultVerifier.verify(hostname, session)) {
            return true
        }
        // Fallback for a hostname listed in server_ips: the certificate is then checked against
        // the HttpDNS host instead.
        if (isHostAllowed(hostname)) {
            return defaultVerifier.verify(HttpDnsUrls.getHost(), session)
        }
        return false
    }
}
