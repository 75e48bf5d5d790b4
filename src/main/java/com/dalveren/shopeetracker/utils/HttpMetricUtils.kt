/*
 * Decides which HTTP requests feed network metrics, samples them, and converts Cronet timing data
 * into HttpMetricsData. Whitelist URLs come from config with the domain placeholder filled in for
 * the user's region and are joined into one regex. The regex, resolved domain and ping list are
 * computed on first use, then reused from the object's fields.
 */
package com.dalveren.shopeetracker.utils

import com.dalveren.monitor.network.model.HttpMetricsData
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.config.ConfigManager
import analytics.event.CronetMetricsData
import app.memory.DialogInfo
import okhttp3.HttpUrl
import java.util.UUID
import java.util.regex.Pattern

object HttpMetricUtils {

    private var pattern: String? = null
    private var pingListUrls: Set<String>? = null
    private var domain: String? = null

    // Builds ".*(url1|url2|...).*" from the whitelist entries
    private fun getPattern(): String {
        // Example: entries a.com and b.com/x give .*(a.com|b.com/x).*; no entries give .*().*,
        // which matches any URL.
        val builder = StringBuilder()
        for (url in getList()) {
            val hasAdd = builder.isNotEmpty()
            if (hasAdd) {
                builder.append("|").append(url)
                continue
            }
            builder.append(url)
        }
        return builder.insert(0, ".*(").append(").*").toString()
    }

    fun isPatternMatch(urlString: String): Boolean {
        // getPattern never returns an empty string, so in practice this runs once.
        if (pattern.isNullOrEmpty()) {
            pattern = getPattern()
        }
        // Pattern.matches needs the whole URL to match, hence the .* wrappers; a malformed pattern
        // throws and counts as no match.
        return try {
            Pattern.matches(pattern ?: "", urlString)
        } catch (e: Exception) {
            false
        }
    }

    private fun getList(): MutableList<String> {
        val list = mutableListOf<String>()
        // A missing whitelist yields an empty list.
        val apmWhitelistUrl = ConfigManager.getConfigInstance().apmWhitelistUrl ?: return list
        val region = ShopeeTracker.getInstance().trackingMeta?.locale?.lowercase() ?: ""
        apmWhitelistUrl.forEach {
            // The literal text ${domain_root} in each entry is replaced; the backslash keeps
            // Kotlin from treating it as a template.
            list.add(it.replace("\${domain_root}", getDomainWithRegion(region)))
        }
        return list
    }

    // Resolves the domain once per region and caches it
    private fun getDomainWithRegion(region: String): String {
        // Nothing is cached when region is empty, so a later call can still resolve once the
        // locale is known; after that, the region argument is ignored.
        if (domain.isNullOrEmpty()) {
            if (region.isEmpty()) {
                return ""
            }
            domain = RegionUtil.getDomainWith(region)
        }
        return domain ?: ""
    }

    fun convertCronetToHttp(data: CronetMetricsData): HttpMetricsData {
        val result = HttpMetricsData()
        result.dnsLookupStart = data.domainLookupStartTime
        result.dnsLookupEnd = data.domainLookupEndTime
        result.connectStart = data.connectStartTime
        result.connectEnd = data.connectEndTime
        result.secureConnectStart = data.secureConnectionStartTime
        result.secureConnectEnd = data.secureConnectionEndTime
        result.requestStart = data.requestStartTime
        result.requestEnd = data.requestEndTime
        result.responseStart = data.responseStartTime
        result.responseEnd = data.responseEndTime
        result.statusCode = data.statusCode
        result.dataSize = data.taskBytesReceived
        result.remoteAddress = data.remoteIP
        // Only the exact string "1" counts as success.
        result.success = data.receiveResult == "1"
        result.uuid = UUID.randomUUID().toString()
        result.netWorkProviderCode = NetworkUtils.getNetworkOperator(ShopeeTracker.getInstance().context)

        val map: HashMap<String, String> = hashMapOf()
        // Copies just the configured header keys that appear in the response; absent keys are
        // skipped rather than stored as empty.
        run { ConfigManager.getConfigInstance().apmHttpHeaderKeys }?.let {
            if (!it.isNullOrEmpty()) {
                for (key in it) {
                    data.responseHeader?.get(key)?.let {
                        map[key] = it
                    }
                }
            }
        }
        result.header = map
        data.requestURL?.let {
            // Endpoint is host plus encoded path, without scheme, port or query; an unparseable
            // URL leaves endpoint unset.
            HttpUrl.parse(it)?.newBuilder()?.build()?.let {
                result.endpoint = it.host() + it.encodedPath()
            }
        }
        return result
    }

    fun shouldSkip(): Boolean {
        if (!ShopeeTracker.isInitialized()) {
            return true
        }
        if (DialogInfo.DispatcherProvider(ShopeeTracker.getInstance().getContext())) {
            return true
        }
        val apmHttpMetricsEnable = ConfigManager.getConfigInstance().apmHttpMetricsEnable
        // Metrics are off when the flag is missing, not only when it is false.
        return apmHttpMetricsEnable == null || !apmHttpMetricsEnable
    }

    fun getPingList(): Set<String> {
        // Merges configured ping URLs with the region ICMP URLs; the set drops duplicates.
        if (pingListUrls == null) {
            val set = mutableSetOf<String>()
            val regionIcmpUrls: List<String> =
                run { ConfigManager.getConfigInstance().apmHttpLogic }?.regionIcmpUrls
                    ?: listOf()
            set.addAll(ConfigManager.getConfigInstance().apmPinglistUrl ?: listOf())
            set.addAll(regionIcmpUrls ?: listOf())
            pingListUrls = set
        }
        return pingListUrls ?: emptySet()
    }

    fun isHitHttpSamplingRate(): Boolean {
        val regionHttpSamplingRate: Double? =
            run { ConfigManager.getConfigInstance().apmHttpLogic }?.regionHttpSamplingRate
        if (regionHttpSamplingRate == null) {
            return false
        }
        Logger.debug("regionHttpSamplingRate", "sampling rate = " + regionHttpSamplingRate * 100 + "%")
        // Math.random returns values in [0, 1), so a rate of 0.25 hits about one request in four,
        // 0 never hits and 1 always does.
        return Math.random() < regionHttpSamplingRate
    }

    fun isHitIcmpSamplingRate(): Boolean {
        val regionIcmpSamplingRate: Double? =
            run { ConfigManager.getConfigInstance().apmHttpLogic }?.regionIcmpSamplingRate
        if (regionIcmpSamplingRate == null) {
            return false
        }
        Logger.debug("regionIcmpSamplingRate", "sampling rate = " + regionIcmpSamplingRate * 100 + "%")

        // Same sampling rule as the HTTP rate, applied to ICMP probes.
        return Math.random() < regionIcmpSamplingRate
    }
}
