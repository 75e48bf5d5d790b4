/*
 * Supplies support settings: allowed domains gathered from global config, server URLs and the app
 * config's list, a support URL chosen by environment name, a fixed infra host, and a mock switch
 * that is off.
 */
package app.config3

import app.config4.ConfigManagerHolder
import app.config6.ServerUrls
import com.dalveren.foody.driver.global.GlobalConfig

object SupportConfig {
    fun getWhitelistedDomains(): MutableList<String?> {
        // The five fixed entries are kept as given, even if null; only the config entries are
        // filtered.
        val mutableListOf: MutableList<String?> = arrayListOf<String?>(
            GlobalConfig.DOMAIN,
            GlobalConfig.apiUrl,
            GlobalConfig.httpsHost,
            ServerUrls.partnerUrl,
            ServerUrls.authUrl
        )
        val driverConfig = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().acSapDomainList
        // Extra domains from the app config, added only when they are set
        driverConfig.filter { it.isNotBlank() }.forEach { mutableListOf.add(it) }

        // A new list is built on every call, so callers can change it without affecting later
        // results.
        return mutableListOf
    }

    fun getSupportUrl(): String {
        // Only the exact name "live" counts as production; any other name, e.g. "test", is put
        // into the support URL as a subdomain.
        val isProd = "live" == GlobalConfig.envName

        if (isProd) {
            return "https://support.shopeefood.vn/v2"
        } else {
            return "https://support.${GlobalConfig.envName}.shopeefood.vn/v2"
        }
    }

    fun getInfraHost(): String = "df.infra.sz.shopee.vn"

    fun isMockEnabled(): Boolean {
        return false;
    }
}
