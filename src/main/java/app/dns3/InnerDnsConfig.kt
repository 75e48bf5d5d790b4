/*
 * Loads a bundled server config and warms the DNS resolver with pending domains. The stored string
 * is decrypted with XorBase64Cipher and handed to the reporter's loadServerConfig. Preloading
 * takes the cache's pending domain list, keeps names that pass DomainValidator and appear in the
 * local server config's supported list, and sends them to the tracker in groups.
 * setInnerConfigJson must run before loadInnerConfig, since both use the shared innerConfigJson
 * field.
 */
package app.dns3

import android.os.Looper
import android.text.TextUtils
import app.dns2.DnsManager2
import app.httpdns2.DomainValidator
import app.httpdns2.GsonUtil2
import app.httpdns2.HttpDnsLog
import app.httpdns2.XorBase64Cipher
import com.dalveren.httpdns.entity.ServerConfigResponse

object InnerDnsConfig {
    @JvmField
    val instance: InnerDnsConfig = this

    private var innerConfigJson: String = ""
    
    fun setInnerConfigJson(json: String) {
        innerConfigJson = json
    }
    
    /**
     * Matching is exact and case-sensitive against support_domains. With no stored config every
     * host passes, while a parsed config without a non-empty list rejects every host. The config
     * is reread and parsed on each call.
     */
    private fun isSupportDomain(host: String): Boolean {
        val serverConfig = DnsManager2.reporter.readLocalServerConfig()
        if (TextUtils.isEmpty(serverConfig)) return true
        val serverConfigResponse = GsonUtil2.fromJson(serverConfig, ServerConfigResponse::class.java)
        if (serverConfigResponse?.support_domains != null && serverConfigResponse.support_domains.size > 0) {
            for (domain in serverConfigResponse.support_domains) {
                if (TextUtils.equals(host, domain)) return true
            }
        } else {
            return false
        }
        return false
    }
    
    private fun preloadDomains() {
        val domains = DnsManager2.cache.pendingMessages
        if (domains != null) {
            HttpDnsLog.debug("InnerConfig", "preload domains $domains in Thread:${Thread.currentThread().id} ")
            resolveDomains(domains)
        }
    }
    
    /**
     * Any exception from decrypting or loading is caught and dropped, so this call never throws.
     */
    fun loadInnerConfig() {
        val httpDnsConfig = DnsManager2.reporter
        try {
            val temp = XorBase64Cipher.decrypt(innerConfigJson)
            HttpDnsLog.debug("InnerConfig", "load inner config:$temp ")
            httpDnsConfig.loadServerConfig(temp, true)
        } catch (e: Exception) {
        }
    }
    
    /**
     * Off the main thread, the preload runs inline and logs its duration. On the main thread, it
     * is posted to DnsManager2.executor and returns at once, without the timing log.
     */
    fun preloadDomainsAsync() {
        val start = System.currentTimeMillis()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DnsManager2.executor.execute { preloadDomains() }
            return
        }
        preloadDomains()
        HttpDnsLog.debug("InnerConfig", "FuncStub >>> Thread:${Thread.currentThread().id}  preloadDomains stub2 times:${System.currentTimeMillis() - start}")
    }
    
    private fun resolveDomains(domains: List<String>) {
        val start = System.currentTimeMillis()
        
        // Collects supported domains into comma-separated groups of five; each full group triggers a resolve
        var batch = ""
        for (i in domains.indices) {
            if (DomainValidator.isValidDomain(domains[i]) && isSupportDomain(domains[i])) {
                batch += domains[i]
                // Grouping follows the index in the full list. With seven supported domains a..g,
                // index 4 sends [a, b, c, d, e], and "f,g" remains for the final request.
                if (i > 0 && (i + 1) % 5 == 0) {
                    DnsManager2.tracker.requestResolveByList(batch.split(","))
                    batch = ""
                } else if (i < domains.size - 1) {
                    batch += ","
                }
            }
        }
        
        if (TextUtils.isEmpty(batch)) {
            return
        }
        
        // Sends the last partial group; an empty batch has already returned above, so no empty
        // request is made.
        DnsManager2.tracker.requestResolveByList(batch.split(","))
        
        HttpDnsLog.debug("InnerConfig", "FuncStub >>> Thread:${Thread.currentThread().id}  resolveDomains stub2 :${System.currentTimeMillis() - start}")
    }
}
