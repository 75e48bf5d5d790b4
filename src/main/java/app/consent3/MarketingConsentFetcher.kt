package app.consent3

import com.dalveren.foody.driver.consent.repo.fetcher.base.BaseConsentFetcher

/**
 * Reads the marketing consent text that ships in the app's assets, beside the other consents.
 */
class MarketingConsentFetcher : BaseConsentFetcher() {

    private val marketingPath = consentPath("marketing.html")

    fun hasLocalMarketingConsentContent(): Boolean = assetExists(marketingPath)

    /**
     * The asset's text, or null when it is missing or cannot be read.
     */
    fun fetchMarketingText(): String? = runCatching {
        context.assets.open(marketingPath).bufferedReader().use { it.readText() }
    }.getOrNull()
}
